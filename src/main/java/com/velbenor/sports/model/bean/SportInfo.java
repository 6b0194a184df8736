/*
 * ORMLite entity for table tb_sport, one row per run, with its points in tb_sport_point. Columns
 * take the field names, so renaming a field changes its column. ORMLite builds rows through the
 * implicit no-arg constructor, so adding any constructor also requires an explicit no-arg one.
 */
package com.velbenor.sports.model.bean;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一次运动记录（轨迹点见 SportPointInfo）
 */
@DatabaseTable(tableName = "tb_sport")
public class SportInfo {
    /**
     * generatedId makes the database assign id on create; leave it at 0 for new rows.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private long indianaId;
    @DatabaseField
    private int type;
    @DatabaseField
    private String name;
    @DatabaseField
    private double distance;
    @DatabaseField
    private long time;
    @DatabaseField
    private double acspeed;
    /**
     * Stored as the MemberInfo's id column; a loaded SportInfo gets a MemberInfo with only its id
     * filled unless it is refreshed.
     */
    @DatabaseField(foreign = true)
    private MemberInfo memberInfo;
    /**
     * When a SportInfo is read through its DAO, ORMLite fills this with the SportPointInfo rows
     * whose sportInfo points here. On an instance made with new it stays null. Without eager
     * loading, it queries the table as it is iterated.
     */
    @ForeignCollectionField
    private ForeignCollection<SportPointInfo> pointInfos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getIndianaId() {
        return indianaId;
    }

    public void setIndianaId(long indianaId) {
        this.indianaId = indianaId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getAcspeed() {
        return acspeed;
    }

    public void setAcspeed(double acspeed) {
        this.acspeed = acspeed;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public ForeignCollection<SportPointInfo> getPointInfos() {
        return pointInfos;
    }
}
