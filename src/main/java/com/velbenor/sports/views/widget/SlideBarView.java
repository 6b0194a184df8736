/*
 * Vertical letter index strip, A to Z plus "#", drawn in equal slots; a touch maps its Y position
 * to a slot and reports that letter. dispatchTouchEvent keeps the chosen slot in choose, and
 * onDraw highlights the letter at that slot. The listener is told showBg true while the finger is
 * down and false on release. Selection only changes when a listener is set.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velbenor.sports.R;
import com.velbenor.sports.util.DensityUtil;

/**
 * 自定义名称排序（字母索引）
 */
public class SlideBarView extends View {
    // 触摸事件
    private OnTouchLetterChangeListenner listenner;
    // 字母索引
    public static String[] mLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private Paint paint = new Paint();
    private boolean showBg = false;
    /**
     * -1 means nothing is selected; touch handling sets it back to -1 on release.
     */
    private int choose = -1;// 选中

    public SlideBarView(Context context) {
        super(context);
    }

    public SlideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer division: with a height of 540, each of the 27 slots is 20px, and any remainder
        // stays unused at the bottom.
        int itemH = height / mLetters.length;

        // 画字母
        for (int i = 0; i < mLetters.length; ++i) {
            paint.setColor(getResources().getColor(R.color.desc_text_color));
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtil.dip2px(getContext(), 13));
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.orange_text_color));
                paint.setFakeBoldText(true);
            }
            // Centres the glyph horizontally; the baseline sits at the bottom edge of slot i.
            float posX = width / 2 - paint.measureText(mLetters[i]) / 2;
            float posY = i * itemH + itemH;
            canvas.drawText(mLetters[i], posX, posY, paint);
            // Reset so that a chosen letter's highlight colour and bold do not carry into the next
            // letter.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float y = event.getY();
        // Maps Y by the full height: y=100 over 540px gives (int)(100/540*27)=5, the letter F. y
        // at or below the height gives 27 or more, and y far enough above the top goes negative;
        // both are rejected below. Small negative values truncate to 0.
        final int index = (int) (y / getHeight() * mLetters.length);
        // 备份
        final int tempIndex = choose;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                // Notifies only when the slot changes and a listener exists; without a listener
                // choose stays as it was and nothing is highlighted.
                if (tempIndex != index && listenner != null) {
                    if (index >= 0 && index < mLetters.length) {
                        // 滑动到新的字母块
                        choose = index;
                        listenner.onTouchLetterChange(showBg, mLetters[index]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tempIndex != index && listenner != null) {
                    if (index >= 0 && index < mLetters.length) {
                        choose = index;
                        listenner.onTouchLetterChange(showBg, mLetters[index]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                showBg = false;
                // Release reports the last chosen letter once more with showBg false, then clears
                // the highlight.
                if (listenner != null && choose != -1 && choose < mLetters.length) {
                    listenner.onTouchLetterChange(showBg, mLetters[choose]);
                }
                choose = -1;
                invalidate();// 复位
                break;
            default:
                break;
        }
        // Always true, so the strip consumes every touch sequence and keeps receiving its MOVE and
        // UP events.
        return true;
    }

    /**
     * 设置触摸事件监听
     */
    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        this.listenner = listenner;
    }

    /**
     * 触摸事件接口
     */
    public interface OnTouchLetterChangeListenner {

        /**
         * 触摸事件监听
         *
         * @param showBg 是否改变背景
         */
        void onTouchLetterChange(boolean showBg, String s);
    }
}
