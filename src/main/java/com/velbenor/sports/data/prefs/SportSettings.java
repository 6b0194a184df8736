package com.velbenor.sports.data.prefs;

import android.content.Context;

import com.velbenor.sports.dao.SportStatePrefs;

/**
 * 户外运动的设置：当前运动(记录id、类型)与小米后台定位提示
 */
public class SportSettings {
    private SportStatePrefs prefs;

    public SportSettings(Context context) {
        prefs = new SportStatePrefs(context);
    }

    /** 当前运动记录的id，没有时为0 */
    public int getSportId() {
        return (int) prefs.getSportId();
    }

    public int getSportType() {
        return prefs.getType();
    }

    public void setSportType(int type) {
        prefs.setType(type);
    }

    /** 用户勾选了不再提示 */
    public boolean isMiuiTipIgnored() {
        return prefs.isMiuiTipsShown();
    }

    public void setMiuiTipIgnored(boolean ignored) {
        prefs.setMiuiTipsShown(ignored);
    }
}
