/*
 * Serializable delivery address with a getter and setter for each field, so a whole address can be
 * carried in an Intent extra or Bundle and edited in place.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressBean implements Serializable {
    /**
     * iid is the only numeric field and stays 0 until set, since no constructor assigns it.
     */
    private long iid;
    private String name;
    /**
     * The mobile number is kept as a String, so leading zeros and symbols survive; nothing here
     * checks its format.
     */
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;

    public long getIid() {
        return iid;
    }

    public void setIid(long iid) {
        this.iid = iid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
