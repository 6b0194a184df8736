/*
 * Binds BaseSignleInfo's type parameter to BuyShoeBean and adds no members of its own.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.BuyShoeBean;

public class BuyShoeInfo extends BaseSignleInfo<BuyShoeBean> {
}
