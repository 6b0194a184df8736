/*
 * Serializable wrapper for one product image string, used by both ProductEntity and
 * ProductWithOneImagesEntity.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 商品图片
 */
public class ProductImagesEntity implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }
}
