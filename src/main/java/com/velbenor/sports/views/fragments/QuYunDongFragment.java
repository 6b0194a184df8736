/*
 * Start screen with three buttons. Two of them open SportActivity with a "key_type" extra, and the
 * third opens DataCenterActivity with no extras. newInstance stores an "index" argument that this
 * class never reads.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velbenor.sports.R;
import com.velbenor.sports.views.activitys.DataCenterActivity;
import com.velbenor.sports.views.activitys.SportActivity;

public class QuYunDongFragment extends BaseFragment implements View.OnClickListener {
    private Button runButton;
    private Button dataButton;
    private Button extraSportButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qu_yundong;
    }

    @Override
    protected void initViews(View view) {
        runButton = (Button) view.findViewById(R.id.btn_paobu);
        dataButton = (Button) view.findViewById(R.id.btn_data);
        extraSportButton = (Button) view.findViewById(R.id.btn_qixing);

        runButton.setOnClickListener(this);
        dataButton.setOnClickListener(this);
        extraSportButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        // Only the two SportActivity cases fill the bundle: type 0 for the btn_paobu button and 2
        // for btn_qixing. The data case passes null instead. Ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.btn_paobu:
                args.putInt("key_type", 0);
                toActivity(SportActivity.class, args);
                break;
            case R.id.btn_qixing:
                args.putInt("key_type", 2);
                toActivity(SportActivity.class, args);
                break;
            case R.id.btn_data:
                toActivity(DataCenterActivity.class, null);
                break;
        }
    }

    public static QuYunDongFragment newInstance(int index) {
        QuYunDongFragment fragment = new QuYunDongFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "趣跑";
    }
}
