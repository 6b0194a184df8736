/*
 * Read-only product detail: name, price, int codes for category, freeShipping and returns, sales
 * volume, the image list and the SKU groups with their values.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 商品详情
 */
public class ProductEntity {
    private String name;
    /**
     * price is a double, so sums of prices can pick up rounding error; format the value before
     * display.
     */
    private double price;
    private int category;
    private int freeShipping;
    private int returns;
    private int salesVolume;
    /**
     * Both lists stay null unless populated; check them before iterating.
     */
    private List<ProductImagesEntity> productImages;
    private List<ProductSkuWithDetailsEntity> productSkuWithDetails;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getCategory() {
        return category;
    }

    public int getFreeShipping() {
        return freeShipping;
    }

    public int getReturns() {
        return returns;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public List<ProductImagesEntity> getProductImages() {
        return productImages;
    }

    public List<ProductSkuWithDetailsEntity> getProductSkuWithDetails() {
        return productSkuWithDetails;
    }
}
