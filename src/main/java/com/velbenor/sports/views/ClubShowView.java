/*
 * Loading view for a club list, with clearing, showing, refresh state control, a load-finished
 * signal and an empty state.
 */
package com.velbenor.sports.views;

import com.velbenor.sports.model.bean.ClubShowInfo;

import java.util.List;

public interface ClubShowView extends LoadingView{
	void clearClubs();
	
	void showClubs(List<ClubShowInfo.Club> clubs);
	
	void setRefreshing(boolean refreshing);
	
	void finishLoading();
	
	void showEmpty3();

	/** 条件变了，重新加载 */
	void startRefresh();
}
