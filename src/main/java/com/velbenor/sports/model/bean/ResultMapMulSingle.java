/*
 * Generic result holder with two payloads of unrelated types T1 and T2, plus a sum and a
 * currentTime value.
 */
package com.velbenor.sports.model.bean;

public class ResultMapMulSingle<T1, T2> {

    /**
     * Only stored: nothing here derives sum from page or page2, and it stays 0 until set.
     */
    private int sum;

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    private T1 page;


    private long currentTime;

    private T2 page2;

    public T1 getPage() {
        return page;
    }

    public void setPage(T1 page) {
        this.page = page;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public T2 getPage2() {
        return page2;
    }

    public void setPage2(T2 page2) {
        this.page2 = page2;
    }
}
