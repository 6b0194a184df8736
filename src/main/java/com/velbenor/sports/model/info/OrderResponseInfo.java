package com.velbenor.sports.model.info;

/**
 * 账单响应
 */

public class OrderResponseInfo extends BaseSignleInfo<ResultOrder> {
}
