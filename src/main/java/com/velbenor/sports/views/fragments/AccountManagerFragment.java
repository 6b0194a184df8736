/*
 * Shows which account is signed in and lets the user change the password or log out. BaseFragment
 * runs initData, which builds the LoginModel, before initViews reads the login type and account
 * from it, so that order must hold. A phone login shows the number with its middle masked; any
 * other login type shows the session member alias and hides the change-password button. Logout
 * goes through a confirmation dialog, and logout() posts this fragment on EventBus and finishes
 * the host activity. The fragment joins the bus in onCreate and leaves it in onDestroy, and while
 * registered an UpdatePwdFragment posted on the bus also logs out.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.LoginModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.MessageView;
import com.velbenor.sports.views.widget.AppAlertDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class AccountManagerFragment extends BaseFragment  implements View.OnClickListener,MessageView{
	private TextView tipText;
	private Button changePwdButton;
	private Button logoutButton;
	private LoginModel accountModel;
	private TextView currentAccountText;
	
	@Override
	public String getTitle() {
		return  "帐号管理";
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_account_manager;
	}
	@Override
	public void initData() {
		super.initData();
		accountModel = new LoginModel(getActivity());
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		tipText = (TextView) rootView.findViewById(R.id.tv_account_tip);
		currentAccountText = (TextView) rootView.findViewById(R.id.tv_current_account);
		changePwdButton = (Button) rootView.findViewById(R.id.btn_change_pwd);
		changePwdButton.setOnClickListener(this);
		logoutButton = (Button) rootView.findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(this);
		
		String loginType =accountModel.getLoginType();
		String phone = accountModel.getAccount();
		String username = null;
		// Only a login type equal to the mobile text resource takes the masked-phone branch; every
		// other value, null included, takes the alias branch.
		if(!getStringFromResoure(R.string.text_mobile).equals(loginType)){
			changePwdButton.setVisibility(View.GONE);
			username = SessionManager.getInstance().loadMember(getContext()).getMemberAlias();
		}else{
			// mask the middle digits of the phone number
			username =phone.substring(0, 3)+"****"+phone.substring(7);
		}
		// In the phone branch the account needs at least 7 characters, or substring throws; e.g.
		// "12345678901" becomes "123" + "****" + "8901" = "123****8901".
		currentAccountText.setText(username);
		tipText.setText("你已使用"+loginType+"登录哒哒运动");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_logout:
			onClickLogout(v);
			break;
		case R.id.btn_change_pwd:
			onClickChangePwd(v);
			break;

		default:
			break;
		}
	}
	public void onClickChangePwd(View v){
		DensityUtil.openFragment(getActivity(),UpdatePwdFragment.class.getName());
	}
	
	public void onClickLogout(View v){
		// The dialog is 265 dp wide, converted to pixels for this device. Both button listeners
		// get this fragment and the dialog, so they can act on the fragment and dismiss the
		// dialog.
		final AppAlertDialog alertDialog = new AppAlertDialog(getActivity());
		alertDialog.setWindowWidth(DensityUtil.dip2px(getActivity(), 265f));
		alertDialog.setMessage(getStringFromResoure(R.string.text_logout_tips));
		alertDialog.setSureButton(getStringFromResoure(R.string.text_sure),new LogoutConfirmListener(this,alertDialog));
		alertDialog.setCancelButton(getStringFromResoure(R.string.text_cancel),new AccountDialogDismissListener(this,alertDialog));
		alertDialog.show();	
		
	}
	
	public void logout(){
		// The event is this fragment itself, so only subscribers that take an
		// AccountManagerFragment receive it.
		EventBus.getDefault().post(this);
		if(getActivity() != null){
			getActivity().finish();
		}
		
	}
	
    /**
     * Called for any UpdatePwdFragment posted on the bus while this fragment is registered, which
     * ends the session the same way as a confirmed logout.
     */
    @Subscribe
    public void onEventMainThread(UpdatePwdFragment event){
        logout();
    }

}
