/*
 * Serializable result that bundles an Activity, a Thigh, two long counters, an int isbegin and a
 * boolean isThigh, each read and written through a plain getter and setter.
 */
package com.velbenor.sports.model.info;

import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.Thigh;

import java.io.Serializable;

public class ResultHugThighActivity implements Serializable {

    private Activity activity;

    /**
     * Held as an int rather than a boolean, so it reads 0 until set.
     */
    private int isbegin;

    /**
     * Both counters are primitive longs and read 0 when the value was never set.
     */
    private long hugmeCount;

    private long thighCount;

    private Thigh thigh;

    /**
     * Under JavaBeans naming, isThigh() reads a property called thigh while setIsThigh() writes
     * one called isThigh, so keep both names in mind when changing these accessors.
     */
    private boolean isThigh;

    public boolean isThigh() {
        return isThigh;
    }

    public void setIsThigh(boolean isThigh) {
        this.isThigh = isThigh;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getIsbegin() {
        return isbegin;
    }

    public void setIsbegin(int isbegin) {
        this.isbegin = isbegin;
    }

    public Thigh getThigh() {
        return thigh;
    }

    public void setThigh(Thigh thigh) {
        this.thigh = thigh;
    }

    public long getThighCount() {
        return thighCount;
    }

    public void setThighCount(long thighCount) {
        this.thighCount = thighCount;
    }

    public long getHugmeCount() {
        return hugmeCount;
    }

    public void setHugmeCount(long hugmeCount) {
        this.hugmeCount = hugmeCount;
    }
}
