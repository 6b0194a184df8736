package com.velbenor.sports.model.info;

/**
 * 支付宝
 */

public class AlipayResponseInfo extends BaseSignleInfo<ResultAlipay> {
}
