/*
 * Holds a team detail response: map carries the team's sumBonus and a list of ListBean members,
 * each with a name, head and distance.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

/**
 * 我的战队详情
 */
public class MyProcessionDeatilBean {
    /**
     * map and its list have no setters here and stay null until populated, so check both before
     * reading.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private double sumBonus;
        private List<ListBean> list;

        public double getSumBonus() {
            return sumBonus;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * 战队成员
     */
    public static class ListBean {
        private String name;
        private String head;
        private double distance;

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public double getDistance() {
            return distance;
        }
    }
}
