/*
 * Base for screens with an androidx Toolbar. setContentView inflates the layout and wraps it under
 * layout_base_toolbar when it has neither R.id.toolbar nor R.id.top. It then binds views with
 * ButterKnife, installs the toolbar as the support action bar with an up arrow, and calls
 * initToolbar. The title and right-button helpers look for toolbar$ ids first and fall back to
 * older title-bar ids, so they work with either layout and do nothing when neither view exists.
 * Many public methods are other names for BaseActivity's loading, navigation and keyboard helpers.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velbenor.sports.R;

/**
 * 二代界面的父类：顶部是 androidx Toolbar(R.id.toolbar)。
 * 布局里没有 toolbar 也没有一代标题栏(layout_title_bar)时，自动在内容上方加上 layout_base_toolbar。
 */
public abstract class BaseToolBarActivity extends BaseActivity {

    protected Toolbar toolbar;
    protected Handler handler;
    protected DisplayImageOptions imageOptions;
    /**
     * Set in setContentView: the full screen width and half of it as the height, for example 1080
     * and 540.
     */
    protected int imageWidth, imageHeight;

    @Override
    protected void initDatas() {
        super.initDatas();
        // readIntent runs before readIntentExtras, and both run after BaseActivity has read its
        // own data.
        readIntent();
        readIntentExtras();
    }

    /** 读取启动参数 */
    protected void readIntent() {
    }

    protected void readIntentExtras() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Copied from BaseActivity fields on each setContentView, so they hold values only once a
        // layout has been set.
        handler = mUiHandler;
        imageOptions = displayOptions;
        imageWidth = screenWidth;
        imageHeight = screenWidth / 2;
        // Inflated without a parent so it can be checked and wrapped before it is attached.
        // Because of that, the layout root's own layout_ attributes are not applied.
        View content = getLayoutInflater().inflate(layoutResID, null);
        // R.id.top marks the older title bar; if either bar is present, no toolbar is added.
        if (content.findViewById(R.id.toolbar) == null && content.findViewById(R.id.top) == null) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(R.layout.layout_base_toolbar, root);
            // The content fills the space below the added toolbar.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            content = root;
        }
        super.setContentView(content);
        // Binding runs after the view tree is set, so ButterKnife finds the views whether or not
        // they were wrapped.
        butterknife.ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The empty title is set before setSupportActionBar so the toolbar shows no default
            // text. Titles come from setToolbarTitle or the centered title view.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Called whether or not a toolbar was found.
        initToolbar();
    }

    /** 布局设置好后调用，子类在这里设置标题栏 */
    protected void initToolbar() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            // A null title becomes an empty string on the toolbar, but is passed to setTitle
            // unchanged when there is no toolbar.
            toolbar.setTitle(title == null ? "" : title);
        } else {
            setTitle(title);
        }
    }

    public void setToolbarTitle(String title, int color) {
        setToolbarTitle(title);
        if (toolbar != null) {
            toolbar.setTitleTextColor(color);
        }
    }

    public void setToolbarSubtitle(String subtitle) {
        if (toolbar != null) {
            toolbar.setSubtitle(subtitle);
        }
    }

    public void setToolbarColor(int colorRes) {
        setToolbarBackground(colorRes);
    }

    public void setToolbarBackground(int resId) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(resId);
        }
    }

    /** 居中的标题 */
    public void setCenterTitle(String title, int color) {
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setTextColor(color);
        }
    }

    public void setTitleWithColor(String title, int color) {
        setCenterTitle(title, color);
    }

    public void setTitleText(String title) {
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setTitleText(String title, int color) {
        setCenterTitle(title, color);
    }

    private TextView getTitleView() {
        // Uses the toolbar title view and falls back to the older tv_title; returns null if
        // neither exists.
        TextView titleView = (TextView) findViewById(R.id.toolbar$title$text);
        return titleView != null ? titleView : (TextView) findViewById(R.id.tv_title);
    }

    /** 返回箭头旁的文字，空串时隐藏 */
    public void setLeftText(String text) {
        TextView left = (TextView) findViewById(R.id.toolbar$left$text);
        if (left != null) {
            left.setText(text);
            // Hidden for null or empty text. The click listener is set on every call, whatever the
            // text.
            left.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            left.setOnClickListener(new BaseBackClickListener(this));
        }
    }

    public void setNavigationText(String text) {
        setLeftText(text);
    }

    public TextView setRightText(String text) {
        TextView right = getRightTextView();
        if (right != null) {
            right.setText(text);
            right.setVisibility(View.VISIBLE);
        }
        return right;
    }

    public TextView getRightText() {
        return getRightTextView();
    }

    public TextView getRightTextView() {
        TextView right = (TextView) findViewById(R.id.toolbar$right$text);
        // Falls back to btn_right_1; returns null if neither exists, and setRightText then returns
        // null too.
        return right != null ? right : (TextView) findViewById(R.id.btn_right_1);
    }

    public ImageView getRightImage() {
        return (ImageView) findViewById(R.id.toolbar$right$image);
    }

    public ImageView getSecondRightImage() {
        return (ImageView) findViewById(R.id.toolbar$right$image2);
    }

    /** 返回箭头的颜色 */
    public void setHomeIcon(int colorRes) {
        if (toolbar != null && toolbar.getNavigationIcon() != null) {
            // mutate() keeps the tint off other users of the same drawable, and SRC_ATOP colours
            // only the arrow's opaque pixels.
            toolbar.getNavigationIcon().mutate().setColorFilter(getResources().getColor(colorRes),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setBackIcon(int resId) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
        }
    }

    /** null 时不显示返回键 */
    public void setBackDrawable(Drawable drawable) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawable);
        }
    }

    @Override
    public void setLeftButtonResoure(int resId) {
        // With a toolbar, the navigation icon stands in for the older left button.
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
        } else {
            super.setLeftButtonResoure(resId);
        }
    }

    public void onClickShare(View view) {
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages from BaseActivity's handler are passed to the onMessage hook.
        onMessage(msg);
    }

    public void onMessage(Message msg) {
    }

    public void showLoading() {
        showLoadding(null);
    }

    public void showLoading(String msg) {
        showLoadding(msg);
    }

    public void dismissLoading() {
        hideLoadding();
    }

    public void navigateTo(Class c, Bundle extras) {
        toActivity(c, extras);
    }

    public void showSoftInput(EditText editText) {
        showInput(editText);
    }

    public void hideKeyboard() {
        hideSoftInput();
    }

    /** 输入框获取焦点，光标在末尾并弹出键盘 */
    public void setupEditText(EditText editText) {
        // The cursor is moved to the end before the keyboard opens.
        editText.setSelection(editText.getText().length());
        showInput(editText);
    }
}
