/*
 * Builds a horizontal strip of RelaySiteView children, one per RelayLine, after marking each line
 * with its route position and its progress against the distance covered. Each child gets an equal
 * share of the screen width. The flags set here decide which icons and colors
 * RelaySiteView.setData shows.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velbenor.sports.util.ViewUtils;
import com.velbenor.sports.model.bean.RelayLine;

import java.util.List;

public class RelayLineView extends LinearLayout {
    public RelayLineView(Context context) {
        super(context);
    }

    public RelayLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelayLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<RelayLine> lineList, double distance) {
        // Children are built only on the first call that has a non-empty list. Later calls are
        // ignored while children exist, so a new distance does not refresh the strip.
        if (getChildCount() <= 0 && lineList != null && lineList.size() > 0) {
            for (int i = 0; i < lineList.size(); i++) {
                RelayLine line = lineList.get(i);
                // site type: -1 origin, 1 end
                if (i == 0) {
                    line.setSiteType(-1);
                }
                // In a one-element list this overrides the -1 just set, so the single site is
                // treated as the end.
                if (i == lineList.size() - 1) {
                    line.setSiteType(1);
                }
                if (distance >= line.getDistance()) {
                    line.setIsReach(true);
                } else {
                    line.setIsReach(false);
                }
                if (i < lineList.size() - 1) {
                    RelayLine nextLine = lineList.get(i + 1);
                    // Example: stations at 1000 and 3000 give half = 1000. A distance of 2500
                    // passes (1500 > 1000) and lies inside the segment, so runMark is 2. A
                    // distance of 1800 gives runMark 1.
                    double half = (nextLine.getDistance() - line.getDistance()) / 2;
                    if ((distance - line.getDistance()) > half) {
                        line.setIsPass(true);
                    } else {
                        line.setIsPass(false);
                    }
                    // runMark is set only on the line whose segment contains distance. Other
                    // lines, and the last line, keep the value they arrived with.
                    if (distance >= line.getDistance() && distance < nextLine.getDistance()) {
                        if (line.isPass()) {
                            line.setRunMark(2);
                        } else {
                            line.setRunMark(1);
                        }
                    }
                }
            }
            // Integer division: a 1080-pixel screen with 7 sites gives 154 each, leaving 2 pixels
            // unused.
            int width = ViewUtils.getScreenWidth(getContext()) / lineList.size();
            for (int i = 0; i < lineList.size(); i++) {
                RelaySiteView siteView = new RelaySiteView(getContext());
                siteView.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
                addView(siteView);
                siteView.setData(lineList.get(i));
            }
        }
    }
}
