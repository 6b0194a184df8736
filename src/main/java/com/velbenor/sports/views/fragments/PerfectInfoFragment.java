/*
 * Lets the user complete a profile, with nickname, sex, birthday and summary, and requires an
 * avatar before submitting. initView prefills the fields from the stored MemberInfo, and the title
 * bar's right button runs validateInput and then onSubmit. A newly picked local image is uploaded
 * first through AvatarUploadCallback, whose first returned path becomes selectedPath and triggers
 * submitInfo; an existing network avatar is submitted directly. onUpdateSuccess waits one second
 * and then opens the height-measuring page, and an EventBus event carrying a RecommendFragment
 * finishes the host activity.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.ImageUploadPresenter;
import com.velbenor.sports.presenter.PerfectInfoPresenter;
import com.velbenor.sports.presenter.UserSession;
import com.velbenor.sports.util.DateUtil;
import com.velbenor.sports.views.DateSelectDialog;
import com.velbenor.sports.views.PerfectInfoView;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.LocalImagesActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PerfectInfoFragment extends BaseFragment implements View.OnClickListener, PerfectInfoView, DateSelectDialog.DateSelectListener {
    private RoundedImageView ivCamera;
    private EditText etNickName, etSummary;
    private TextView tvBirthDay;
    private RadioButton tbnFemale;
    private PerfectInfoPresenter presenter;
    /**
     * Path of an image picked on the device but not yet uploaded; it is set only in
     * onActivityResult.
     */
    private String localImgPath;
    /**
     * URL of the avatar already on the server, taken from the stored member info.
     */
    private String netImgPath;
    /**
     * Avatar value sent by submitInfo: the existing network logo, or the first uploaded path once
     * an upload finishes.
     */
    private String selectedPath;
	@Override
	public String getTitle() {
		return "完善资料";
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_prefectinfo;
	}
	
	@Override
	public void initData() {
		super.initData();
		// Created here because initView reads member data through the presenter.
		presenter = new PerfectInfoPresenter(getActivity());
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		initTitleBar(view);
		ivCamera = (RoundedImageView)view.findViewById(R.id.iv_camera);
		tbnFemale = (RadioButton)view.findViewById(R.id.tbn_sex_nv);
		etNickName = (EditText) view.findViewById(R.id.ev_nickname);
		etSummary = (EditText) view.findViewById(R.id.ev_summary);
		tvBirthDay = (TextView)view.findViewById(R.id.tv_birthday);
		tvBirthDay.setOnClickListener(this);
		view.findViewById(R.id.iv_camera).setOnClickListener(this);
		view.findViewById(R.id.tv_upload_avator).setOnClickListener(this);
		// Reads the cached member for the logged-in user; when there is none, the form stays
		// empty.
		MemberInfo info = presenter.getMemberInfo(presenter.getUserId(getActivity()));
		if(info!=null){
			if(!TextUtils.isEmpty(info.getMemberLogo())){
				// Starting selectedPath at the existing logo lets a submit without a new image
				// keep that logo.
				selectedPath = netImgPath = info.getMemberLogo();
		        imageLoader.displayImage(info.getMemberLogo(),ivCamera,imageOptions);
			}
			etSummary.setText(info.getMemberDesc());
			String nickName = info.getMemberAlias();
			// an 8-digit numeric alias is not shown as a nickname
			if(!nickName.matches("[0-9]+")||nickName.length()!=8){
				etNickName.setText(info.getMemberAlias());
			}
			String birthday = info.getBirthday();
			if(!TextUtils.isEmpty(birthday)){
				// The stored birthday is a number parsed as a long and shown as yyyy-MM-dd; a
				// non-numeric value makes parseLong throw NumberFormatException.
				long d = Long.parseLong(birthday);
				tvBirthDay.setText(DateUtil.format(d, "yyyy-MM-dd"));
			}
			String sex = info.getSex();
			// Only an exact match checks the female button; any other value leaves the button
			// state as the layout set it.
			if("女".equals(sex))tbnFemale.setChecked(true);
		}
	}
	private void initTitleBar(View view){
		TextView titleView = (TextView) view.findViewById(R.id.tv_title);
		((ViewGroup)titleView.getParent()).getBackground().setAlpha(0);
		TextView leftButton = (TextView) view.findViewById(R.id.btn_left);
		titleView.setText(getTitle());
		leftButton.setText("返回");
		leftButton.setOnClickListener(this);
		// The back button gets a listener but is hidden, so only the right button acts on this
		// bar.
		leftButton.setVisibility(View.GONE);
		Button right = (Button)view.findViewById(R.id.btn_right_1);
		right.setText("完成");
		LinearLayout parent = (LinearLayout) right.getParent();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)parent.getLayoutParams();
		// Clears the margins of the right button's container.
		params.setMargins(0, 0, 0, 0);
		right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		right.setVisibility(View.VISIBLE);
		right.setBackgroundColor(Color.TRANSPARENT);
		right.setOnClickListener(this);
	}
	 private boolean validateInput() {
	        // Checks run in order and only the first failure shows a message: empty nickname,
	        // nickname over 10 characters, no birthday, summary over 100 characters. An
	        // 11-character nickname stops at the length message even if the birthday is also
	        // missing.
	        boolean result = false;
	        String nickName = etNickName.getText().toString();
	        String describe = etSummary.getText().toString();
	        String birthDay = tvBirthDay.getText().toString();
	        if (TextUtils.isEmpty(nickName)) {
	            showMsg("请输入昵称");
	        }else if (nickName.length() > 10) {
	            showMsg("昵称长度不能超过10个字");
	        }else if (TextUtils.isEmpty(birthDay)) {
	            showMsg("请选择出生年月");
	        }else if (describe.length() > 100) {
	            showMsg("运动宣言过长");
	        }else {
	            result = true;
	        }
	        return result;
	    }
	public void submitInfo() {
		 // When the female button is not checked, the submitted value is the male one.
		 String sex = tbnFemale.isChecked() ? "女" : "男";
	        String birthDay = tvBirthDay.getText().toString();
	        String nickName = etNickName.getText().toString();
	        String describe = etSummary.getText().toString();
	        // The yyyy-MM-dd birthday text gets a midnight time appended, so 1990-03-07 is sent as
	        // 1990-03-07 00:00:00.
	        presenter.updateInfo(this, nickName, sex,
				selectedPath, birthDay + " 00:00:00", describe);
	}
	
	public void showBirthdayPicker() {
		DateSelectDialog dialog = new DateSelectDialog(getActivity());
		dialog.setCanceledOnTouchOutside(false);
		dialog.setListener(this);
		dialog.display();
	}
	private void uploadAvatar(String path){
		AvatarUploadCallback callback = new AvatarUploadCallback(getActivity());
		callback.upload(this, path);
	}
	class AvatarUploadCallback extends ImageUploadPresenter{

		AvatarUploadCallback(Context context) {
			super(context);
		}
		
		@Override
		protected void onUploaded(List<String> paths) {
			super.onUploaded(paths);
			// A null or empty upload result leaves selectedPath unchanged, and nothing is
			// submitted.
			if(paths!=null&&paths.size()>0){
				selectedPath = paths.get(0);
				submitInfo();
			}
		}}
	
	private void pickAvatar(){
		Bundle args = new Bundle();
		// Asks the picker for a single image; request code 256 is matched again in
		// onActivityResult.
		args.putInt("key_num", 1);
		((BaseActivity)getActivity()).toActivityForResult(LocalImagesActivity.class, args, 256);
	}

@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK&&requestCode==256&&data!=null){
			ArrayList<String> paths = data.getStringArrayListExtra(
                    "key_imgs");
            if (paths != null && paths.size() > 0) {
                // This local variable shadows the field, so the selectedPath field keeps its
                // earlier value until an upload from onSubmit succeeds.
                String selectedPath = paths.get(0);
                if (selectedPath != null) {
                    localImgPath = selectedPath;
                    ImageLoader.getInstance().displayImage("file://"+selectedPath, ivCamera);
                }
            }
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_left:
			getActivity().onBackPressed();
			break;
		case R.id.btn_right_1:
			if(validateInput()) onSubmit();
			break;
		case R.id.tv_birthday:
			showBirthdayPicker();
			break;
		case R.id.iv_camera:
		case R.id.tv_upload_avator:
			pickAvatar();
			break;
		}

	}
	
	private void onSubmit(){
		// A newly picked local image takes priority over the existing network avatar; with
		// neither, a message is shown and nothing is sent.
		if(TextUtils.isEmpty(localImgPath)){
			if(TextUtils.isEmpty(netImgPath)){
				showMsg("有头像的人生才是完整的！");
			}else{
				submitInfo();
			}

		}else{
			uploadAvatar(localImgPath);
		}
	}
	@Override
	public void onDateSelected(String year, String month, String day) {
		String date = year+"-";
		// Month and day are zero-padded to two digits: year 1990, month 3 and day 7 give
		// 1990-03-07.
		date += month.length()<2?"0"+month:month;
		date += "-"+(day.length()<2?"0"+day:day);
		tvBirthDay.setText(date);
	}

	public void onUpdateSuccess(final MemberInfo info) {
		showMsg("个人资料更新成功");
		// The Handler is bound to the calling thread's looper; the empty message, sent with a 1000
		// ms delay, only triggers the navigation.
		Handler handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				goToMeasureHeight();
			};
		};
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	public void goToMeasureHeight() {
		Bundle bundle = new Bundle();
		bundle.putString("key_tag", MeasurHeightFragment.class.getName());
		toActivity(BaseTabsActivity.class, bundle);
	}
	@Override
	public void onResume() {
		super.onResume();
		UserSession session = new UserSession(getActivity());
		// Checked on every resume, so coming back while logged out shows the login tips again.
		if(!session.isLogin()){
			((BaseActivity)getActivity()).showLoginTips();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registering in onAttach pairs with unregistering in onDetach, so events reach this
		// fragment only while it is attached.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}
	@Subscribe
	public void onEvent(RecommendFragment fragment) {
        // The activity check skips finishing once the fragment has lost its host.
        if (getActivity() != null) {
            getActivity().finish();
        }
	}
}
