/*
 * List response whose items are OrderInfo records.
 */
package com.velbenor.sports.model.bean;

public class MyOrderInfo extends BaseListInfo<OrderInfo>{
}
