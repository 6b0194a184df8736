/*
 * Binds BaseSignleInfo's payload to CheckPrideBean without adding any fields or methods.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.CheckPrideBean;

public class CheckPrideInfo extends BaseSignleInfo<CheckPrideBean> {

}
