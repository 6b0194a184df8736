/*
 * Fixes the BaseSignleInfo payload type to BuyShoeOrderBean and declares nothing more.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.BuyShoeOrderBean;

public class BuyShoeOrderInfo extends BaseSignleInfo<BuyShoeOrderBean> {
}
