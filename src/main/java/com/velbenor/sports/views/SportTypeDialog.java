/*
 * Grid dialog of sport types built from AppConstants.HOBBY_LIST in one of three modes. Filter and
 * select modes pick one entry, which SportTypeItemClickListener reports through onHobbySelected
 * after dismissing; hobby mode toggles isSelected on entries, capped at five, and the finish
 * button reports all selected entries through onHobbiesSelected. The mode, listener, adapter,
 * activity and hobbies fields are package-private so that click listener can read them.
 */
package com.velbenor.sports.views;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.constants.AppConstants;
import com.velbenor.sports.views.adapter.SelectableSportTypeAdapter;
import com.velbenor.sports.views.adapter.SportTypeAdapter;
import com.velbenor.sports.views.widget.AppDialog;

import java.util.ArrayList;
import java.util.List;

public class SportTypeDialog extends AppDialog implements View.OnClickListener {
    public static final int TYPE_FILTER = 1;
    public static final int TYPE_SELECT = 2;
    public static final int TYPE_HOBBY = 3;
    /**
     * One of TYPE_FILTER, TYPE_SELECT or TYPE_HOBBY; any other value leaves adapter null.
     */
    int mode;

    SportTypeListener listener;
    BaseAdapter adapter;
    Activity activity;

    /**
     * Marks entries whose id matches each non-empty string, ignoring case; an id with no match
     * marks the last entry instead, e.g. ids {A, Q} with only A present mark A and the last entry.
     * Existing marks are never cleared, and an empty list only refreshes the grid.
     */
    public void setSelected(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                boolean selected = false;
                for (int j = 0; j < hobbies.size(); j++) {
                    if (list.get(i).equalsIgnoreCase(hobbies.get(j).id)) {
                        hobbies.get(j).isSelected = true;
                        selected = true;
                    }
                }

                if (!selected) {
                    hobbies.get(hobbies.size() - 1).isSelected = true;
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    public interface SportTypeListener {

        void onHobbySelected(HobbyEntity result);

        void onHobbiesSelected(List<HobbyEntity> result);
    }


    List<HobbyEntity> hobbies;

    public SportTypeDialog(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        hobbies = new ArrayList<>();
        mode = type;

        // Builds new HobbyEntity objects, so selection flags and the filter relabel change only
        // this dialog's entries, not the shared constant list.
        for (int i = 0; i < AppConstants.HOBBY_LIST.size(); i++) {
            HobbyEntity entity = AppConstants.HOBBY_LIST.get(i);
            hobbies.add(new HobbyEntity(entity.id, entity.name, entity.imgId));
        }
        // Filter mode turns the last entry into an "all sport types" choice with a blank id, which
        // needs HOBBY_LIST to be non-empty.
        if (TYPE_FILTER == mode) {
            hobbies.get(hobbies.size() - 1).id = "";
            hobbies.get(hobbies.size() - 1).name = "全部运动类型";
            hobbies.get(hobbies.size() - 1).imgId = R.drawable.sport_type_quanbu;
        }

        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_sport_type, null);
        TextView backButton = (TextView) view.findViewById(R.id.btn_left);
        backButton.setText(activity.getString(R.string.text_back));
        backButton.setOnClickListener(this);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        GridView gridView = (GridView) view.findViewById(R.id.sporty_type$gv);

        // Titles read "filter category", "select category" and "set hobbies"; only hobby mode
        // shows the finish button and uses the selectable adapter.
        switch (mode) {
            case TYPE_FILTER:
                titleView.setText("筛选类别");
                adapter = new SportTypeAdapter(activity, hobbies);
                break;
            case TYPE_SELECT:
                titleView.setText("选择类别");
                adapter = new SportTypeAdapter(activity, hobbies);
                break;
            case TYPE_HOBBY:
                titleView.setText("设置爱好");
                Button rightButton = (Button) view.findViewById(R.id.btn_right_1);
                rightButton.setText(activity.getString(R.string.text_finish));
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(this);
                adapter = new SelectableSportTypeAdapter(activity, hobbies);
                break;
        }

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SportTypeItemClickListener(this));
        setContentView(view);
    }

    public void display() {
        runOnUi(new SportTypeShowRunnable(this));
    }

    private void runOnUi(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public void setListener(SportTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                dismiss();
                break;
            // Dismisses even with no listener; selected entries are reported in grid order.
            case R.id.btn_right_1:
                dismiss();
                if (listener != null) {
                    List<HobbyEntity> list = new ArrayList<>();
                    for (int i = 0; i < hobbies.size(); i++) {
                        if (hobbies.get(i).isSelected) {
                            list.add(hobbies.get(i));
                        }
                    }

                    listener.onHobbiesSelected(list);
                }
                break;
        }
    }
}
