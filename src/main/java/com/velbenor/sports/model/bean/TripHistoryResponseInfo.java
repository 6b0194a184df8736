/*
 * Binds a trip-history result through BaseSingleInfo, whose payload is the nested
 * TripHistoryResponse. That payload holds the highest and lowest average speed and a list of
 * SportPointInfo points.
 */
package com.velbenor.sports.model.bean;

import java.util.List;

public class TripHistoryResponseInfo extends BaseSingleInfo<TripHistoryResponseInfo.TripHistoryResponse> {

    public static class TripHistoryResponse {


        private double maxAvspeed;

        private double minAvspeed;

        private List<SportPointInfo> indianaGps;


        public double getMaxAvspeed() {
            return maxAvspeed;
        }

        public void setMaxAvspeed(double maxAvspeed) {
            this.maxAvspeed = maxAvspeed;
        }

        public double getMinAvspeed() {
            return minAvspeed;
        }

        public void setMinAvspeed(double minAvspeed) {
            this.minAvspeed = minAvspeed;
        }

        /**
         * No lazy default here: the getter returns null when no point list was set, so callers
         * must check before iterating.
         */
        public List<SportPointInfo> getIndianaGps() {
            return indianaGps;
        }

        public void setIndianaGps(List<SportPointInfo> indianaGps) {
            this.indianaGps = indianaGps;
        }
    }
}
