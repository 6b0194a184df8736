/*
 * Sign-up confirmation screen for an activity. initDatas reads the activity id, the activity
 * details and the list of dynamic form items from the launching intent; initViews shows the
 * activity summary and calls buildItemViews, which turns each form item into an input widget in
 * the container. onClickApply checks required fields, collects each widget's JSON into an array
 * and hands it to the presenter, and toPrepareOrder takes the returned order to the payment
 * screen. The screen is registered on EventBus from onCreate to onDestroy and closes when a
 * payment result event is posted.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityApplyPostItem;
import com.velbenor.sports.model.bean.ActivityRecommendInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.OrderInfo;
import com.velbenor.sports.presenter.ActivityApplyPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.FormItem;
import com.velbenor.sports.views.widget.DynamicCheckView;
import com.velbenor.sports.views.widget.DynamicMultiEditView;
import com.velbenor.sports.views.widget.DynamicRadioView;
import com.velbenor.sports.views.widget.DynamicSignleEditView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

import org.json.JSONArray;

public class ActivityApplyActivity extends BaseActivity {
	
	private long topicId;//活动id
	private ActivityRecommendInfo.ActivityInfo activityInfo;//当前活动条目详情
	private List<ActivityApplyPostItem> applyItems;//当前活动动态报名条目设置列表
	
	private LinearLayout container;//输入布局容器
	
	private ActivityApplyPresenter applySubmitter;//报名提交
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_activity_affrim;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		Intent intent = getIntent();
		// A missing id falls back to 0.
		topicId = intent.getLongExtra("key_topic_ic", 0L);
		// Must be present: initViews reads it without a null check, so initDatas has to run before
		// initViews.
		activityInfo = (ActivityRecommendInfo.ActivityInfo) intent.getSerializableExtra("key_entity");
		// May be null; buildItemViews then adds no widgets and validation passes with an empty
		// container.
		applyItems = (List<ActivityApplyPostItem>) intent.getSerializableExtra("key_item");
	}

	@Override
	protected void initViews() {
		super.initViews();
		initImageLoader();
		setLeftButtonResoure(getStringFromResoure(R.string.text_back));
		setTitle(getStringFromResoure(R.string.text_apply_con));
		 // Only FormItem views may be added here, because validateInputs and onClickApply cast
		 // every child to FormItem.
		 container = (LinearLayout) findViewById(R.id.dynamic_view$layout);
		applySubmitter = new ActivityApplyPresenter(this);
		//图片
		ImageView iv_avatar = (ImageView) findViewById(R.id.iv_head_icon);
		// The first image's URL is shown when the list has entries; an empty or null list falls
		// back to the default drawable URI.
		if (activityInfo.getImagesList() != null) {
			mImageLoader.displayImage(activityInfo.getImagesList().size() > 0 ? ((ImageInfo) activityInfo.getImagesList().get(0)).getImgUrl() : "drawable://R.drawable.default_icon", iv_avatar, mOpt);
		} else {
			mImageLoader.displayImage("drawable://R.drawable.default_icon", iv_avatar, mOpt);	
		}
		
		//活动标题
		TextView tv_title = (TextView) findViewById(R.id.tv_name);
		tv_title.setText(activityInfo.getActivityTitle());
		//地址
		TextView tv_flag = (TextView) findViewById(R.id.tv_addr);
		tv_flag.setText(activityInfo.getAddress());
		//时间
		TextView tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setText(DateUtils.formatTime("yyyy年MM月dd日 HH:mm", activityInfo.getBeginTime()));
		//温馨提示
		TextView tv_tips = (TextView) findViewById(R.id.tv_desc);
		tv_tips.setText(activityInfo.getTips());
		//费用
		if ("1".equals(activityInfo.getFeeFlag())) {
			TextView tv_fee = (TextView) findViewById(R.id.tv_fee);
			tv_fee.setVisibility(View.VISIBLE);
			tv_fee.setText("￥" + activityInfo.getFeeComments());
		}
		buildItemViews();
	}
	
	//提交报名信息
	public void onClickApply(View view) {
	   // Nothing is sent if any required field is empty; validateInputs has already shown the
	   // message.
	   if(validateInputs()) {
		   JSONArray jsonArray = new JSONArray();
		   // Children were added in applyItems order, so the answers appear in the array in the
		   // same order as the form definition.
		   for(int i=0;i<container.getChildCount();i++) {
			    FormItem dynamicView = (FormItem) container.getChildAt(i);
				jsonArray.put(dynamicView.getJson());
		   }
		    applySubmitter.submitCancel(topicId, jsonArray.toString(), activityInfo.getFeeFlag());
	   }
	}
	
	private boolean validateInputs() {
		int childCount = container.getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				FormItem item = (FormItem) container.getChildAt(i);
				// A required item counts as unfilled when its result is null or empty; the first
				// such item ends the check.
				if (item.isRequired() && TextUtils.isEmpty(item.getResult())) {
					showMsg("请完成必填信息后再确认!");
					return false;
				}
			}
		}
		return true;
	}
	
	//后台请求将返回一个定单参数作为支付请求参数
	public void toPrepareOrder(OrderInfo orderInfo) {
		Bundle bundle = new Bundle();
		// The activity details travel along with the order so the payment screen can show them.
		bundle.putSerializable("key_order", orderInfo);
		bundle.putSerializable("key_entity", activityInfo);
		toActivity(PreparePayActivity.class, bundle);
	}
	
	//构建条目布局
	public void buildItemViews() {
		if (applyItems != null) {
			// Items with no detail, or with a category outside 1 to 5, get no widget, so they are
			// also left out of validation and submission.
			for (int i=0;i<applyItems.size();i++) {
				ActivityApplyPostItem postItem = applyItems.get(i);
				ActivityApplyPostItem.ActivityApplyDetailItem itemDetailItem = postItem.getActivityApplyDetailItem();
				if (itemDetailItem != null) {
					switch (itemDetailItem.getCategory()) {
					case 1:
						DynamicSignleEditView signleEdit = new DynamicSignleEditView(this);
						signleEdit.setmPostItem(postItem);
						container.addView(signleEdit);
						break;	
					case 2:
						DynamicRadioView radio = new DynamicRadioView(this);
						radio.setmPostItem(postItem);
						container.addView(radio);
						break;
					case 3:
						DynamicMultiEditView multiEdit = new DynamicMultiEditView(this);
						multiEdit.setmPostItem(postItem);
						container.addView(multiEdit);
						break;
					// Category 4 reuses the radio widget, so it looks and behaves like category 2.
					case 4:
						DynamicRadioView dropdown = new DynamicRadioView(this);
						dropdown.setmPostItem(postItem);
						container.addView(dropdown);
						break;
					case 5:
						DynamicCheckView dynamicCheckView = new DynamicCheckView(this);
						dynamicCheckView.setmPostItem(postItem);
						container.addView(dynamicCheckView);
						break;
					}
				}
			}
		}
	}
	
	//支付成功
		@Subscribe
		public void onEventMainThread(PayResultActivity activity) {
			// Any posted PayResultActivity closes this screen, but only while it is registered
			// between onCreate and onDestroy.
			finish();
		}
}
