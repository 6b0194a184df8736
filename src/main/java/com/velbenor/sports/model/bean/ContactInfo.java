/*
 * Mutable name and phone pair for one address-book contact, set through plain setters with no
 * validation or normalisation.
 */
package com.velbenor.sports.model.bean;

/**
 * 手机通讯录里的联系人
 */
public class ContactInfo {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
