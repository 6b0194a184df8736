/*
 * Shows the logged-in member's profile and lets the user edit and save it. initDatas looks the
 * member up through MemberInfoPresenter, and initViews binds the widgets and fills them through
 * setMemberInfoView, which ends every fill in view mode. The right title button switches between
 * modes: a tap in view mode enables editing, and a tap in edit mode validates and saves. Picker
 * dialogs for sex, height, weight, birthday, area and sport types hand their results to separate
 * callback classes. A newly picked avatar is uploaded by UploadLogoTask before saveMemberInfo
 * sends pendingInfo, and a back press after a save request posts this activity on the default
 * EventBus.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberFigure;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MemberPhoto;
import com.velbenor.sports.model.bean.MemberResponse;
import com.velbenor.sports.model.constants.AppConstants;
import com.velbenor.sports.presenter.BasePostPresenter;
import com.velbenor.sports.presenter.MemberInfoPresenter;
import com.velbenor.sports.util.CategoryUtils;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.util.EmailUtils;
import com.velbenor.sports.views.AreaSelectDialog;
import com.velbenor.sports.views.DateSelectDialog;
import com.velbenor.sports.views.ListWheelDialog;
import com.velbenor.sports.views.SportTypeDialog;
import com.velbenor.sports.views.SportsTypeDialog;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.widget.MemberInfoView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的信息.
 *
 */
public class MyInfoActivity extends BaseActivity implements
		View.OnClickListener, MemberInfoView {

	/**
	 * Created in initDatas; it loads the member, supplies the login user id and performs the save.
	 */
	private MemberInfoPresenter presenter;
	private ImageView addImage;
	private EditText nameEdit, descEdit, careerEdit, companyEdit,schoolEdit, emailEdit;
	/**
	 * 身体数据.
	 */
	TextView sexView, heightView, weightView,birthdayView, addrView;
	/**
	 * Five sport interest slots; getInterestView maps slot indexes 0 to 4 onto them in order.
	 */
	TextView interest1View, interest2View, interest3View, interest4View,
			interest5View;
	private RoundedImageView avatarImage;
	private RelativeLayout avatarLayout;
	private ImageView changeAvatarIcon,changeHeightIcon,changeWeightIcon,changeBirthdayIcon,changeAddrIcon,changeSexIcon,changeTypeIcon;
	/**
	 * False in view mode, true in edit mode; onClick reads it to decide whether the right button
	 * enters edit mode or saves.
	 */
	private boolean editing = false;
	/**
	 * Object handed to presenter.saveMemberInfo. It is kept across saves, so a logo URL set by
	 * UploadLogoTask stays on it, and saveMemberInfo falls back to memberInfo's logo only while
	 * none is set.
	 */
	private MemberInfo pendingInfo = new MemberInfo();
	/**
	 * Local file path of an avatar chosen in LocalImagesActivity, set in onActivityResult; while
	 * it is non-null, save uploads the image before saving.
	 */
	private String localLogoPath;
	/**
	 * Member loaded in initDatas; saveMemberInfo reads its user id, member id and logo, so it must
	 * be non-null by the time a save runs.
	 */
	private MemberInfo memberInfo;
	/**
	 * Sport category codes as filled by setMemberInfoView; saveMemberInfo sends them and
	 * onClickSportTypes passes them as the preselection.
	 */
	String sportCategory01;
	String sportCategory02;
	String sportCategory03;
	String sportCategory04;
	String sportCategory05;
	/** 标记点击了保存按钮*/
	private boolean saveRequested;
	@Override
	protected void initDatas() {
		super.initDatas();
		presenter = new MemberInfoPresenter((MemberInfoView) this);
		memberInfo = presenter.getMemberInfo(presenter.getLoginUserId(this));
		if(memberInfo==null){
			showLoginTips();
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		setLeftButtonResoure(getStringFromResoure(R.string.index_my));
		setTitle(getStringFromResoure(R.string.title_my_info));
		Button moreButton =(Button) findViewById(R.id.btn_right_1);
		// Adds a top padding of 2 dp, converted to pixels for the screen density.
		moreButton.setPadding(0, DensityUtil.dpToPx(this, 2.0F), 0, 0);
		// The button starts with the edit label; enableEditing and disableEditing later switch it
		// between save and edit.
		setRightButtonResoure1(0, getStringFromResoure(R.string.text_edit));
		addImage = (ImageView) findViewById(R.id.iv_add);
		nameEdit = (EditText) findViewById(R.id.et_name);
		descEdit = (EditText) findViewById(R.id.et_desc);
		careerEdit=(EditText)findViewById(R.id.et_career);
		companyEdit=(EditText)findViewById(R.id.et_company);
		schoolEdit=(EditText)findViewById(R.id.et_school);
		emailEdit=(EditText)findViewById(R.id.et_email);
		sexView = (TextView) findViewById(R.id.tv_sex);
		interest1View = (TextView) findViewById(R.id.tv_interest1);
		interest2View = (TextView) findViewById(R.id.tv_interest2);
		interest3View = (TextView) findViewById(R.id.tv_interest3);
		interest4View = (TextView) findViewById(R.id.tv_interest4);
		interest5View = (TextView) findViewById(R.id.tv_interest5);
		heightView = (TextView) findViewById(R.id.tv_height);
		weightView = (TextView) findViewById(R.id.tv_weight);
		birthdayView = (TextView) findViewById(R.id.tv_birthday);
		addrView = (TextView) findViewById(R.id.tv_addr);
		avatarImage = (RoundedImageView) findViewById(R.id.iv_avator);
		avatarLayout = (RelativeLayout) findViewById(R.id.rl_avator);
		changeAvatarIcon= (ImageView) findViewById(R.id.iv_change_avator);
		changeHeightIcon = (ImageView) findViewById(R.id.iv_change_height);
		changeWeightIcon = (ImageView) findViewById(R.id.iv_change_weight);
		changeBirthdayIcon = (ImageView) findViewById(R.id.iv_change_birthday);
		changeAddrIcon = (ImageView) findViewById(R.id.iv_change_addr);
		changeSexIcon = (ImageView) findViewById(R.id.iv_change_sex);
		changeTypeIcon = (ImageView) findViewById(R.id.iv_change_type);
		// Order matters: setOnClickListener makes a view clickable again, so listeners are bound
		// before setMemberInfoView, whose final disableEditing call marks the picker fields
		// unclickable.
		bindClickListeners();
		setMemberInfoView(memberInfo);

	}

	/**
	 * These picker fields keep their listener for the life of the screen; edit mode is switched by
	 * toggling setClickable rather than removing the listeners.
	 */
	private void bindClickListeners() {
		findViewById(R.id.btn_right_1).setOnClickListener(this);
		sexView.setOnClickListener(this);
		heightView.setOnClickListener(this);
		weightView.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		addrView.setOnClickListener(this);
	}

	/**
	 * 生日
	 */

	public void showBirthdayPicker() {
		// The chosen date is delivered to MyInfoDateCallback, which is built around this activity.
		DateSelectDialog dateDialog = new DateSelectDialog(getActivity());
		dateDialog.setCanceledOnTouchOutside(false);
		dateDialog.setListener(new MyInfoDateCallback(this));
		dateDialog.display();
	}

	/**
	 *
	 * 性别
	 */
	public void showSexPicker() {
		// Two options; saveMemberInfo later sends whatever text sexView shows.
		List<String> list=new ArrayList<String>();
		list.add("男");
		list.add("女");
		ListWheelDialog dialog=new ListWheelDialog(this.getActivity(), list, false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setListener(new MyInfoNameCallback(this));
		dialog.show8();
	}
	/**
	 * 身高
	 */
	public void showHeightPicker() {
		List<String> list = new ArrayList<String>();
		// Builds 130 entries, 120 cm to 249 cm, in the "N cm" form that saveMemberInfo strips
		// before parsing.
		for (int i = 120; i < 250; i++) {
			list.add(i + " cm");
		}
		ListWheelDialog dialog = new ListWheelDialog(getActivity(), list, false);
		dialog.setCanceledOnTouchOutside(false);
		// Index 50 preselects 120 + 50 = 170 cm.
		dialog.setSelection(50);
		dialog.setListener(new MyInfoMobileCallback(this));
		dialog.show8();
	}

	/**
	 * 体重
	 */
	public void showWeightPicker() {
		List<String> list = new ArrayList<String>();
		// Builds 220 entries, 30 kg to 249 kg, in the "N kg" form parsed back by saveMemberInfo.
		for (int i = 30; i < 250; i++) {
			list.add(i + " kg");
		}
		ListWheelDialog dialog = new ListWheelDialog(getActivity(), list, false);
		dialog.setCanceledOnTouchOutside(false);
		// Index 40 preselects 30 + 40 = 70 kg.
		dialog.setSelection(40);
		dialog.setListener(new MyInfoWeightCallback(this));
		dialog.show8();
	}
	/**
	 * 地址
	 */
	public void showAddrPicker() {
		// The chosen area goes to MyInfoAreaCallback, which is built around this activity.
		AreaSelectDialog dialog=new AreaSelectDialog(getActivity(), 1);
		dialog.setListener(new MyInfoAreaCallback(this));
		dialog.show9();
	}

	/**
	 * Maps 1 to interest2View, 2 to interest3View, 3 to interest4View and 4 to interest5View; 0
	 * and any other value fall through to interest1View.
	 */
	private TextView getInterestView(int index) {
		TextView interestView = index == 1 ? interest2View
				: index == 2 ? interest3View
						: index == 3 ? interest4View
								: index == 4 ? interest5View : interest1View;
		return interestView;
	}

	/**
	 * Mirror of the five category codes, filled by setMemberInfoView and read by containsCategory
	 * and addCategory; a slot counts as free when it is null or empty.
	 */
	private String[] sportCategories = new String[5];

	/**
	 * Linear search over the five slots; null slots never match, but a null category throws
	 * because equals is called on it.
	 */
	private boolean containsCategory(String category) {
		boolean r = false;
		for (String c : sportCategories) {
			if (category.equals(c)) {
				r = true;
				break;
			}
		}
		return r;
	}
	/**
	 * Puts the category into the first free slot and shows it in that slot's view. Nothing changes
	 * if the category is already present or all five slots are taken. Example: slots {a, "", c,
	 * null, null} plus b fills index 1 and sets interest2View to b.
	 */
	private void addCategory(String category) {
		for (int i = 0; i < sportCategories.length; i++) {
			if (containsCategory(category))
				break;
			else if (TextUtils.isEmpty(sportCategories[i])) {
				sportCategories[i] = category;
				getInterestView(i).setText(category);
				break;
			}
		}
	}

	/**
	 * Asks LocalImagesActivity for one image under request code 256, which onActivityResult
	 * matches to read the chosen path.
	 */
	private void pickAvatar() {
		Bundle bundle = new Bundle();
		bundle.putInt("key_num", 1);
		((BaseActivity) getActivity()).toActivityForResult(LocalImagesActivity.class,
				bundle, 256);
	}

	/**
	 * Returns to view mode: text fields lose focusability, the change icons and addImage are
	 * hidden, picker fields become unclickable, and the avatar and sport type areas lose their
	 * listener.
	 */
	private void disableEditing() {
		editing = false;
		setRightButtonResoure1(0,"编辑");
		disableEdit(nameEdit);
		disableEdit(descEdit);
		disableEdit(careerEdit);
		disableEdit(companyEdit);
		disableEdit(schoolEdit);
		disableEdit(emailEdit);
		addImage.setVisibility(View.GONE);
		changeAvatarIcon.setVisibility(View.GONE);
		changeHeightIcon.setVisibility(View.GONE);
		changeWeightIcon.setVisibility(View.GONE);
		changeBirthdayIcon.setVisibility(View.GONE);
		changeAddrIcon.setVisibility(View.GONE);
		changeSexIcon.setVisibility(View.GONE);
		changeTypeIcon.setVisibility(View.GONE);
		heightView.setClickable(false);
		weightView.setClickable(false);
		birthdayView.setClickable(false);
		addrView.setClickable(false);
		sexView.setClickable(false);
		avatarImage.setOnClickListener(null);
		avatarLayout.setOnClickListener(null);
		findViewById(R.id.layout_type).setOnClickListener(null);
	}

	/**
	 * Re-attaching this activity as the click listener on the avatar and sport type areas makes
	 * them clickable again.
	 */
	final void enableEditing() {
		editing = true;
		setRightButtonResoure1(0,"保存");
		changeAvatarIcon.setVisibility(View.VISIBLE);
		changeHeightIcon.setVisibility(View.VISIBLE);
		changeWeightIcon.setVisibility(View.VISIBLE);
		changeBirthdayIcon.setVisibility(View.VISIBLE);
		changeAddrIcon.setVisibility(View.VISIBLE);
		changeSexIcon.setVisibility(View.VISIBLE);
		changeTypeIcon.setVisibility(View.VISIBLE);
		enableEdit(nameEdit);
		enableEdit(descEdit);
		enableEdit(careerEdit);
		enableEdit(companyEdit);
		enableEdit(schoolEdit);
		enableEdit(emailEdit);
		heightView.setClickable(true);
		weightView.setClickable(true);
		birthdayView.setClickable(true);
		addrView.setClickable(true);
		sexView.setClickable(true);
		avatarImage.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		findViewById(R.id.layout_type).setOnClickListener(this);
	}

	/**
	 * Both flags are cleared, so the field can be focused neither by touch nor by key navigation.
	 */
	private void disableEdit(EditText editView) {
		editView.setFocusable(false);
		editView.setFocusableInTouchMode(false);
	}

	/**
	 * setFocusableInTouchMode(true) also makes the view focusable, so this one call undoes
	 * disableEdit.
	 */
	private void enableEdit(EditText editView) {
		editView.setFocusableInTouchMode(true);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_my_info;
	}

	private void toggleEditing() {
		if (editing) {
			disableEditing();
		} else {
			enableEditing();
		}
	}

	/**
	 * Checks the fields in a fixed order and shows only the first failing message. It returns true
	 * only when every check passes. The rules are: a nickname is present and at most 10
	 * characters, the declaration is at most 50, the email is empty or valid per EmailUtils, and
	 * career, company and school are at most 25 each. Example: an empty nickname plus a bad email
	 * shows only the nickname message.
	 */
	private boolean validateInput(){
		boolean valid = false;

		if (TextUtils.isEmpty(nameEdit.getText().toString())) {
			showMsg("昵称不能为空");
		} else if(nameEdit.getText().length() > 10){
			showMsg("昵称长度不能超过10个字");
		} else if (descEdit.getText().toString().length() > 50) {
			showMsg("运动宣言过长");
		}  else if(!TextUtils.isEmpty(emailEdit.getText().toString()) && !EmailUtils.isValidEmail(emailEdit.getText().toString())){
			showMsg("请输入正确的邮箱格式");
		} else if(careerEdit.getText().toString().length() > 25) {
			showMsg("职业不能多于25个字哦！");
		}else if(companyEdit.getText().toString().length() > 25) {
			showMsg("公司不能多于25个字哦！");
		}else if(schoolEdit.getText().toString().length() > 25) {
			showMsg("学校不能多于25个字哦！");
		} else {
			valid = true;
		}
		return valid;
	}
	/**
	 * Invalid input stops here after its message. saveRequested is set as soon as validation
	 * passes, before any upload or request completes. The avatar branch defers saveMemberInfo to
	 * the upload callback.
	 */
	private void save() {
		if(validateInput()){
			saveRequested = true;
			if (localLogoPath != null) {
				uploadLogoThenSave();
			} else {
				saveMemberInfo();
			}
		}
	}

	/**
	 * Inner class, so its callback can write pendingInfo and call saveMemberInfo on the enclosing
	 * activity.
	 */
	class UploadLogoTask extends BasePostPresenter{

		UploadLogoTask(Context context) {
			super(context);
		}

		@Override
		protected void onImagesReady(List<String> imgUrls) {
			super.onImagesReady(imgUrls);
			// Only the first URL is used; a null or empty list leaves the profile unsaved.
			if (imgUrls != null && imgUrls.size() > 0) {
				pendingInfo.setMemberLogo(imgUrls.get(0));//添加头像地址
				MyInfoActivity.this.saveMemberInfo();
			}
		}


	}

	/**
	 * 上传图片
	 */
	private void uploadLogoThenSave() {
		// Saving continues in UploadLogoTask.onImagesReady once the upload returns URLs.
		new UploadLogoTask(getActivity()).uploadSingleImage(this, localLogoPath);
	}

	/**
	 * 保存会员信息
	 */
	private void saveMemberInfo(){
		pendingInfo.setUserId(memberInfo.getUserId());
		pendingInfo.setMemberId(memberInfo.getMemberId());
		pendingInfo.setMemberAlias(nameEdit.getText().toString());
		pendingInfo.setSportCategory01(sportCategory01);
		pendingInfo.setSportCategory02(sportCategory02);
		pendingInfo.setSportCategory03(sportCategory03);
		pendingInfo.setSportCategory04(sportCategory04);
		pendingInfo.setSportCategory05(sportCategory05);
		pendingInfo.setMemberDesc(descEdit.getText().toString());
		// Height text "170 cm" loses " cm" and parses to 170; text in any other form makes
		// parseInt throw NumberFormatException.
		pendingInfo.setMemberHeight(Integer.parseInt(heightView.getText()
				.toString().replace(" cm", "")));
		pendingInfo.setMemberWeight(Integer.parseInt(weightView.getText()
				.toString().replace(" kg", "")));
		// The yyyy-MM-dd text gets a midnight time appended, so 1990-01-01 becomes "1990-01-01
		// 00:00:00".
		pendingInfo.setBirthday(birthdayView.getText().toString() + " 00:00:00");
		pendingInfo.setCity(addrView.getText().toString());
		pendingInfo.setSex(sexView.getText().toString());
		pendingInfo.setOccupation(careerEdit.getText().toString());
		pendingInfo.setWorkUnit(companyEdit.getText().toString());
		// Keeps the current logo unless an upload has already set a new one.
		if(TextUtils.isEmpty(pendingInfo.getMemberLogo())){
			pendingInfo.setMemberLogo(memberInfo.getMemberLogo());//添加头像地址
		}
		pendingInfo.setSchool(schoolEdit.getText().toString());
		pendingInfo.setEmail(emailEdit.getText().toString());
		presenter.saveMemberInfo(pendingInfo);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 256) {
			if (data != null) {
				ArrayList<String> imgs = data
						.getStringArrayListExtra("key_imgs");
				if (imgs != null && imgs.size() > 0) {
					String imgPath = imgs.get(0);
					if (imgPath != null) {
						enableEditing();
						this.localLogoPath = imgPath;
						ImageLoader.getInstance().displayImage("file://" + imgPath,
								avatarImage);
					}
				}
			}
		}
	}

	/**运动项目列表*/
	private SportsTypeDialog sportsTypeDialog;

	/**
	 * Passes the five current codes, nulls included, as the preselection; the result goes to
	 * MyInfoHobbyCallback, which is built around this activity.
	 */
	public void onClickSportTypes(View view) {
		SportTypeDialog dialog = new SportTypeDialog(getActivity(), 3);
		List<String> list = new ArrayList<String>();
		list.add(sportCategory01);
		list.add(sportCategory02);
		list.add(sportCategory03);
		list.add(sportCategory04);
		list.add(sportCategory05);
		dialog.setSelected(list);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setListener(new MyInfoHobbyCallback(this));
		dialog.display();
	}

	/**
	 * On the right button, a tap in view mode switches to edit mode and a tap in edit mode saves;
	 * save does not call disableEditing itself.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addr:
			showAddrPicker();
			break;
		case R.id.rl_avator:
		case R.id.iv_avator:
			pickAvatar();
			break;
		case R.id.tv_sex:
			showSexPicker();
			break;
		case R.id.layout_type:
			onClickSportTypes(v);
			break;
		case R.id.tv_height:
			showHeightPicker();
			break;
		case R.id.tv_weight:
			showWeightPicker();
			break;
		case R.id.tv_birthday:
			showBirthdayPicker();
			break;
		case R.id.btn_right_1:
			if (editing) {
				save();
			} else {
				toggleEditing();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Fills every field from info and returns to view mode; a null info leaves the views
	 * untouched.
	 */
	@Override
	public void setMemberInfoView(MemberInfo info) {
		if(info==null){
			return;
		}
		/**头像*/
		if (!TextUtils.isEmpty(info.getMemberLogo())) {
			mImageLoader.displayImage(info.getMemberLogo(), avatarImage, mOpt, DefaultAvatarLoader.getInstance());
		}
		nameEdit.setText(info.getMemberAlias());
		sexView.setText(info.getSex());
		descEdit.setText(info.getMemberDesc());
		// The birthday string is parsed as a long and formatted as yyyy-MM-dd. A null birthday
		// shows 1990-01-01, and a non-numeric one makes parseLong throw.
		String date = info.getBirthday() != null ? DateUtils.formatDate(Long.parseLong(info.getBirthday()),"yyyy-MM-dd") : "1990-01-01";
		birthdayView.setText(date);
		// Height and weight get the same unit suffix that saveMemberInfo later strips.
		heightView.setText(info.getMemberHeight() + " cm");
		weightView.setText(info.getMemberWeight() + " kg");
		addrView.setText(info.getCity());
		careerEdit.setText(info.getOccupation());
		companyEdit.setText(info.getWorkUnit());
		schoolEdit.setText(info.getSchool());
		emailEdit.setText(info.getEmail());
		// The array drives addCategory, while the five fields feed saving and the sport type
		// dialog.
		sportCategories[0]=info.getSportCategory01();
		sportCategories[1]=info.getSportCategory02();
		sportCategories[2]=info.getSportCategory03();
		sportCategories[3]=info.getSportCategory04();
		sportCategories[4]=info.getSportCategory05();
		sportCategory01 = info.getSportCategory01();
		sportCategory02 = info.getSportCategory02();
		sportCategory03 = info.getSportCategory03();
		sportCategory04 = info.getSportCategory04();
		sportCategory05 = info.getSportCategory05();
		// Slot texts are display names looked up from the codes by CategoryUtils.
		String txt1 = CategoryUtils.getCategoryName(info.getSportCategory01());
		String txt2 = CategoryUtils.getCategoryName(info.getSportCategory02());
		String txt3 = CategoryUtils.getCategoryName(info.getSportCategory03());
		String txt4 = CategoryUtils.getCategoryName(info.getSportCategory04());
		String txt5 = CategoryUtils.getCategoryName(info.getSportCategory05());
		interest1View.setText(txt1);
		// once an earlier slot holds the placeholder category, later placeholder slots are hidden
		boolean otherEmpty = AppConstants.SPORT_TYPE_NAMES.get("STC500000").equalsIgnoreCase(txt1);
		// interest1View is always shown. Example with names {real, STC500000, STC500000, real,
		// STC500000}: slots 1 and 2 show, 3 hides, 4 shows and 5 hides, because otherEmpty becomes
		// true only after a slot with the STC500000 name has been passed.
		if(AppConstants.SPORT_TYPE_NAMES.get("STC500000").equalsIgnoreCase(txt2) && otherEmpty){
			interest2View.setVisibility(View.GONE);
		}else{
			interest2View.setText(txt2);
			interest2View.setVisibility(View.VISIBLE);
		}
		if(AppConstants.SPORT_TYPE_NAMES.get("STC500000").equalsIgnoreCase(txt2)){
			otherEmpty = true;
		}
		if(AppConstants.SPORT_TYPE_NAMES.get("STC500000").equalsIgnoreCase(txt3) && otherEmpty){
			interest3View.setVisibility(View.GONE);
		}else{
			interest3View.setText(txt3);
			interest3View.setVisibility(View.VISIBLE);
		}
		if(AppConstants.SPORT_TYPE_NAMES.get("STC500000").equalsIgnoreCase(txt3)){
			otherEmpty = true;
		}
		if(AppConstants.SPORT_TYPE_NAMES.get("STC500000").equalsIgnoreCase(txt4) && otherEmpty){
			interest4View.setVisibility(View.GONE);
		}else{
			interest4View.setText(txt4);
			interest4View.setVisibility(View.VISIBLE);
		}
		if(AppConstants.SPORT_TYPE_NAMES.get("STC500000").equalsIgnoreCase(txt4)){
			otherEmpty = true;
		}
		if(AppConstants.SPORT_TYPE_NAMES.get("STC500000").equalsIgnoreCase(txt5) && otherEmpty){
			interest5View.setVisibility(View.GONE);
		}else{
			interest5View.setText(txt5);
			interest5View.setVisibility(View.VISIBLE);
		}
		// Every fill ends in view mode, whatever mode the screen was in before.
		disableEditing();
	}
	/**
	 * This and the following MemberInfoView callbacks do nothing on this screen.
	 */
	@Override
	public void setDynamicView(List<MemberResponse.Dynamic> datas, int memberId) {

	}
	@Override
	public void setPhotoView(List<MemberPhoto.Image> photos) {

	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public void onRequestStarted() {

	}

	@Override
	public void onRequestFinished() {

	}

	@Override
	public void onRequestSucceeded() {

	}

	@Override
	public void onRequestFailed() {

	}

	@Override
	public void setMemberFigureView(MemberFigure figureInfo) {

	}

	/**
	 * 点击了返回
	 */
	@Override
	public void onBackPressed() {
		// Posts this activity on the default EventBus only if a valid save was started, so
		// subscribers for MyInfoActivity events are notified; finish follows either way.
		if(saveRequested){
			EventBus.getDefault().post(this);
		}
		finish();
	}

}
