/*
 * Single-item response whose payload is one string, held by the generic base class.
 */
package com.velbenor.sports.model.bean;

public class GetAliPayResponseInfo extends BaseSingleInfo<String> {
}
