/*
 * One SKU group of a product: skuName and the list of its values, where each
 * ProductSkuDetailsEntity carries an iid, a productSkuId and a value.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格组及其规格值
 */
public class ProductSkuWithDetailsEntity implements Serializable {
    private String skuName;
    private List<ProductSkuDetailsEntity> productSkuDetails;

    public String getSkuName() {
        return skuName;
    }

    public List<ProductSkuDetailsEntity> getProductSkuDetails() {
        return productSkuDetails;
    }

    /**
     * Static, nested and Serializable on its own, so a single value can be serialized without its
     * enclosing group.
     */
    public static class ProductSkuDetailsEntity implements Serializable {
        private int iid;
        private int productSkuId;
        private String value;

        public int getIid() {
            return iid;
        }

        public int getProductSkuId() {
            return productSkuId;
        }

        public String getValue() {
            return value;
        }
    }
}
