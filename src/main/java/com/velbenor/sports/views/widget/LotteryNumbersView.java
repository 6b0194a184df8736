/*
 * Builds a row of round digit badges for a lottery draw, coloring each by whether the user's digit
 * at that position matches the drawn one. Set the length with setNumberLength before calling
 * initStyle, which builds the row only once.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;

public class LotteryNumbersView extends LinearLayout {

    private TextView[] mViews;
    private int mNumbersLength=5;
    private Context mContext;

    public void setNumberLength(int numbersLength){
        this.mNumbersLength = numbersLength;
    }

    public int getNumberLength() {
        return mNumbersLength;
    }

    public LotteryNumbersView(Context context) {
        super(context,null);
        this.mContext = context;
    }

    public LotteryNumbersView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        this.mContext = context;
    }

    public LotteryNumbersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Both strings must have at least mNumbersLength characters, or charAt throws; empty input or
     * a row already built leaves the view untouched. Each badge shows the drawn digit from
     * lotteryResult.
     */
    public void initStyle(String result,String lotteryResult,float distance,boolean isFinish) {
        if (TextUtils.isEmpty(result) || TextUtils.isEmpty(lotteryResult) || mViews != null) {
            return;
        }
        mViews = new TextView[mNumbersLength];
        //外边距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(mContext, 30), dip2px(mContext, 30));
        //内边距
        LinearLayout.LayoutParams pramas2 = new LinearLayout.LayoutParams(dip2px(mContext, 30), dip2px(mContext,30));
        // Every badge but the last gets a right margin of distance dp as the gap; the last one
        // uses params, with no margin.
        pramas2.setMargins(0, 0, dip2px(mContext,distance), 0);
        params.gravity= Gravity.CENTER;
        for (int i=0;i<mNumbersLength;i++){
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            // A finished draw grays every badge. Otherwise a matching digit is blue when it is the
            // first of five or the only digit, orange elsewhere; e.g. result 12345 against 12945
            // gives blue, orange, gray, orange, orange.
            if (isFinish) {
                textView.setBackgroundResource(R.drawable.shape_lottery_number_gray);
            }else{
                if (String.valueOf(result.charAt(i)).equals(String.valueOf(lotteryResult.charAt(i)))) {
                    if ((i == 0 && mNumbersLength == 5) || mNumbersLength == 1) {
                        textView.setBackgroundResource(R.drawable.shape_lottery_number_blue);
                    } else {
                        textView.setBackgroundResource(R.drawable.shape_lottery_number_orange);
                    }
                }else{
                    textView.setBackgroundResource(R.drawable.shape_lottery_number_gray);
                }
            }
            mViews[i] = textView;
            mViews[i].setTextSize(18);
            mViews[i].setTextColor(mContext.getResources().getColor(R.color.white));
            mViews[i].setText(String.valueOf(lotteryResult.charAt(i)));
            if (i==mNumbersLength-1) {
                addView(textView, params);
            }else{
                addView(textView, pramas2);
            }
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest: 7 dp at density 1.5 is 10.5, and adding 0.5
     * before truncating gives 11.
     */
    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
