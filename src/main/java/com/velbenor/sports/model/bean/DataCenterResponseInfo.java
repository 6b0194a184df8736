/*
 * Wraps one statistics record in the generic single-item response base class. The nested holder
 * keeps four maximum values (distance, time, speed and pace) and two running totals (distance and
 * time), all as doubles with plain getters and setters.
 */
package com.velbenor.sports.model.bean;

public class DataCenterResponseInfo extends BaseSingleInfo<DataCenterResponseInfo.DataCenterResponse> {

    public static class DataCenterResponse{

        /**
         * All six fields are primitives, so each stays 0.0 unless a setter or a deserializer
         * assigns it.
         */
        private double maxDistance;

        private double maxTime;

        private double maxSpeed;

        private double maxPaces;

        private double sumDistance;

        private double sumTime;

        public double getMaxDistance() {
            return maxDistance;
        }

        public void setMaxDistance(double maxDistance) {
            this.maxDistance = maxDistance;
        }

        public double getMaxTime() {
            return maxTime;
        }

        public void setMaxTime(double maxTime) {
            this.maxTime = maxTime;
        }

        public double getMaxSpeed() {
            return maxSpeed;
        }

        public void setMaxSpeed(double maxSpeed) {
            this.maxSpeed = maxSpeed;
        }

        public double getMaxPaces() {
            return maxPaces;
        }

        public void setMaxPaces(double maxPaces) {
            this.maxPaces = maxPaces;
        }

        public double getSumDistance() {
            return sumDistance;
        }

        public void setSumDistance(double sumDistance) {
            this.sumDistance = sumDistance;
        }

        public double getSumTime() {
            return sumTime;
        }

        public void setSumTime(double sumTime) {
            this.sumTime = sumTime;
        }
    }
}
