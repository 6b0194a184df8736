/*
 * Filter screen that reads the current filter from intent extras and displays it. It lets the user
 * change the sport type, the sex and either a time range or an age range, then returns all of
 * these as result extras when the right button is pressed. The key_flag extra chooses the mode of
 * the single time/age row: 1 edits time, and any other value opens the age picker. initViews reads
 * the fields that initDatas fills from the intent, so it depends on initDatas having run first.
 * Both the time picker and the age picker report through onTimeSelected, which tells them apart by
 * dialog type.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.AgeSelectDialog;
import com.velbenor.sports.views.SportTypeDialog;
import com.velbenor.sports.views.TimeSelectDialog;
import com.velbenor.sports.views.widget.AppDialog;

public class ScreenActivity extends BaseActivity implements AgeSelectDialog.AgeSelectListener, TimeSelectDialog.OnTimeSelectListener {
    /**
     * 筛选类型：0 年龄，1 时间
     */
    private int flag;
    /**
     * 时间或年龄显示的文字
     */
    private TextView timeText;
    /**
     * 运动类型显示的文字
     */
    TextView typeText;
    /**
     * 性别
     */
    private String sex;
    /**
     * 运动类型
     */
    SportsTypeInfo.SportType sportType;
    /**
     * 开始时间和结束时间
     */
    private String[] timeRange=new String[2];
    /**
     * 性别的tab
     */
    private RadioGroup sexGroup;
    /**
     * 年龄的开始和结束
     */
    private String fromAge,toAge;
    /**
     * 取消按钮
     */
    private TextView cancelButton;

    @Override
    protected void initViews() {
        super.initViews();
        timeText = (TextView) findViewById(R.id.tv_time);
        // The row label is changed only in time mode; otherwise it keeps the age label from the
        // layout.
        if (flag == 1) {
            ((TextView) findViewById(R.id.tv_time_or_age)).setText(getStringFromResoure(R.string.text_screen_time));
        }
        typeText = (TextView) findViewById(R.id.tv_type);
        cancelButton= (TextView) findViewById(R.id.btn_left);
        // Removes the drawables so the left button shows only the cancel text.
        cancelButton.setCompoundDrawables(null,null,null,null);
        cancelButton.setText(getStringFromResoure(R.string.text_cancel));
        setRightButtonResoure1(0, getStringFromResoure(R.string.text_finish));
        sexGroup = (RadioGroup) findViewById(R.id.group);
        setTitle(getStringFromResoure(R.string.title_activity_selected));
        setLeftButtonResoure(getStringFromResoure(R.string.text_cancel));
        // A missing or empty sex leaves the layout's default choice. Any value other than the boy
        // or girl text checks rb_all.
        if (!TextUtils.isEmpty(sex)) {
            if (getStringFromResoure(R.string.text_boy).equals(sex)) {
                sexGroup.check(R.id.rb_nan);
            } else if (getStringFromResoure(R.string.text_girl).equals(sex)) {
                sexGroup.check(R.id.rb_nv);
            } else {
                sexGroup.check(R.id.rb_all);
            }
        }
        // The label is "parent category" when a parent name exists; for example, parent "Ball" and
        // category "Tennis" give "Ball Tennis". Without a parent, only the category name is shown.
        if(sportType!=null){
            StringBuilder stringBuilder=new StringBuilder();
            if(!TextUtils.isEmpty(sportType.getParentName())) {
                stringBuilder.append(sportType.getParentName());
                stringBuilder.append(" ");
            }
            if(!TextUtils.isEmpty(sportType.getCategoryName()))
                stringBuilder.append(sportType.getCategoryName());
            typeText.setText(stringBuilder.toString());
        }
        else{
            typeText.setText(getStringFromResoure(R.string.text_screen_all));
        }
        if(flag==1){
            // In time mode, timeRange[0] holds the chosen menu label rather than a date, so it can
            // be shown as is.
            if(timeRange.length>0&&!TextUtils.isEmpty(timeRange[0])){
                timeText.setText(timeRange[0]);
            }
            else{
                timeText.setText(getStringFromResoure(R.string.text_no_limited));
            }
        }
        else if(flag==0){
            String[] ages=getResources().getStringArray(R.array.menu_age);
            if(!TextUtils.isEmpty(fromAge)) {
                // Checks the stored start age against the first five menu_age entries in order and
                // shows the first entry that starts with it; for example, a start age of "18"
                // matches an entry reading "18-25岁". If nothing matches, the text keeps its layout
                // value.
                if(ages[0].startsWith(fromAge))
                    timeText.setText(ages[0]);
                else if(ages[1].startsWith(fromAge))
                    timeText.setText(ages[1]);
                else if(ages[2].startsWith(fromAge))
                    timeText.setText(ages[2]);
                else if(ages[3].startsWith(fromAge))
                    timeText.setText(ages[3]);
                else if(ages[4].startsWith(fromAge))
                    timeText.setText(ages[4]);
            }
            else{
                timeText.setText(getStringFromResoure(R.string.text_no_limited));
            }
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // When key_flag is missing the mode is -1: onClickTime then opens the age picker, and
        // initViews fills neither the time nor the age text.
        flag = getIntent().getIntExtra("key_flag", -1);
        sex=getIntent().getStringExtra("key_sex");
        sportType=(SportsTypeInfo.SportType) getIntent().getSerializableExtra("key_sport_type");
        timeRange=getIntent().getStringArrayExtra("key_time");
        fromAge=getIntent().getStringExtra("key_from_age");
        toAge=getIntent().getStringExtra("key_to_age");
    }

    /**
     * 获取布局id
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_screen;
    }



    public void onClickTime(View v) {
        if (flag == 1) {
            TimeSelectDialog dialog = new TimeSelectDialog(this);
            dialog.setListener(this);
            dialog.show7();
        } else {
            AgeSelectDialog dialog = new AgeSelectDialog(this);
            dialog.setListener(this);
            dialog.display();
        }
    }

    @Override
    public void onClickRight1(View v) {
        // The result carries the sport type, the time range as [label, cutoff time], the age
        // bounds and the sex. The sex is empty unless boy or girl is checked.
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("key_sport_type",sportType);
        bundle.putStringArray("key_time",timeRange);
        bundle.putString("key_from_age",fromAge);
        bundle.putString("key_to_age",toAge);
        String sex="";
        if(sexGroup.getCheckedRadioButtonId()==R.id.rb_nan)
            sex=getStringFromResoure(R.string.text_boy);
        else if(sexGroup.getCheckedRadioButtonId()==R.id.rb_nv)
            sex=getStringFromResoure(R.string.text_girl);
        bundle.putString("key_sex",sex);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 点击类型
     */
    public void onClickCategory(View view){
        // Touching outside does not close this dialog; choices reach ScreenHobbyCallback, which is
        // bound to this activity.
        SportTypeDialog dialog=new SportTypeDialog(getActivity(),1);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new ScreenHobbyCallback(this));
        dialog.display();
    }

    @Override
    public void onAgeSelected(AppDialog dialog, String result) {
        // Age picks share the time handler, and the dialog's type selects the branch.
        onTimeSelected(dialog, result);
    }

    @Override
    public void onTimeSelected(AppDialog dialog,String selectedItem) {
        if (dialog instanceof TimeSelectDialog) {
            String[] items=getResources().getStringArray(R.array.menu_time);
            // The first menu item means no cutoff, so the end slot is emptied. Items 1 to 3 store
            // a cutoff twelve hours ago, yesterday or three days ago, written as year-month-day
            // hours:minutes:seconds. A value matching none of them leaves the filter unchanged.
            if(items[0].equals(selectedItem)){
                timeRange[0]=items[0];
                timeRange[1]="";
                timeText.setText(items[0]);
            }
            else if(items[1].equals(selectedItem)){
                String endTime= DateUtils.formatTime("yyyy-MM-dd HH:mm:ss",DateUtils.getCalendarTwelveHoursAgo().getTimeInMillis());
                timeRange[0]=items[1];
                timeRange[1]=endTime;
                timeText.setText(items[1]);
            }
            else if(items[2].equals(selectedItem)){
                String endTime= DateUtils.formatTime("yyyy-MM-dd HH:mm:ss",DateUtils.getYesterdayCalendar().getTimeInMillis());
                timeRange[0]=items[2];
                timeRange[1]=endTime;
                timeText.setText(items[2]);
            }
            else if(items[3].equals(selectedItem)){
                String endTime= DateUtils.formatTime("yyyy-MM-dd HH:mm:ss",DateUtils.getThreeDaysAgoCalendar().getTimeInMillis());
                timeRange[0]=items[3];
                timeRange[1]=endTime;
                timeText.setText(items[3]);
            }
        } else {
            String from="";
            String to="";
            // "不限" clears both bounds. Any other label has the 岁 and 以上 suffixes removed and is
            // split on "-". For example, "18-25岁" gives from "18" and to "25", while "60岁以上" gives
            // from "60" and an empty to.
            if(!"不限".equals(selectedItem)){
                String[] ages=selectedItem.replace("岁","").replace("以上","").split("-");
                from=ages[0];
                if(ages.length>1)
                    to=ages[1];
            }
            fromAge=from;
            toAge=to;
            timeText.setText(selectedItem);
        }
    }

}
