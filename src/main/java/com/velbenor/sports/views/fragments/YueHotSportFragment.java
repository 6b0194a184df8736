/*
 * Lists sport topics of one type, either as a swipeable card stack or as a scrolling list, and
 * lets the user open, inspect or remove them. The type comes from the fragment arguments and is
 * passed to the YueHotSportPresenter built in initView. That presenter loads pages of topics and
 * calls back showTopics, addCard and removeTopCard. The fragment is registered with EventBus from
 * onAttach to onDetach, and each YueSportShowStyle event switches between card and list mode.
 * Pull-to-refresh and a changed sort code both reset the presenter to its first page and reload.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.model.bean.YueSportShowStyle;
import com.velbenor.sports.presenter.YueHotSportPresenter;
import com.velbenor.sports.util.DateFormatUtils;
import com.velbenor.sports.util.DisplayUtils;
import com.velbenor.sports.util.SportTypeUtils;
import com.velbenor.sports.views.adapter.HotSportAdapter;
import com.velbenor.sports.views.listener.EnrollActionListener;
import com.velbenor.sports.views.widget.AppDialog;
import com.velbenor.sports.views.widget.AppSwipeRefreshLayout;
import com.velbenor.sports.views.widget.YueSportHotCardLayout;
import com.velbenor.sports.views.widget.YueSportScoreView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 热门运动以及运动列表
 */
public class YueHotSportFragment extends BasePagerFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EnrollActionListener {

	private AppSwipeRefreshLayout refreshLayout;

	private RelativeLayout emptyLayout;

	ListView listView;

	YueSportHotCardLayout cardLayout;

	private ImageView previousBtn;

	private ImageView chatBtn;

	private ImageView nextBtn;

	/**
	 * Set both in newInstance and from the arguments in onCreate. The argument copy is what
	 * survives when the system recreates the fragment through its empty constructor.
	 */
	int sportType;

	YueHotSportPresenter presenter;

	HotSportAdapter adapter;

	/**
	 * Sort code, which stays 3 until an activity result supplies a different non-zero code.
	 */
	private int sortType = 3;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_yue_hotsport;
	}

	@Override
	public String getTitle() {
		String label = "";
		switch (sportType) {
		case 1:
			label = "";
			break;
		case 2:
			label = "";
			break;
		case 3:
			label = "";
			break;
		}
		return label;
	}

	private void setSportType(int mType) {
		this.sportType = mType;
	}

	public static YueHotSportFragment newInstance(int mType) {
		YueHotSportFragment f = new YueHotSportFragment();
		f.setSportType(mType);
		Bundle b = new Bundle();
		b.putInt("index", mType);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSportType(getArguments().getInt("index"));
	}

	@Override
	public void startRefresh() {
		// Shows the spinner before loading, and hideLoadding turns it off again.
		refreshLayout.setRefreshing(true);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Resetting the page first makes loadTopics fetch from the start rather than from the
		// current page.
		presenter.resetPage();
		presenter.loadTopics(false);
	}

	public String getSortLabel() {
		String uploadType = null;
		// Only codes 1 and 2 have a label. Any other code, including the default 3, returns null.
		switch (sortType) {
		case 1:
			uploadType = "";
			break;
		case 2:
			uploadType = "";
			break;
		}
		return uploadType;
	}

	@Override
	public void loadMore() {
		presenter.loadMoreTopics(false);
	}

	@Override
	public void hideLoadding() {
		super.hideLoadding();
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Paired with unregister in onDetach, so the bus holds this fragment only while it is
		// attached.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(YueSportShowStyle showModal) {
		// Each YueSportShowStyle post switches the display mode through showCardView.
		showCardView(showModal.isCard());
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);

		refreshLayout = (AppSwipeRefreshLayout) rootView.findViewById(R.id.lv_list);
		refreshLayout.setOnRefreshListener(this);

		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.list$layout);

		listView = (ListView) rootView.findViewById(R.id.content);
		cardLayout = (YueSportHotCardLayout) rootView.findViewById(R.id.card$layout);
		previousBtn = (ImageView) rootView.findViewById(R.id.sport_card$previous$img);
		chatBtn = (ImageView) rootView.findViewById(R.id.sport_card$chat$img);
		nextBtn = (ImageView) rootView.findViewById(R.id.sport_card$next$img);
		// The fragment starts in card mode with the list container hidden.
		cardLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		presenter = new YueHotSportPresenter(this,
				sportType);
		presenter.init();
		cardLayout.setmPresenter(presenter);
		// The first load passes true, while refreshes and paging pass false.
		presenter.loadTopics(true);
	}

	public void showCardView(boolean cardModal) {
		// Card mode hides the list container and gives the parent a gradient top. List mode does
		// the reverse and uses a plain colour. The parent fragment must be a YueYunDongFragment or
		// the cast fails.
		if (cardModal) {
			emptyLayout.setVisibility(View.GONE);
			cardLayout.setVisibility(View.VISIBLE);
			((YueYunDongFragment) getParentFragment()).setTopBackgroundResource(R.drawable.img_card_gradient);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			cardLayout.setVisibility(View.GONE);
			int color = getResources().getColor(R.color.normal_bg);
			((YueYunDongFragment) getParentFragment()).setTopBackgroundColor(color);
		}
	}

	/** 展示活动列表 */
	public void showTopics(final List<YueSportDetailInfo.Topic> list) {
		runOnUiThread(new Runnable() {
			public void run() {
				// The first call creates the adapter and makes this fragment its listener. Later
				// calls hand new data to the same adapter, so the listener binding is kept.
				if (adapter == null) {
					adapter = new HotSportAdapter(list);
					adapter.setListener(YueHotSportFragment.this);
					listView.setAdapter(adapter);
				} else {
					adapter.setData(list);
				}
			}
		});
	}

	public void addCard(YueSportDetailInfo.Topic topic) {
		// Each non-null topic is added to the stack and the three buttons are rebound. A null
		// topic unbinds them, so taps on them do nothing.
		if (topic != null) {
			cardLayout.addDragView(topic, true);
			previousBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cardLayout.toPrevious();
				}
			});
			chatBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.openChat();
				}
			});
			nextBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cardLayout.toNext();
				}
			});
		} else {
			previousBtn.setOnClickListener(null);
			chatBtn.setOnClickListener(null);
			nextBtn.setOnClickListener(null);
		}
	}

	public void removeTopCard() {
		// Child 0 is never removed, and with one child or none this does nothing.
		if (cardLayout.getChildCount() > 1) {
			cardLayout.removeViewAt(1);
		}
	}

	/** 刷新列表 */
	public void refreshList() {
		// adapter is assigned only in showTopics, so this needs topics to have been shown once.
		adapter.notifyDataSetChanged();
	}

	/** 按当前排序方式重新加载 */
	public void reloadWithSort() {
		presenter.reloadWithSort(sortType);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and the request code is not checked.
		switch (resultCode) {
		case Activity.RESULT_OK:
			Bundle sortExtras = data.getExtras();
			int typeTag = sortExtras.getInt("", 0);
			// A zero code, or one equal to the current code, changes nothing. For example, with
			// sortType 3 a result of 1 sets sortType to 1 and reloads from the first page, while a
			// result of 3 triggers no reload.
			if (typeTag != 0 && typeTag != sortType) {
				sortType = typeTag;
				presenter.resetPage();
				presenter.loadTopics(false);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Maps the three card button ids to the same actions that addCard binds.
		switch (v.getId()) {
		case R.id.sport_card$previous$img:
			cardLayout.toPrevious();
			break;
		case R.id.sport_card$chat$img:
			presenter.openChat();
			break;
		case R.id.sport_card$next$img:
			cardLayout.toNext();
			break;
		}
	}

	@Override
	public void onItemPreview(int position) {
	}

	@Override
	public void onItemSelected(int position) {
		// Tapping a list item opens that topic, while a long press shows the summary dialog
		// instead.
		presenter.openTopic(position);
	}

	@Override
	public void onItemLongClick(int position) {
		showTopicDialog(position);
	}

	@Override
	public void onItemDoubleClick(int position) {

	}

	@Override
	public void onItemToggled(int position) {
	}

	@Override
	public void onItemRemoved(int position) {
		// Removal is delegated to the presenter by list position.
		presenter.removeTopic(position);
	}

	/** 显示运动详情简介 */
	private void showTopicDialog(int position) {
		YueSportDetailInfo.Topic topic = presenter.getTopic(position);
		// No dialog is shown when the presenter has no topic at that position.
		if (topic == null) {
			return;
		}
		AppDialog dialog = new AppDialog(getContext());
		// The dialog is shown before setContentView, so its window exists for the sizing and view
		// lookups below.
		dialog.show();
		dialog.setContentView(R.layout.dialog_yue_sport_des);
		Window window = dialog.getWindow();
		// The width is the screen width minus 20 dp converted to pixels. For example, if dp2px
		// gives 60 px, a 1080 px screen yields a 1020 px wide dialog.
		int dialogWidth = screenWidth - DisplayUtils.dp2px(getContext(), 20.0f);
		window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		RoundedImageView headImg = (RoundedImageView) window.findViewById(R.id.sport_list$head$img);
		TextView nameText = (TextView) window.findViewById(R.id.sport_list$name$text);
		TextView tagText = (TextView) window.findViewById(R.id.sport_list$tag$text);
		TextView createTimeText = (TextView) window.findViewById(R.id.sport_list$create_time$text);
		ImageView sportTypeImg = (ImageView) window.findViewById(R.id.sport_list$sport_type$img);
		TextView sportNameText = (TextView) window.findViewById(R.id.sport_list$sport_name$text);
		TextView sportCityText = (TextView) window.findViewById(R.id.sport_list$sport_city$text);
		TextView depositText = (TextView) window.findViewById(R.id.sport_list$deposit$text);
		TextView sportDateText = (TextView) window.findViewById(R.id.sport_list$sport_date$text);
		TextView sportEndText = (TextView) window.findViewById(R.id.sport_list$sport_end$text);
		TextView wantNumText = (TextView) window.findViewById(R.id.sport_list$want_num$text);
		YueSportScoreView scoreView = (YueSportScoreView) window.findViewById(R.id.sport_list$score$text);
		TextView descText = (TextView) window.findViewById(R.id.sport_list$desc$text);

		MemberInfo memberInfo = topic.getMember();

		// The load is posted to the image view so it runs later on the UI thread. By then the view
		// normally has the size that LogoLoadTask uses to pick the image.
		headImg.post(new LogoLoadTask(headImg,
				memberInfo.getMemberLogo()));
		// A missing alias or title falls back to fixed placeholder text.
		nameText.setText(TextUtils
				.isEmpty(memberInfo.getMemberAlias()) ? "name" : memberInfo.getMemberAlias());
		tagText.setVisibility(View.GONE);
		createTimeText.setVisibility(View.VISIBLE);
		createTimeText.setText(DateFormatUtils.formatRelative(getContext(),topic.getCreatedTime())
				+ "");
		scoreView.setVisibility(View.GONE);
		int resid = SportTypeUtils.getSportIcon(topic.getParentCategory());
		// A non-positive icon id means the category has no icon, so the jogging icon is used.
		if (resid > 0) {
			sportTypeImg.setBackgroundResource(resid);
		} else {
			sportTypeImg.setBackgroundResource(R.drawable.ico_sport_genre_jogging);
		}
		sportNameText.setText(TextUtils.isEmpty(topic
				.getTopicTitle()) ? "sport name" : topic.getTopicTitle());
		double distance = topic
				.getGeoDistance();
		// Distances below 0.01 show blank. Larger ones are shown with two decimals, e.g. 3.456
		// becomes 3.46.
		if (distance < 0.01) {
			sportCityText.setText("");
		} else {

			DecimalFormat decimalFormat = new DecimalFormat("#0.00");

			sportCityText.setText(decimalFormat.format(topic
					.getGeoDistance()) + "");
		}
		sportDateText.setText(DateFormatUtils.format(
				topic.getBeginTime(), ""));
		wantNumText.setText(topic.getLimitNumber() + "");
		// An empty deposit shows a blank field.
		if (TextUtils.isEmpty(topic.getDeposit())) {
			depositText.setText("");
		} else {
			depositText.setText("" + topic.getDeposit());
		}
		sportEndText.setText(DateFormatUtils.format(
				topic.getEndTime(), ""));
		descText.setText(topic.getTopicContent());
		// Touching outside the dialog closes it.
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Loads the member logo sized to the image view as it is when the task runs.
	 */
	private class LogoLoadTask implements Runnable {

		private String logoUrl;

		private ImageView imageView;

		public LogoLoadTask(ImageView img, String url) {
			this.imageView = img;
			this.logoUrl = url;
		}

		@Override
		public void run() {
			// Width and height are read when run is called, not when the task is created, which is
			// why the task is posted to the view.
			String imgUrl = DisplayUtils.getResizedImageUrl(logoUrl,
					imageView.getWidth(), imageView.getHeight(), 1.0f);
			imageLoader.displayImage(imgUrl, imageView, imageOptions);
		}
	}

}
