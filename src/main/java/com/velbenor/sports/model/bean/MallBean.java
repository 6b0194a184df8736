/*
 * Wraps the mall product list of ProductWithOneImagesEntity, which may be null.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 商城首页的商品
 */
public class MallBean {
    private List<ProductWithOneImagesEntity> products;

    public List<ProductWithOneImagesEntity> getProducts() {
        return products;
    }
}
