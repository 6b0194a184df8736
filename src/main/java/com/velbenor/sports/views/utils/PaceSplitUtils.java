/*
 * Maps track point speeds to one of twelve colors, picks the next distance goal when a run ends,
 * and estimates calories. The color table is filled once in a static block, and both public names
 * refer to that one array.
 */
package com.velbenor.sports.views.utils;

import com.velbenor.sports.model.bean.RunningTrack;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.util.DateUtils;

/**
 * 跑步轨迹按速度分段着色（每 0.5 一级，慢为红、快为绿），结束跑步的提示和消耗的热量
 */
public class PaceSplitUtils {

    public static class SpeedColor {
        public final int r, g, b;

        SpeedColor(int r, int g, int b) {
            this.r = r;
            this.g = g;
            this.b = b;
        }
    }

    public static final SpeedColor[] SPEED_COLORS = new SpeedColor[12];

    /**
     * An alias of SPEED_COLORS, not a copy; a change through either name shows in both.
     */
    public static final SpeedColor[] speedColors = SPEED_COLORS;

    static {
        int last = SPEED_COLORS.length - 1;
        for (int i = 0; i <= last; i++) {
            // Linear blend from (242,82,48) at index 0 to (13,235,23) at index 11. Integer
            // division truncates, so index 1 gives (222,95,46).
            SPEED_COLORS[i] = new SpeedColor(242 + (13 - 242) * i / last, 82 + (235 - 82) * i / last,
                    48 + (23 - 48) * i / last);
        }
    }

    /** 轨迹点速度对应的颜色下标 */
    public static int getSpeedLevel(RunningTrack track) {
        // Speed 2.7 gives floor(5.4) = 5. A null track or a negative speed gives 0, and any speed
        // of 5.5 or more gives 11.
        int k = track == null ? 0 : (int) Math.floor(track.getSpeed() / 0.5);
        return Math.max(0, Math.min(k, SPEED_COLORS.length - 1));
    }

    /**
     * 已跑 km (0.1 到 10 之间) 时下一个目标：{目标公里数, 可提升的收益}，
     * 单次跑满 3、5、8、10 公里提升当日运动利率
     */
    public static String[] getEndRunValues(double km) {
        if (km < 3) {
            return new String[]{"3", "今天"};
        } else if (km < 5) {
            return new String[]{"5", "1%"};
        } else if (km < 8) {
            return new String[]{"8", "2%"};
        }
        return new String[]{"10", "3%"};
    }

    /** 消耗的热量(大卡)：seconds 用时，km 距离，体重按性别估算 */
    public static double calculateKcal(User user, long seconds, double km) {
        // A sex of "0" uses weight 50; anything else, including a null user, uses 60. The distance
        // is passed on in metres.
        int weight = user != null && "0".equals(user.getSex()) ? 50 : 60;
        return DateUtils.estimateEnergy(weight, seconds, km * 1000);
    }
}
