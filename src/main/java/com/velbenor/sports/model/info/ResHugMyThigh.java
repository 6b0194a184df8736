/*
 * Sets BaseSignleInfo's payload type to ResultHugMyThigh and adds no members.
 */
package com.velbenor.sports.model.info;

public class ResHugMyThigh extends BaseSignleInfo<ResultHugMyThigh> {
}
