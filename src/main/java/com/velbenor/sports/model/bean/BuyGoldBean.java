/*
 * Gold bean packages for sale; each ListBean pairs an id with its price as a double and the number
 * of beans it grants as an int.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 可购买的金豆套餐
 */
public class BuyGoldBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 金豆套餐：价格和金豆数
     */
    public static class ListBean {
        private long id;
        private double money;
        private int goldBean;

        public long getId() {
            return id;
        }

        public double getMoney() {
            return money;
        }

        public int getGoldBean() {
            return goldBean;
        }
    }
}
