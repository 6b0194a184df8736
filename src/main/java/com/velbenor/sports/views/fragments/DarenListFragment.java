/*
 * Hosts two show pages in a tabbed pager. initViews runs the base setup, configures the host
 * activity's right button, registers the recommended page at index 0 and the newest page at index
 * 1, then attaches a tab check listener. addTab builds one equally weighted radio button per page
 * and gives it a view id equal to its index, so a checked id and its page index coincide.
 */
package com.velbenor.sports.views.fragments;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velbenor.sports.R;
import com.velbenor.sports.views.activitys.BaseActivity;

/**
 * 达人秀显示滑动界面
 */
public class DarenListFragment extends MultiPagerFragment {


    @Override
    public int getPageCount() {
        // Must match the two addFragment calls in initViews, which use indices 0 and 1.
        return 2;
    }

    @Override
    public String getTitle() {
        return "哒人秀";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabs;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);



        setupPager();


        addFragment(new DarenRecomFragment(), 0);

        addFragment(new DarenNewerFragment(), 1);

        tabGroup.setOnCheckedChangeListener(new DarenListCheckListener(this));
    }

    private void setupPager(){
        final BaseActivity activity = (BaseActivity) getActivity();
        // Assumes the host is a BaseActivity whose layout has btn_right_2; any other host fails on
        // the cast.
        Button rightBtn = (Button) activity.findViewById(R.id.btn_right_2);

        activity.setRightButtonResoure2(R.drawable.icon_tianjiadarenxiu, "");

        rightBtn.setOnClickListener(new DarenListPostClickListener(this));


    }

    @Override
    protected void addTab(int i) {
        RadioButton button = new RadioButton(getActivity());
        button.setButtonDrawable(android.R.color.transparent);
        button.setText(fragments.get(i).getTitle());
        button.setTextColor(getResources().getColorStateList(R.color.color_rbt_yellow));
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.selector_tabs);

        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0F;


        button.setId(i);
        button.setLayoutParams(lp);
        tabGroup.addView(button);

        // Only index 1 is checked, so the second tab opens selected.
        if(1==i){
            tabGroup.check(button.getId());
        }
    }

}
