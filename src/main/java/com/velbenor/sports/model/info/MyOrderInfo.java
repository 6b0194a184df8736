/*
 * Fixes BaseSignleInfo's type parameter to TextBean and adds no fields or methods.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.TextBean;

public class MyOrderInfo extends BaseSignleInfo<TextBean> {

}
