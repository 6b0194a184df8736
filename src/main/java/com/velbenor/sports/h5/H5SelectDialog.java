/*
 * A dialog with a vertical wheel that lists mSorts through MapWheelAdapter, plus a confirm text
 * button. Showing it and handling the confirm are both posted to the activity's UI thread. On
 * confirm the dialog hides, turns the selected map into JSON with Gson, and calls the page's
 * callback through the owning H5Plugin's loadJavascript.
 */
package com.velbenor.sports.h5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.WheelVerticalView;

import com.google.gson.Gson;
import com.velbenor.sports.R;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.activitys.WebActivity;
import com.velbenor.sports.views.adapter.MapWheelAdapter;
import com.velbenor.sports.views.widget.AppDialog;

import java.util.List;
import java.util.Map;

public class H5SelectDialog extends AppDialog implements View.OnClickListener {
    private int mType;
    List<Map<String, Object>> mSorts;
    String mCallback;
    H5Plugin h5Plugin;
    WheelVerticalView mWellSort;
    private TextView mTvSure;
    boolean scrolling;
    private WebActivity mActivity;

    public H5SelectDialog(WebActivity context, List<Map<String, Object>> lists, H5Plugin h5Plugin, String callback) {
        super(context);
        this.mActivity = context;
        this.mSorts = lists;
        this.mCallback = callback;
        this.h5Plugin = h5Plugin;
        // Views are built in the constructor, so showSort can be called right after construction.
        initViews();
    }

    /**
     * Lets a cached dialog send its next choice to a different page callback.
     */
    public void setMCallBack(String mCallback) {
        this.mCallback = mCallback;
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_h5_selected, null);
        mWellSort = (WheelVerticalView) view.findViewById(R.id.wv_age);
        mWellSort.setViewAdapter(new MapWheelAdapter(getContext(), mSorts));
        mTvSure = (TextView) view.findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(this);

        mWellSort.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

            }
        });
        mWellSort.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                scrolling = false;
            }
        });
        setContentView(view);
    }

    public void runOnUIThread(Runnable runnable) {
        mActivity.runOnUiThread(runnable);
    }

    public void showSort() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // DensityUtil.dip2px converts 250 dp to pixels for the current screen density
                // before the value goes to showDialog.
                showDialog(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 250));
            }
        });
    }

    @Override
    public void onClick(View v) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                hide();
                // The wheel index points into mSorts, the same list the adapter shows, so the
                // position and the entry match.
                int currentItem = mWellSort.getCurrentItem();

                Map<String, Object> map = mSorts.get(currentItem);
                Gson gson = new Gson();
                String toJson = gson.toJson(map);
                // Pass the selected entry as JSON to the page's callback function
                if (h5Plugin != null && mCallback != null) {
                    // With callback "onPick" and JSON {"id":1} this builds (function(){return
                    // onPick('{"id":1}')})(). The result is stored back into mCallback, so a later
                    // confirm without setMCallBack wraps that expression again.
                    mCallback = "(function(){return " + mCallback + "('" + toJson + "')})()";
                    h5Plugin.loadJavascript(mCallback);
                }
            }

        });


    }
}
