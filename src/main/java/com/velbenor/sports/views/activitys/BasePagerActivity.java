/*
 * Adds paging to a list screen. setupListView puts a "more" footer and scroll and touch listeners
 * on one ListView. The LoadingView callbacks change that footer's text and enabled state to show
 * loading, more to load, or nothing left. loadMore passes through onLoadMore to loadMoreComments,
 * which subclasses override to fetch the next page. initViews also adds a layout listener that
 * compares the visible window frame with the root height and reports the soft keyboard through
 * onInputShown and onInputHidden.
 */
package com.velbenor.sports.views.activitys;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velbenor.sports.R;
import com.velbenor.sports.views.LoadingView;
import com.velbenor.sports.util.DensityUtil;

/**
 * 分页列表界面：列表滑到底部或点“更多”时 loadMore()，上滑隐藏标题栏、下滑显示
 */
public abstract class BasePagerActivity extends BaseActivity implements LoadingView {

    /**
     * Set by setupListView and null until then; getScrollPosition and refreshList allow for that.
     */
    protected ListView pagerListView;
    /** 列表底部的“更多” */
    private TextView moreView;
    /**
     * The scaled touch slop in pixels for this device, read once in initViews; it stays 0 until
     * then.
     */
    int touchSlop;

    @Override
    protected void initViews() {
        super.initViews();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        View root = findViewById(android.R.id.content);
        // The listener runs on every layout pass of the content view, so keyboard checks happen
        // whenever the window is resized.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, root));
    }

    /** 绑定分页列表 */
    public void setupListView(ListView listView) {
        // Binding the same list again returns here, so no second footer or listener set is added.
        // A different list gets a new footer, and the old footer stays on the old list.
        if (listView == pagerListView) {
            return;
        }
        pagerListView = listView;
        moreView = new TextView(this);
        moreView.setText(R.string.text_more);
        moreView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(this, 12);
        moreView.setPadding(padding, padding, padding, padding);
        moreView.setOnClickListener(new BasePagerMoreClickListener(this));
        // The footer is added as a non-selectable item, so it responds only through its click
        // listener.
        listView.addFooterView(moreView, null, false);
        listView.setOnScrollListener(new BasePagerScrollListener(this));
        listView.setOnTouchListener(new BasePagerTouchListener(this));
    }

    /**
     * bindListView, showMembers and setPagerListView are other names for setupListView.
     */
    public void bindListView(ListView listView) {
        setupListView(listView);
    }

    public void showMembers(ListView listView) {
        setupListView(listView);
    }

    public void setPagerListView(ListView listView) {
        setupListView(listView);
    }

    /** 列表当前滚动到的位置 */
    public int getScrollPosition() {
        // Returns 0 when no list is bound, the same value as the top of a list.
        return pagerListView == null ? 0 : pagerListView.getFirstVisiblePosition();
    }

    /** 显示标题栏 */
    public void showControls() {
        View top = findViewById(R.id.top);
        if (top != null) {
            top.setVisibility(View.VISIBLE);
        }
    }

    /** 隐藏标题栏 */
    public void hideControls() {
        View top = findViewById(R.id.top);
        if (top != null) {
            top.setVisibility(View.GONE);
        }
    }

    /** 加载下一页 */
    public void loadMore() {
        // The default chain ends in an empty loadMoreComments, so nothing loads unless a subclass
        // overrides one of the three methods.
        onLoadMore();
    }

    public void onLoadMore() {
        loadMoreComments();
    }

    public void loadMoreComments() {
    }

    public void refreshData() {
    }

    public void startRefresh() {
    }

    public void searchClubs() {
    }

    public void refreshSearch() {
    }

    // ---------- LoadingView：列表底部的状态 ----------

    /** 正在加载下一页 */
    public void showLoading() {
        setMoreText(R.string.text_list_loading);
    }

    /** 加载结束(失败时可点“更多”重试) */
    @Override
    public void hideLoading() {
        // BaseActivity's own hideLoading runs first. The footer then goes back to "more", so after
        // a failed load the user can tap it to retry.
        super.hideLoading();
        setMoreText(R.string.text_more);
    }

    /** 已全部加载 */
    public void showEmpty() {
        setMoreText(R.string.text_list_no_more);
    }

    /** 还有下一页 */
    public void hideEmpty() {
        setMoreText(R.string.text_more);
    }

    private void setMoreText(int resId) {
        // Before setupListView there is no footer, so LoadingView calls made earlier are ignored.
        if (moreView != null) {
            moreView.setText(resId);
            // Only the "no more" text disables the footer, so no page past the last one can be
            // requested. Any other text, including the loading text, leaves it enabled.
            moreView.setEnabled(resId != R.string.text_list_no_more);
        }
    }

    public void showEmpty3() {
    }

    // ---------- 软键盘 ----------

    /** 软键盘弹出 */
    public void onInputShown() {
    }

    /** 软键盘收起 */
    public void onInputHidden() {
    }

    /** 数据变了，刷新列表 */
    public void refreshList() {
        if (pagerListView == null) {
            return;
        }
        ListAdapter adapter = pagerListView.getAdapter();
        // Once a footer has been added, the ListView reports a HeaderViewListAdapter wrapping the
        // real adapter, so the wrapped one is unwrapped here to notify it.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Adapters that do not extend BaseAdapter are not refreshed.
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
    }

    public void onListScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onTouchMove() {
    }

    /** 内容区高度明显变小时认为软键盘弹出 */
    static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final BasePagerActivity activity;
        final View root;
        /**
         * The last reported state. It starts false, so a keyboard that is hidden at start reports
         * nothing, and the first layout with it open reports shown.
         */
        boolean shown;

        KeyboardLayoutListener(BasePagerActivity activity, View root) {
            this.activity = activity;
            this.root = root;
        }

        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // The keyboard counts as open when the part of the root below the visible frame is
            // more than a quarter of the root height. For a 2000 px root, a bottom of 1200 leaves
            // 800 > 500, so it is shown; a bottom of 1900 leaves 100, so it is not.
            boolean nowShown = root.getRootView().getHeight() - visible.bottom > root.getRootView().getHeight() / 4;
            // Callbacks fire only when the state changes, not on every layout pass.
            if (nowShown != shown) {
                shown = nowShown;
                if (shown) {
                    activity.onInputShown();
                } else {
                    activity.onInputHidden();
                }
            }
        }
    }

    public String getStringById(int resId) {
        return getString(resId);
    }

    // 二代界面(布局里有 R.id.toolbar)
    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    /**
     * Falls back to the activity title when the layout has no R.id.toolbar.
     */
    public void setToolbarTitle(String title) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void setToolbarColor(int colorRes) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setBackgroundResource(colorRes);
        }
    }
}
