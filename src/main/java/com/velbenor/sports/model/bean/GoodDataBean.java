/*
 * Mutable pair of ints recording a chosen spec. Both default to 0, so an untouched instance looks
 * the same as picking the first group and its first value.
 */
package com.velbenor.sports.model.bean;

/**
 * 选中的商品规格（规格组下标、规格值下标）
 */
public class GoodDataBean {
    private int skuId;
    private int skuDetailId;

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getSkuDetailId() {
        return skuDetailId;
    }

    public void setSkuDetailId(int skuDetailId) {
        this.skuDetailId = skuDetailId;
    }
}
