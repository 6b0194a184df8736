/*
 * Wraps a list payload; getPage creates and keeps an empty ArrayList when none was set, so a
 * missing list reads as empty.
 */
package com.velbenor.sports.model.bean;

import java.util.ArrayList;
import java.util.List;

public class ResultPageList<T> {
	private List<T> page;
	
	public List<T> getPage() {
		if (page == null) {
			page = new ArrayList<T>();
		}
		return page;
	}
	public void setPage(List<T> page) {
		this.page = page;
	}
	
	
}
