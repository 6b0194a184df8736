/*
 * Dialog listing map points of interest in a plain ListView, driven by a PoiSearchPresenter
 * created with this dialog. presenter.search fetches more results, started by tapping the
 * load-more footer or by scrolling to rest at the bottom; showPoiList, notifyDataChanged and the
 * footer methods update the view. A tapped row closes the dialog and goes to presenter.selectItem,
 * while onPoiSelected passes a result on to the PoiSelectListener.
 */
package com.velbenor.sports.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.PoiSearchPresenter;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.adapter.PoiAdapter;
import com.velbenor.sports.views.widget.AppDialog;
import com.velbenor.sports.views.widget.LoadMoreFooterView;

import java.util.List;

public class PoiListDialog extends AppDialog implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    protected int screenHeight;
    protected int screenWidth;

    private PoiAdapter adapter;
    private ListView listView;
    private LoadMoreFooterView footerView;

    private PoiSearchPresenter presenter;
    private PoiSelectListener listener;

    public PoiListDialog(Context context) {
        super(context);
        // The owner activity is set only for a BaseActivity; showPoiList, showMsg and
        // getStringResource read it, so other contexts leave them without one.
        if (context instanceof BaseActivity) {
            setOwnerActivity((BaseActivity) context);
        }
        initView();

    }

    private void initView() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();

        presenter = new PoiSearchPresenter(this);

        listView = new ListView(getContext());
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnScrollListener(this);

        footerView = new LoadMoreFooterView(getContext());
        footerView.setOnClickListener(this);
        // Added before any adapter is set, which ListView requires on older platform versions.
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(this);

        setContentView(listView);
    }

    public void showPoiList(List<PoiItem> list) {
        //数据适配
        adapter = new PoiAdapter(getContext(), list);
        // A new adapter per call, so the list passed in replaces whatever was shown before.
        listView.setAdapter(adapter);

        // The dialog height fills the screen minus the top bar and status bar, e.g. 1920 - 144 -
        // 72 = 1704 pixels.
        int top_Height = getContext().getResources().getDimensionPixelSize(R.dimen.top_height);
        int statusHeight = DensityUtil.getStatusBarHeight(getOwnerActivity());
        showDialog(0, 0, screenWidth, screenHeight - top_Height - statusHeight);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView == view) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE: // 停止滑动
                    //加载更多
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // getCount includes the footer, so with 20 rows the count is 21 and a
                        // search starts when position 20, the footer, is visible as scrolling
                        // stops; this repeats on every stop at the bottom.
                        presenter.search();
                    }
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listView == view) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v == footerView) {
            presenter.search();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the presenter handles the row; position counts from the first
        // data row since no header view is added.
        dismiss();
        presenter.selectItem(position);
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void loadMore() {
        presenter.search();
    }

    public void showFooterLoading() {
        if (footerView != null) {
            footerView.loadding();
        }
    }

    /**
     * Relies on the owner activity being a BaseActivity, as set by the constructor.
     */
    public void showMsg(String msg) {
        ((BaseActivity) getOwnerActivity()).showMsg(msg);
    }

    public String getStringResource(int resourceId) {
        return ((BaseActivity) getOwnerActivity()).getStringFromResoure(resourceId);
    }

    public void footerLoadSucceed() {
        if (footerView != null) {
            footerView.loadSucceed();
        }
    }

    public void footerLoadFail() {
        if (footerView != null) {
            footerView.loadFail();
        }
    }

    public void onPoiSelected(PoiItem result) {
        if (listener != null) {
            listener.onPoiSelected(result);
        }
    }

    public void setListener(PoiSelectListener listener) {
        this.listener = listener;
    }

    public interface PoiSelectListener {
        void onPoiSelected(PoiItem result);
    }
}
