/*
 * Wraps the delivery address list of AddressBean, and the list may be null.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 收货地址列表
 */
public class GoodAddressBean {
    private List<AddressBean> addresses;

    public List<AddressBean> getAddresses() {
        return addresses;
    }
}
