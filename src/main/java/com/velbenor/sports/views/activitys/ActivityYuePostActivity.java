/*
 * Collects the fields of an activity post (title, description, fee, head count, contact, area plus
 * detailed address, start and end time) and hands them to a HobbyPostPresenter for checking and
 * submission. Radio groups show or hide the fee and head-count inputs. The area comes either from
 * an AreaSelectDialog or from an address screen's result. The two times come from a date-time
 * picker whose TimeSetListener writes both the shown text and the submitted startTime and endTime
 * strings. The post button handler reads all of this at click time, so each time stays null until
 * the user picks it.
 */
package com.velbenor.sports.views.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.BasePostPresenter;
import com.velbenor.sports.presenter.HobbyPostPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.AreaSelectDialog;
import com.velbenor.sports.views.SportTypeDialog;

import java.util.Date;

/**
 * 活动约跑发布Activity<br>
 */
public class ActivityYuePostActivity extends BasePostActivity implements
        RadioGroup.OnCheckedChangeListener, AreaSelectDialog.OnAreaSelectListener {

    /**
     * 标题输入框
     */
    private EditText titleEdit;
    /**
     * 描述输入框
     */
    private EditText descEdit;
    /**
     * 费用输入框
     */
    private EditText feeEdit;
    /**
     * 人数输入框
     */
    private EditText personNumEdit;
    /**
     * 联系方式输入框
     */
    private EditText contactEdit;
    /**
     * 活动开始时间
     */
    private TextView startTimeView;
    /**
     * 活动结束时间
     */
    private TextView endTimeView;
    /**
     * 活动开始时间字符串
     */
    private String startTime;
    /**
     * 活动结束时间字符串
     */
    private String endTime;
    /**
     * 费用选择
     */
    private RadioGroup feeGroup;
    /**
     * 人数选择
     */
    private RadioGroup personNumGroup;
    /**
     * 免费
     */
    private RadioButton freeRadio;
    /**
     * 付费
     */
    private RadioButton moneyRadio;
    /**
     * 不限
     */
    private RadioButton noLimitRadio;
    /**
     * 限制
     */
    private RadioButton limitRadio;

    TextView sportTypeView;

    /**
     * Shows the chosen area. Its text is validated and is also placed in front of the detailed
     * address on submit. It is overwritten either by onAreaSelected or by an address screen
     * result.
     */
    private TextView addrView;

    /**
     * 详细地址输入框
     */
    private EditText addrDetailEdit;

    /**
     * 选择地址requestCode
     */
    public static final int REQUEST_ADDR = 1;

    /**
     * Delegates to newPresenter, whose declared return type is HobbyPostPresenter; the casts in
     * the click and area handlers rely on the presenter being the one made here.
     */
    @Override
    protected BasePostPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_activity_release;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleEdit = (EditText) findViewById(R.id.et_title);
        addrView = (TextView) findViewById(R.id.tv_addr);
        descEdit = (EditText) findViewById(R.id.et_desc);
        feeEdit = (EditText) findViewById(R.id.et_fee);
        personNumEdit = (EditText) findViewById(R.id.et_person_num);
        contactEdit = (EditText) findViewById(R.id.et_contact);
        startTimeView = (TextView) findViewById(R.id.tv_time);
        sportTypeView = (TextView) findViewById(R.id.tv_sport_type);
        endTimeView = (TextView) findViewById(R.id.tv_last_time);
        feeGroup = (RadioGroup) findViewById(R.id.group_fee);
        personNumGroup = (RadioGroup) findViewById(R.id.group_person_num);
        feeGroup.setOnCheckedChangeListener(this);
        personNumGroup.setOnCheckedChangeListener(this);
        addrDetailEdit = (EditText) findViewById(R.id.et_addr);
        freeRadio = (RadioButton) findViewById(R.id.radio_free);
        moneyRadio = (RadioButton) findViewById(R.id.radio_money);
        noLimitRadio = (RadioButton) findViewById(R.id.radio_no_limit);
        limitRadio = (RadioButton) findViewById(R.id.radio_limit);
        Button btnRight1 = (Button) findViewById(R.id.btn_right_1);
        // Widens the right title button to 50 dp, converted to pixels for the screen density,
        // since it carries the post text rather than an icon.
        btnRight1.getLayoutParams().width=DensityUtil.dpToPx(this, 50.0F);
        setTitle(R.string.title_activity_yue_release);
        setLeftButtonResoure(null);
        setRightButtonResoure1(R.drawable.right_btn_bg,
                getStringFromResoure(R.string.text_post));
    }

    @Override
    public void onClickRight1(View v) {
        // Flags are sent as the strings "0" or "1". isFull becomes "1" only when the limited
        // head-count radio is checked, and isCharge only when the paid radio is checked, so a
        // group with neither choice checked counts as no limit and free.
        String isFull = "0";
        String isCharge = "0";
        if (limitRadio.isChecked()) {
            isFull = "1";
        }
        if (moneyRadio.isChecked()) {
            isCharge = "1";
        }
        // Submission happens only when validateInput accepts the title, description, area text,
        // contact and both time strings. The fee and head-count texts are sent even when their
        // inputs are hidden, and the flags tell which of them apply. The address sent is the area
        // text followed directly by the detail text: area "A" and detail "B 12" give "AB 12".
        if (((HobbyPostPresenter) presenter).validateInput(titleEdit.getText()
                .toString(), descEdit.getText().toString(), addrView.getText()
                .toString(), contactEdit.getText().toString(), startTime,
                endTime)) {
            ((HobbyPostPresenter) presenter)
                    .submitPostWithImages(
                            titleEdit.getText().toString(),
                            descEdit.getText().toString(), isFull,
                            personNumEdit.getText().toString(), isCharge,
                            feeEdit.getText().toString(),
                            addrView.getText().toString()
                                    + addrDetailEdit.getText().toString(),
                            contactEdit.getText().toString(), startTime,
                            endTime, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only REQUEST_ADDR with RESULT_OK, so a cancelled address screen leaves addrView
        // unchanged. The "key_addr" extra is the joined area-plus-detail string that
        // AddressChoiceActivity returns.
        if (requestCode == REQUEST_ADDR && resultCode == RESULT_OK) {
            addrView.setText(data.getStringExtra("key_addr"));
        }
    }

    /**
     * Both time fields go through showDateTimePicker; the view passed in decides whether the
     * listener fills endTime or startTime.
     */
    public void onClickLastTime(View view) {
        showDateTimePicker(endTimeView);
    }

    public void onClickTime(View view) {
        showDateTimePicker(startTimeView);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves both groups, told apart by reference. Choosing free hides the fee
        // input and any other fee choice shows it; choosing no limit hides the head-count input
        // and any other choice shows it.
        if (group == feeGroup) {
            if (checkedId == R.id.radio_free) {
                feeEdit.setVisibility(View.GONE);
            } else {
                feeEdit.setVisibility(View.VISIBLE);
            }
        } else if (group == personNumGroup) {
            if (checkedId == R.id.radio_no_limit) {
                personNumEdit.setVisibility(View.GONE);
            } else {
                personNumEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds a picker callback to one of the two time views; as an inner class it can write the
     * activity's startTime and endTime fields directly.
     */
    class TimeSetListener extends com.github.jjobes.slidedatetimepicker.f {
        private TextView targetView;

        TimeSetListener(TextView targetView) {
            this.targetView = targetView;
        }

        @Override
        public void a() {
            super.a();
        }

        @Override
        public void a(Date date) {
            // The chosen date is formatted twice: "yyyy-MM-dd HH:mm" for display and "yyyy-MM-dd
            // HH:mm:ss" for submission. A pick at 18:30 therefore shows "… 18:30", while the
            // stored string also carries seconds.
            long timeMillis = DateUtils.toMillis(date);
            String timeStr = DateUtils.formatTime("yyyy-MM-dd HH:mm",
                    timeMillis);
            // The target is compared by reference with the activity's two views; a target that is
            // neither of them only gets its text set.
            if (targetView == startTimeView) {
                startTime = DateUtils.formatTime("yyyy-MM-dd HH:mm:ss",
                        timeMillis);
            } else if (targetView == endTimeView) {
                endTime = DateUtils.formatTime("yyyy-MM-dd HH:mm:ss",
                        timeMillis);
            }
            targetView.setText(timeStr);
        }

    }

    /**
     * 显示日期和时间的选择器
     */
    public void showDateTimePicker(TextView targetView) {
        // Each call creates a new TimeSetListener with the clicked view as its target, so repeated
        // opens of either field never share a listener.
        com.github.jjobes.slidedatetimepicker.g dtSlider = new com.github.jjobes.slidedatetimepicker.g.a_2(getSupportFragmentManager())
                .a(new TimeSetListener(targetView)).a(new Date()).a();
        dtSlider.a(R.style.dialog);
        dtSlider.a();
    }

    @Override
    protected int getImageGridId() {
        return R.id.gv_imgs;
    }

    public void onClickSportTypes(View view) {
        SportTypeDialog dialog = new SportTypeDialog(getActivity(), 2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new ActivityHobbyListener(this));
        dialog.display();
    }

    /**
     * Protected factory, so a subclass can return another HobbyPostPresenter and reuse this whole
     * screen.
     */
    protected HobbyPostPresenter newPresenter() {
        return new HobbyPostPresenter(this);
    }

    public void onClickAddr(View view) {
        AreaSelectDialog dialog = new AreaSelectDialog(this, 1);
        dialog.setListener(this);
        dialog.show9();
    }

    /**
     * When the picked city equals the in_city resource string, the province is shown and
     * cityAreaId stays empty. Otherwise the city is shown and also passed on as the id. In both
     * cases the presenter receives the province and that id through setFilters.
     */
    @Override
    public void onAreaSelected(Dialog dialog, String provinceId,
                               String province, String city) {
        String cityAreaId = "";
        if (getStringFromResoure(R.string.in_city).equals(city)) {
            addrView.setText(province);
        } else {
            addrView.setText(city);
            cityAreaId = city;
        }
        ((HobbyPostPresenter) presenter).setFilters(province, cityAreaId);
    }
}
