/*
 * Response listing shoes that can be bought, where each EquipmentsBean carries an id, name, price
 * and three annual-yield doubles keyed to holding periods of one, seven and twenty-one days. Only
 * the inner EquipmentsBean implements Serializable, so a single item can be serialized but the
 * outer wrapper with its list cannot.
 */
package com.velbenor.sports.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可购买的跑鞋
 */
public class EquipmentBean {
    private List<EquipmentsBean> equipments;

    public List<EquipmentsBean> getEquipments() {
        return equipments;
    }

    /**
     * 跑鞋：价格和各持有期的利率提升
     */
    public static class EquipmentsBean implements Serializable {
        private int id;
        private String name;
        private double price;
        private double oneDayAnnualYield;
        private double sevenDayAnnualYield;
        private double twentyoneDayAnnualYield;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getOneDayAnnualYield() {
            return oneDayAnnualYield;
        }

        public double getSevenDayAnnualYield() {
            return sevenDayAnnualYield;
        }

        public double getTwentyoneDayAnnualYield() {
            return twentyoneDayAnnualYield;
        }
    }
}
