/*
 * Sort picker dialog reusing the age picker layout: a wheel shows the menu_sort string array and
 * the confirm text returns the item under the wheel to a SortListener. SortWheelScrollListener
 * keeps the scrolling flag true while the wheel moves; display shows the dialog on the activity's
 * UI thread.
 */
package com.velbenor.sports.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.adapter.ArrayWheelAdapter;
import com.velbenor.sports.views.widget.AppDialog;

public class SortDialog extends AppDialog implements View.OnClickListener {
    private WheelVerticalView wheelView;
    private TextView sureButton;
    boolean scrolling;
    private String[] sortItems;
    private int sortIndex;
    private SortListener listener;
    private Activity activity;

    public SortDialog(Activity context) {
        super(context);
        this.activity = context;
        // Loaded before initView, which builds the wheel from it.
        sortItems = getContext().getResources().getStringArray(R.array.menu_sort);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_selected_age, null);
        wheelView = (WheelVerticalView) view.findViewById(R.id.wv_age);
        wheelView.setViewAdapter(new ArrayWheelAdapter(getContext(), sortItems));
        sureButton = (TextView) view.findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);

        wheelView.addChangingListener(new SortWheelChangeListener(this));
        wheelView.addScrollingListener(new SortWheelScrollListener(this));

        setContentView(view);
    }

    public void runOnUi(Runnable action) {
        activity.runOnUiThread(action);
    }

    public void display() {
        runOnUi(new SortShowRunnable(this));
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is ignored and the dialog stays open; otherwise it
        // dismisses, then reports sortItems at the wheel's current position, e.g. position 1 gives
        // the second entry.
        if (listener != null) {
            dismiss();

            int index = wheelView.getCurrentItem();
            String age = sortItems[index];
            listener.onSortSelected(this, age);

        }
    }

    public interface SortListener {
        void onSortSelected(AppDialog dialog, String result);
    }
}
