/*
 * Sets BaseSignleInfo's payload type to CreatePressionBean and adds no members.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.CreatePressionBean;

public class CreatePressionIofo extends BaseSignleInfo<CreatePressionBean> {
}
