/*
 * Fixes BaseSignleInfo's payload to HugThighApplyBean and declares no fields or methods.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.HugThighApplyBean;

public class HugThighApplyInfo extends BaseSignleInfo<HugThighApplyBean> {

}
