/*
 * Order created by an immediate purchase, nested as ordersMore, then a list of ordersDetails, each
 * holding one CartMore with the product, its count and the chosen specs. Every class in the chain
 * is Serializable, so the whole order can be passed in an Intent. A nested field whose type isn't
 * Serializable would make that throw NotSerializableException.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 立即购买生成的订单
 */
public class BuyNowBean implements Serializable {
    private OrdersMoreBean ordersMore;

    public OrdersMoreBean getOrdersMore() {
        return ordersMore;
    }

    public static class OrdersMoreBean implements Serializable {
        private List<OrdersDetailsBean> ordersDetails;

        /**
         * Reaching a CartMore means walking ordersMore, ordersDetails and cartMore in turn, and
         * any of them may be null, since nothing here initializes them.
         */
        public List<OrdersDetailsBean> getOrdersDetails() {
            return ordersDetails;
        }

        public static class OrdersDetailsBean implements Serializable {
            private CartMore cartMore;

            public CartMore getCartMore() {
                return cartMore;
            }
        }
    }

    /**
     * 购物车项：商品、数量和所选规格
     */
    public static class CartMore implements Serializable {
        /** 购物车里的这一项 */
        private long id;
        private ProductWithOneImagesEntity productWithOneImage;
        private int count;
        private List<CartDetail> cartDetails;

        public long getId() {
            return id;
        }

        public ProductWithOneImagesEntity getProductWithOneImage() {
            return productWithOneImage;
        }

        public int getCount() {
            return count;
        }

        public List<CartDetail> getCartDetails() {
            return cartDetails;
        }
    }

    /**
     * 所选的一个规格：规格组和规格值
     */
    public static class CartDetail implements Serializable {
        private ProductSkuWithDetailsEntity productSku;
        /**
         * productSkuDetail is one entry type nested in ProductSkuWithDetailsEntity, paired here
         * with its group held in productSku.
         */
        private ProductSkuWithDetailsEntity.ProductSkuDetailsEntity productSkuDetail;

        public ProductSkuWithDetailsEntity getProductSku() {
            return productSku;
        }

        public ProductSkuWithDetailsEntity.ProductSkuDetailsEntity getProductSkuDetail() {
            return productSkuDetail;
        }
    }
}
