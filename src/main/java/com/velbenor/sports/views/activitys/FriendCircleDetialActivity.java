/*
 * Detail screen for one friend-circle post, with a header above the inherited comment list. The
 * header shows the author, city, post time, text and an image pager with dot indicators. It takes
 * the post id from the intent and asks FriendCircleDetailPresenter for the detail and its
 * comments. The presenter fills the header through bindCircle, and this activity forwards item,
 * image and back-press events to it.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.FriendCircleInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.presenter.FriendCircleDetailPresenter;
import com.velbenor.sports.util.DateUtil;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.adapter.ImagesPagerAdapter;
import com.velbenor.sports.views.listener.PraiseCommentView;
import com.velbenor.sports.views.widget.AppAlertDialog;

import java.io.Serializable;
import java.util.List;

public class FriendCircleDetialActivity extends BaseCommentActivity implements
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, PraiseCommentView {
    private ViewPager viewPager;
    private TextView contentView;
    private TextView nameView, cityView, timeView;
    private ImageView headIconView;
    private FriendCircleDetailPresenter presenter;
    private long activityId;
    private RadioGroup tabsGroup;
    private AppAlertDialog dialog;
    private String fieldText;
    private LinearLayout layout;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_friend_circle_detial;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image loader is set up before the loads start because bindCircle uses mImageLoader.
        // presenter and activityId must already be set by super.onCreate.
        initImageLoader();
        presenter.loadDetail(activityId);
        presenter.loadComments(activityId);
    }

    @Override
    public void initPresenter() {
        presenter = new FriendCircleDetailPresenter(this);
        // The presenter also serves as the base class's comment presenter, and targetId copies
        // activityId. initDatas must therefore run first, or comments target id 0.
        commentPresenter = presenter;
        targetId = activityId;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initCommentList();
        View view = View.inflate(this, R.layout.header_friend_circle_detial, null);
        viewPager = (ViewPager) view.findViewById(R.id.vp_img);
        viewPager.setOnPageChangeListener(this);
        // Keeps up to three neighbouring pages on each side in memory.
        viewPager.setOffscreenPageLimit(3);
        headIconView = (ImageView) view.findViewById(R.id.iv_head_icon);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        cityView = (TextView) view.findViewById(R.id.tv_city);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        tabsGroup = (RadioGroup) view.findViewById(R.id.v_tabs);
        addHeaderView(view);
        setLeftButtonResoure(null);
        setTitle(getStringFromResoure(R.string.title_detial));
    }

    @Override
    protected void initDatas() {
        activityId = getIntent().getLongExtra("key_activity_id", 0L);
    }

    public void openImagePage(List<ImageInfo> imgs, int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_imgs_obj", (Serializable) imgs);
        bundle.putInt("key_img_position", index);
        toActivity(ImagePageActivity.class, bundle);
    }

    /**
     * Builds a page dot the same way as DadaShowDetailActivity does. The radio circle is hidden
     * and the selector is drawn on the right instead. The dot is 5dp wide with 5dp margins, is not
     * clickable, and the first one is checked.
     */
    private void addIndicator(int index) {
        RadioButton indicator = new RadioButton(this);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.cicle_selector);
        rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        indicator.setButtonDrawable(android.R.color.transparent);
        indicator.setCompoundDrawables(null, null, rightDrawable, null);
        indicator.setClickable(false);
        int width = DensityUtil.dip2px(this, 5.0F);
        RadioGroup.LayoutParams indicatorLayoutParams = new RadioGroup.LayoutParams(width, width);
        indicatorLayoutParams.leftMargin = width;
        indicatorLayoutParams.rightMargin = width;
        indicator.setLayoutParams(indicatorLayoutParams);
        tabsGroup.addView(indicator);
        if (index == 0) {
            tabsGroup.check(indicator.getId());
        }
    }

    public void bindCircle(FriendCircleInfo.FriendCircle friendCircle) {
        contentView.setText(friendCircle.getShowDesc());
        praiseCountView.setText(friendCircle.getPraiseNum()
                + "");
        commentCountView.setText(friendCircle.getCommentNum()
                + "");
        mImageLoader.displayImage(
                friendCircle.getMemberLogo(), headIconView, mOpt);
        nameView.setText(friendCircle.getMemberName());
        cityView.setText(friendCircle.getCity());
        // createdTime holds epoch milliseconds as text and is shown to the minute in
        // year-month-day hour:minute form. Long.parseLong throws NumberFormatException for a null
        // or non-numeric value.
        timeView.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", Long.parseLong(friendCircle
                .getCreatedTime())));
        ImagesPagerAdapter adapter = new ImagesPagerAdapter(this, friendCircle.getImagesList(),
                false);
        adapter.setClickListener(this);
        viewPager.setAdapter(adapter);
        // The pager is only made visible when there is at least one image. Dots appear only for
        // two or more images, so four images give four dots.
        if (friendCircle.getImagesList().size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
        }
        if (friendCircle.getImagesList().size() > 1) {
            for (int i = 0; i < friendCircle.getImagesList().size(); i++) {
                addIndicator(i);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.onItemClick(position, id);
    }

    public void dismissDialog() {
        // Dismisses the dialog only if one exists and is showing, so a call with none open does
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing the screen is left to the presenter.
        presenter.onBackPressed();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the checked dot on the same index as the selected page.
        tabsGroup.check(tabsGroup.getChildAt(index).getId());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onImageClick(int position) {
        presenter.onImageClick(position);
    }
}
