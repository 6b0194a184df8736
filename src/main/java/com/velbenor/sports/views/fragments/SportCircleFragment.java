/*
 * Hub page of tappable entries for the sport circle, contacts, clubs, venues, books and the
 * go-sport screen. onClick dispatches by view id. The circle, contact and club entries open only
 * when the session is logged in; otherwise they show a dialog whose confirm button marks the
 * session as just logged out and opens the login tab. The session is created in initView, which
 * therefore has to run before any click is handled.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.UserSession;
import com.velbenor.sports.views.activitys.FriendCircleActivity;
import com.velbenor.sports.views.activitys.QuYunDongActivity;
import com.velbenor.sports.views.activitys.WebActivity;
import com.velbenor.sports.views.widget.AppAlertDialog;

public class SportCircleFragment extends BaseFragment implements View.OnClickListener {
	private UserSession session;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_circle;
    }

    @Override
    public String getTitle() {
        return "运动圈";
    }

    /**
     * The type is stored as the "index" argument of the new fragment.
     */
    public static SportCircleFragment newInstance(int type) {
        SportCircleFragment instance = new SportCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initView(View view) {
    	super.initView(view);
    	session = new UserSession(getContext());
    	view.findViewById(R.id.layout_circle).setOnClickListener(this);
    	view.findViewById(R.id.layout_stadium).setOnClickListener(this);
    	view.findViewById(R.id.layout_to_sport).setOnClickListener(this);
    	view.findViewById(R.id.layout_books).setOnClickListener(this);
    	view.findViewById(R.id.layout_buluo).setOnClickListener(this);
    	view.findViewById(R.id.layout_contact).setOnClickListener(this);
    }
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_circle:openCircle(v);break;
		case R.id.layout_contact:
			// Contacts and clubs open as tabs named by fragment class, while the circle opens its
			// own activity.
			if(session.isLogin()){
				openTab(FriendFragment.class.getName());
			}else{
				showLoginDialog();
			}
			break;
		case R.id.layout_buluo:
			if(session.isLogin()){
				openTab(MyClubFragment.class.getName());
			}else{
				showLoginDialog();
			}
			break;
		case R.id.layout_stadium:openStadium(v);break;
		case R.id.layout_books:openBooks(v);break;
		case R.id.layout_to_sport:openSportsPage(v);break;
		}
	}
	public void openCircle(View v){
		if(session.isLogin()){
			toActivity(FriendCircleActivity.class, null);
		}else{
			showLoginDialog();
		}
	}
    private void showLoginDialog(){
    	AppAlertDialog dialog = new AppAlertDialog(getContext());
    	dialog.setMessage(getStringFromResoure(R.string.text_no_login_tips));
    	dialog.setSureButton(getStringFromResoure(R.string.text_sure), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserSession session = new UserSession(getActivity());
				// The session is flagged as just logged out before the login tab is opened.
				session.setJustLogout();
				openTab(LoginFragment.class.getName());
			}
		});
    	dialog.show();
    }
	public void openStadium(View v){
		Bundle bundle = new Bundle();
		// The venue list is a web page, opened in WebActivity with its title and back-button
		// title.
		bundle.putString("key_url", com.velbenor.sports.api.ApiUrls.venueListPage);
		bundle.putString("key_title", "场馆");
		bundle.putString("key_back_title", "运动圈");
		toActivity(WebActivity.class, bundle);
	}
	public void openBooks(View v){
		
	}
	public void openSportsPage(View v){
		toActivity(QuYunDongActivity.class, null);
	}

}
