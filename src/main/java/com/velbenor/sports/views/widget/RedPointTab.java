/*
 * Button that paints a badge above its horizontal centre: a filled circle with the count when
 * counts are shown, otherwise a small dot. setNewMessageCount turns a number into countStr and a
 * text shift in left, and onDraw reads those on the next redraw. An empty countStr draws no badge.
 */
package com.velbenor.sports.views.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.velbenor.sports.R;
import com.velbenor.sports.util.DensityUtil;

/**
 * 继承Button，实现带消息提醒的tab标签
 */
public class RedPointTab extends Button {

  /**
   * Empty means no badge; only setNewMessageCount changes it.
   */
  private String countStr = "";
  //文字内容左右距离
  private int left = 18;
  /**
   * Pixel distance from the button's midpoint to the badge centre; public, so callers can move the
   * badge after construction.
   */
  public int offset = 0;
  private int dip_15;
  private int dip_20;
  private int dip_3;
  private boolean mIsShowCount;

  /**
   * @param context context
   */
  public RedPointTab(Context context) {
    super(context);
    offset = DensityUtil.dip2px(context, 20);
    dip_15 = DensityUtil.dip2px(context, 15);
    dip_20 = DensityUtil.dip2px(context, 20);
    dip_3 = DensityUtil.dip2px(context, 3);
  }

  public RedPointTab(Context context, AttributeSet attrs) {
    super(context, attrs);
    offset = DensityUtil.dip2px(context, 20);
    dip_15 = DensityUtil.dip2px(context, 15);
    dip_20 = DensityUtil.dip2px(context, 20);
    dip_3 = DensityUtil.dip2px(context, 3);
  }

  @SuppressLint("DrawAllocation") @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (!TextUtils.isEmpty(countStr)) {
      Paint c = new Paint();
      c.setColor(getResources().getColor(R.color.orange_text_color));
      if (mIsShowCount) {
        // The 15dp radius makes a 30dp circle touching the top edge; the 28px text starts left
        // pixels before the centre on a 20dp baseline.
        canvas.drawCircle(getWidth() / 2 + offset, dip_15, dip_15, c);
        c.setTextSize(28);
        c.setColor(Color.WHITE);
        canvas.drawText(countStr, getWidth() / 2 + offset - left, dip_20, c);
      } else {
        // Without counts, a 3dp-radius dot sits at the same horizontal spot.
        canvas.drawCircle(getWidth() / 2 + offset, dip_3, dip_3, c);
      }
    }
  }

  /**
   * set mention before tab
   *
   * @param newmsgcount count
   * @param isShowCount 是否需要显示数字
   */
  public void setNewMessageCount(int newmsgcount, boolean isShowCount) {
    // This first invalidate covers the early return below, so a cleared badge is still repainted.
    invalidate();
    countStr = "";
    mIsShowCount = isShowCount;
    // Over 99 collapses to "99+"; e.g. 5 gives "5" shifted 8px, 42 gives "42" shifted 18px, and 0
    // or a negative count leaves the badge empty.
    if (newmsgcount > 99) {
      countStr = "99+";
      left = 23;
    } else if (newmsgcount > 0) {
      if (newmsgcount < 10) {
        left = 8;
      } else {
        left = 18;
      }
      countStr = Integer.toString(newmsgcount);
    } else {
      return;
    }

    invalidate();
  }
}
