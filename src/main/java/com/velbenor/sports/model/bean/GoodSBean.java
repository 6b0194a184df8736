/*
 * Wraps a product list of ProductWithOneImagesEntity, and getProducts may return null.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 商品列表
 */
public class GoodSBean {
    private List<ProductWithOneImagesEntity> products;

    public List<ProductWithOneImagesEntity> getProducts() {
        return products;
    }
}
