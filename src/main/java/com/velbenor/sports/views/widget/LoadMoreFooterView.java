/*
 * List footer that pairs a small spinner with a status text and switches between four states:
 * loading, failed, all loaded and idle. Each state method sets the spinner and text through show
 * and also sets whether the footer is clickable.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velbenor.sports.util.DensityUtil;

/**
 * 列表底部的"加载更多"
 */
public class LoadMoreFooterView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView textView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DensityUtil.dipToPx(context, 12);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView);
        // Starts idle, with no spinner and empty text, so the footer shows nothing until another
        // state method is called.
        loadSucceed();
    }

    /** 正在加载 */
    public void loadding() {
        show(true, "正在加载...");
        setClickable(false);
    }

    /** 可以点击加载更多 */
    public void loadFail() {
        show(false, "加载失败，点击重试");
        // Only the failure state leaves the footer clickable, so a tap can trigger a retry.
        setClickable(true);
    }

    /** 已全部加载 */
    public void loadAll() {
        show(false, "没有更多了");
        setClickable(false);
    }

    /** 加载完成，不显示内容 */
    public void loadSucceed() {
        show(false, "");
        setClickable(false);
    }

    private void show(boolean loading, String text) {
        // GONE rather than INVISIBLE, so the text moves into the spinner's space when nothing is
        // loading.
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(text);
    }
}
