package com.velbenor.sports.filter;

/**
 * GPS点的卡尔曼滤波：按定位精度与速度平滑经纬度
 */
public class GpsKalmanFilter {
    private static final float MIN_ACCURACY = 1f;

    private double lat;
    private double lng;
    private long timeStamp;
    /** 误差方差(米²)，小于0表示尚未初始化 */
    private float variance = -1;

    /**
     * @param speed    速度(米/秒)
     * @param lat      纬度
     * @param lng      经度
     * @param time     时间(毫秒)
     * @param accuracy 定位精度(米)
     */
    public void update(float speed, double lat, double lng, long time, float accuracy) {
        if (accuracy < MIN_ACCURACY) {
            accuracy = MIN_ACCURACY;
        }
        if (variance < 0) {
            this.lat = lat;
            this.lng = lng;
            this.timeStamp = time;
            this.variance = accuracy * accuracy;
            return;
        }
        long interval = time - timeStamp;
        if (interval > 0) {
            // 时间越长，位置的不确定性越大
            variance += interval * speed * speed / 1000f;
            timeStamp = time;
        }
        float k = variance / (variance + accuracy * accuracy);
        this.lat += k * (lat - this.lat);
        this.lng += k * (lng - this.lng);
        variance = (1 - k) * variance;
    }

    /** @return {纬度, 经度} */
    public double[] getEstimate() {
        return new double[]{lat, lng};
    }
}
