/*
 * List response whose items are StarInfo records, built on the generic list base class.
 */
package com.velbenor.sports.model.bean;

public class MainStarInfo extends BaseListInfo<StarInfo> {
}
