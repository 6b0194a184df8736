/*
 * Age picker dialog: a vertical wheel lists the menu_age string array, and the confirm text
 * dismisses the dialog and hands the string under the wheel to an AgeSelectListener. The wheel's
 * change and scroll listeners are given this dialog. display runs a ShowDialogTask through
 * runOnUi, which uses the owning activity's UI thread, running at once when already on it.
 */
package com.velbenor.sports.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.adapter.ArrayWheelAdapter;
import com.velbenor.sports.views.widget.AppDialog;

public class AgeSelectDialog extends AppDialog implements View.OnClickListener {
    private WheelVerticalView wheelView;
    private TextView sureButton;
    private String[] ages;
    boolean changed;
    private AgeSelectListener listener;
    private int ageIndex;
    private Activity activity;

    public AgeSelectDialog(Activity context) {
        super(context);
        this.activity = context;
        // Must be loaded before initView, which builds the wheel adapter from this array and
        // indexes it on confirm.
        ages = getContext().getResources().getStringArray(R.array.menu_age);
        initView();
    }

    public void runOnUi(Runnable action) {
        activity.runOnUiThread(action);
    }


    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_selected_age, null);
        wheelView = (WheelVerticalView) view.findViewById(R.id.wv_age);
        wheelView.setViewAdapter(new ArrayWheelAdapter(getContext(), ages));
        sureButton = (TextView) view.findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);

        wheelView.addChangingListener(new DialogWheelChangeListener(this));
        wheelView.addScrollingListener(new ScrollFlagListener(this));

        setContentView(view);
    }

    public void display() {
        runOnUi(new ShowDialogTask(this));
    }

    public void setListener(AgeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set the click does nothing and the dialog stays open; otherwise it
        // dismisses, then the wheel position, e.g. 2, picks ages[2] as the result.
        if (listener != null) {
            dismiss();

            int index = wheelView.getCurrentItem();
            String age = ages[index];
            listener.onAgeSelected(this, age);

        }
    }

    public interface AgeSelectListener {
        void onAgeSelected(AppDialog dialog, String result);
    }
}
