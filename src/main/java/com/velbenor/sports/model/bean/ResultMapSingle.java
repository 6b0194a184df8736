/*
 * Holds a single payload of any type with a time value and an int sum; unlike ResultMapList,
 * getPage returns null when no page was set.
 */
package com.velbenor.sports.model.bean;

public class ResultMapSingle<T> {
	private long currentTime;
	
	private T page;

    private int sum;
	
	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public T getPage() {
		return page;
	}

	public void setPage(T page) {
		this.page = page;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

}
