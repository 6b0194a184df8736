package com.velbenor.sports.model.bean;

/**
 * 功能描述：生成订单返回值
 */
public class AddOrderResponseInfo extends BaseSingleInfo<OrderInfo> {
}
