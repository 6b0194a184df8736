/*
 * Two-wheel profession picker: the left wheel lists the parent names from
 * SportConstants.PROFESSIONS and the right wheel lists the child entries of whichever parent is
 * selected. Construction inflates the layout, fills both wheels and preselects the first parent.
 * When the parent wheel stops scrolling, the child wheel is rebuilt and reset to its first item.
 * Tapping the confirm text dismisses the dialog and passes the selected pair to the callback
 * registered through setResultCallback.
 */
package com.velbenor.sports.views.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.WheelVerticalView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ProfessionEntity;
import com.velbenor.sports.model.constants.SportConstants;
import com.velbenor.sports.util.DisplayUtils;
import com.velbenor.sports.views.adapter.StringWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业选择对话框
 *
 */

public class ProfessionSelectDialog extends AppDialog implements View.OnClickListener{
    StringWheelAdapter mParenetAdapter;
    WheelVerticalView mParentWheel;

    private StringWheelAdapter mSonAdapter;
    private WheelVerticalView mSonWheel;

    private TextView mTvSure;

    private Activity mActivity;

    private String mParent;
    private String mSon;
    private ResultCallback mCallback;

    public ProfessionSelectDialog(Activity cxt) {
        super(cxt);
        mActivity = cxt;
        initViews();
    }

    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.layout_selected_profession, null);
        mParentWheel = (WheelVerticalView) contentView.findViewById(R.id.wv_parent);
        mSonWheel = (WheelVerticalView) contentView.findViewById(R.id.wv_son);
        mTvSure = (TextView) contentView.findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(this);

        mParentWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                // do-nothing
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                // Runs only once scrolling has finished, so the child list is rebuilt once per
                // settle and not for each item passed.
                String selectParent = mParenetAdapter.getItem(mParentWheel.getCurrentItem());
                initSonAdapter(selectParent);
            }
        });
        initParentAdapter();
        mParentWheel.setCurrentItem(0);

        // Requires PROFESSIONS to be non-empty; this first entry matches the parent wheel position
        // set just above.
        String defaultParent = SportConstants.PROFESSIONS.get(0).getParentPro();
        initSonAdapter(defaultParent);

        this.setContentView(contentView);
    }

    private void initParentAdapter() {
        List<String> parentlist = new ArrayList<>();

        int size = SportConstants.PROFESSIONS.size();
        for(int i = 0; i< size; i++) {
            parentlist.add(SportConstants.PROFESSIONS.get(i).getParentPro());
        }
        mParenetAdapter = new StringWheelAdapter(mActivity, parentlist);
        mParentWheel.setViewAdapter(mParenetAdapter);
    }


    /**
     * Only the first entity whose parent name equals parentPro contributes children; if none
     * matches, the child wheel gets an empty list. Each call replaces the previous child adapter.
     */
    final void initSonAdapter(String parentPro) {
        List<String> strings = new ArrayList<>();

        int size = SportConstants.PROFESSIONS.size();
        for(int i = 0; i < size; i++) {
            ProfessionEntity professionEntity = SportConstants.PROFESSIONS.get(i);
            if (!parentPro.equals(professionEntity.getParentPro())) { // 父目录不匹配
                continue;
            }

            for(int j= 0; j < professionEntity.getSonPro().length; j++) {
                strings.add(professionEntity.getSonPro()[j]);
            }
            break;
        }

        mSonAdapter = new StringWheelAdapter(mActivity, strings);
        mSonWheel.setViewAdapter(mSonAdapter);
        mSonWheel.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Dismisses whether or not a callback is set; the selection is read from the current wheel
        // positions only when a callback exists.
        dismiss();

        if (mCallback != null) {
            mParent = mParenetAdapter.getItem(mParentWheel.getCurrentItem());
            mSon = mSonAdapter.getItem(mSonWheel.getCurrentItem());
            mCallback.onResult(mParent, mSon);
        }

    }

    public interface ResultCallback {
        void onResult(String first, String two);
    }


    public void runOnUIThread(Runnable runnable) {
        mActivity.runOnUiThread(runnable);
    }


    /**
     * Posts the show call to the activity's UI thread, so this may be called from another thread;
     * showDialog receives wrap-content and 250 dp converted to pixels.
     */
    public void showProfession() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                showDialog(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(), 250));
            }
        });
    }

    public void setResultCallback(ResultCallback cb) {
        mCallback = cb;
    }
}
