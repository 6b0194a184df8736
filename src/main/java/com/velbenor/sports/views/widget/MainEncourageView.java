/*
 * A banner that inflates its own layout and shows either a finished message or an interest rate
 * step with its percentage, chosen by setData.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;

public class MainEncourageView extends LinearLayout{

    private LinearLayout mUnfinishedLayout;
    private TextView mFinishedText;
    private TextView mUnfinishedText;
    private TextView mInterestRateText;

    public MainEncourageView(Context context) {
        super(context);
        init(context);
    }

    public MainEncourageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainEncourageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view itself, so the child lookups below find the layout's views;
        // every constructor runs this.
        inflate(context, R.layout.view_main_encourage,this);
        mUnfinishedLayout = (LinearLayout) findViewById(R.id.interest_rate$unfinished$layout);
        mFinishedText = (TextView)findViewById(R.id.interest_rate$finished$text);
        mUnfinishedText = (TextView)findViewById(R.id.interest_rate$unfinished$text);
        mInterestRateText = (TextView)findViewById(R.id.interest_rate$text);
    }


    /**
     * When locked, only the finished text shows. Otherwise the unfinished layout shows the rate as
     * addRate followed by a percent sign, e.g. 3 gives 3%, with the step message for a rate of 2
     * and the run message for any other.
     */
    public void setData(boolean interestRateIsLock,int addRate){
        if (interestRateIsLock) {
            mUnfinishedLayout.setVisibility(View.GONE);
            mFinishedText.setVisibility(View.VISIBLE);
        }else {
            mUnfinishedLayout.setVisibility(View.VISIBLE);
            if(addRate==2){
                mUnfinishedText.setText(R.string.text_interest_rate_step_before);
            }else{
                mUnfinishedText.setText(R.string.text_interest_rate_run_before);
            }
            mInterestRateText.setText(addRate+"%");
            mFinishedText.setVisibility(View.GONE);
        }
    }
}
