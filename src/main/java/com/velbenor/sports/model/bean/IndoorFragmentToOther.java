/*
 * Serializable result of one indoor run, built by the constructor with a type and then filled
 * field by field through setters: step count, time, distance, a speed string and a checkData flag.
 * The RunRecord list is transient, so after a serialize round trip getList returns null and
 * callers must handle that.
 */
package com.velbenor.sports.model.bean;

import androidx.fragment.app.Fragment;
import com.velbenor.sports.views.fragments.IndoorRunningFragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一次室内跑的结果，交给结果页显示/上传
 */
public class IndoorFragmentToOther implements Serializable {
    private int type;
    private int step;
    private int time;
    private double distance;
    private String speed;
    private boolean checkData;
    private transient ArrayList<IndoorRunningFragment.RunRecord> list; // 轨迹点只在本进程内传递，不随序列化

    /** from 为创建它的页面，不保存（结果要能序列化） */
    public IndoorFragmentToOther(Fragment from, int type) {
        // The Fragment argument is dropped and only type is kept, while every other field stays at
        // its default until set.
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public boolean isCheckData() {
        return checkData;
    }

    public void setCheckData(boolean checkData) {
        this.checkData = checkData;
    }

    public ArrayList<IndoorRunningFragment.RunRecord> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getList.
     */
    public void setList(ArrayList<IndoorRunningFragment.RunRecord> list) {
        this.list = list;
    }
}
