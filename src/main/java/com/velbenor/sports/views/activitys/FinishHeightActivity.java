/*
 * Collects sex and height before indoor running, writes them into the cached User, and saves it
 * through FinishHeightPresenter.updateUser. onSaveSuccess then opens IndoorRunActivity and closes
 * this screen. Height comes from a wheel dialog whose choice is delivered through a
 * HeightSelectedCallback built with this activity. height and heightText are package-private, so
 * that class can reach them.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.presenter.FinishHeightPresenter;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.widget.WheelDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 完成身高填写
 */
public class FinishHeightActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout manLayout;
    private RelativeLayout womanLayout;
    private RelativeLayout choiceLayout;

    private ImageView manBackground;
    private ImageView womanBackground;
    private ImageView finishButton;
    TextView heightText;

    /**
     * -1 means no choice was made, and the finish button then stores "1".
     */
    private int sex = -1;//1:男 0:女

    private FinishHeightPresenter presenter;
    /**
     * This default is saved if the picker never delivers a value.
     */
    int height = 170;


    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_heigh;
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new FinishHeightPresenter(this, getContext());
    }

    @Override
    protected void initView() {
        super.initView();
        manLayout = (RelativeLayout) findViewById(R.id.finish_hegih_man);
        womanLayout = (RelativeLayout) findViewById(R.id.finish_hegih_woman);
        choiceLayout = (RelativeLayout) findViewById(R.id.finish_heigh_choice);
        manBackground = (ImageView) findViewById(R.id.finish_hegih_man_bg);
        womanBackground = (ImageView) findViewById(R.id.finish_hegih_woman_bg);
        finishButton = (ImageView) findViewById(R.id.finish_hegih_finish);
        heightText = (TextView) findViewById(R.id.finish_hegih);
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        choiceLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_hegih_man:
                sex = 1;
                // Both backgrounds are set each time, so only the chosen sex shows its selected
                // drawable.
                manBackground.setBackgroundResource(R.drawable.btn_sex_boy_s);
                womanBackground.setBackgroundResource(R.drawable.btn_sex_girl);
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "室内跑步选择男");
                break;
            case R.id.finish_hegih_woman:
                sex = 0;
                womanBackground.setBackgroundResource(R.drawable.btn_sex_girl_s);
                manBackground.setBackgroundResource(R.drawable.btn_sex_boy);
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "室内跑步选择女");
                break;
            case R.id.finish_heigh_choice:
                showHeightPicker();
                break;
            case R.id.finish_hegih_finish:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "室内资料完成");
                User user = UserManager.getInstance().getUser(getContext());
                if (user != null) {
                    // The int is stored as a string, for example 0 becomes "0".
                    if (sex != -1) {
                        user.setSex(sex + "");
                    } else {
                        user.setSex("1");
                    }
                    user.setHeight(height);
                    saveUser(user);
                } else {
                    // With no cached user nothing is saved and the screen stays open.
                    showToast("网络异常请请重试");
                }
                break;
        }
    }

    /**
     * @function 选择身高
     */
    private void showHeightPicker() {
        List<String> data = new ArrayList<>();
        // This builds labels from "60 cm" to "219 cm", 160 entries, with "170 cm" at index 110.
        for (int i = 60; i < 220; i++) {
            data.add(i + " cm");
        }
        WheelDialog wheelDialog = new WheelDialog(getActivity(), data, false);
        // The dialog cannot be dismissed by touching outside it.
        wheelDialog.setCanceledOnTouchOutside(false);
        // The wheel always opens at "170 cm" (index 110), not at the current height value. The 100
        // fallback applies only if that label is absent from the list.
        int current = data.indexOf(170 + " cm");
        if (current < 0) {
            current = 100;
        }
        wheelDialog.setCurrent(current);
        wheelDialog.setResultCallback(new HeightSelectedCallback(this));
        wheelDialog.showNow();
    }

    /**
     * @function 保存用户信息
     */
    private void saveUser(User user) {
        presenter.updateUser(user);
    }

    public void onSaveSuccess() {
        // A null bundle means no extras are sent to IndoorRunActivity.
        openActivity(IndoorRunActivity.class, null);
        finish();
    }
}
