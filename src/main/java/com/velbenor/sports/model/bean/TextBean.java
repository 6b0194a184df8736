/*
 * Models a page of orders. page.result lists the orders, each with its amount, status, creation
 * time, delivery address and line items, and each line item wraps a BuyNowBean.CartMore. The order
 * and line-item classes implement Serializable so an order can be passed on whole; Java
 * serialization then also needs AddressBean and CartMore to be serializable. Only getters exist,
 * and each list getter returns the stored reference, which can be null.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单
 */
public class TextBean {
    private PageEntity page;

    public PageEntity getPage() {
        return page;
    }

    public static class PageEntity {
        private List<ResultEntity> result;

        public List<ResultEntity> getResult() {
            return result;
        }

        /**
         * 一个订单
         */
        public static class ResultEntity implements Serializable {
            private int id;
            /**
             * type and orderStatus are raw integer codes; this class gives no meaning to their
             * values.
             */
            private int type;
            private String orderNumber;
            private int orderStatus;
            private double payAmount;
            private long createTime;
            private AddressBean deliveryAddress;
            private List<OrdersDetailsEntity> ordersDetails;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public double getPayAmount() {
                return payAmount;
            }

            public long getCreateTime() {
                return createTime;
            }

            public AddressBean getDeliveryAddress() {
                return deliveryAddress;
            }

            public List<OrdersDetailsEntity> getOrdersDetails() {
                return ordersDetails;
            }

            public static class OrdersDetailsEntity implements Serializable {
                private BuyNowBean.CartMore cartMore;

                public BuyNowBean.CartMore getCartMore() {
                    return cartMore;
                }
            }
        }
    }
}
