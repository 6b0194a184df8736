package com.velbenor.sports.model.info;

/**
 * 支付宝支付
 */

public class AlipayPayResponseInfo extends BaseSignleInfo<ResultAlipayPay> {
}
