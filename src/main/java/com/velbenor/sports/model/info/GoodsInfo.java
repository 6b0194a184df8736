/*
 * Binds BaseSignleInfo's payload type to GoodSBean, adding no members of its own.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.GoodSBean;

public class GoodsInfo extends BaseSignleInfo<GoodSBean> {
}
