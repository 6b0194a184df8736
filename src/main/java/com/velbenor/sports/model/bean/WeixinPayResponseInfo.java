/*
 * Binds a Weixin pay response through BaseSingleInfo with a WeixinPayInfo payload, adding no
 * members.
 */
package com.velbenor.sports.model.bean;

public class WeixinPayResponseInfo extends BaseSingleInfo<WeixinPayInfo> {

}
