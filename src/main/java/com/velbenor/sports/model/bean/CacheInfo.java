/*
 * ORMLite-mapped base that gives cached rows a saveTime column; nothing here sets it
 * automatically.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * 功能描述：列表缓存对象
 */
public class CacheInfo {
    /**
     * 保存时间
     */
    @DatabaseField
    protected long saveTime;


    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
