/*
 * Serializable list row for a product: int id, name, price, sales volume, freeShipping code and a
 * single ProductImagesEntity instead of a list.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 商品列表项（带一张图）
 */
public class ProductWithOneImagesEntity implements Serializable {
    private int id;
    private String name;
    private double price;
    private int salesVolume;
    private int freeShipping;
    /**
     * Can be null when no image is set; call getImage only after a null check.
     */
    private ProductImagesEntity productImage;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public int getFreeShipping() {
        return freeShipping;
    }

    public ProductImagesEntity getProductImage() {
        return productImage;
    }
}
