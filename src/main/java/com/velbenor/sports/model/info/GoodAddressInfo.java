/*
 * Sets BaseSignleInfo's type parameter to GoodAddressBean and declares nothing more.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.GoodAddressBean;

public class GoodAddressInfo extends BaseSignleInfo<GoodAddressBean> {
}
