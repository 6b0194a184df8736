/*
 * Renders one relay station from a RelayLine: a runner marker, a station icon, an end flag and the
 * station name. setData reads the flags computed by RelayLineView.setData. runMark picks which
 * runner image shows; siteType, isReach and isPass pick the icon drawables; isReach alone picks
 * the name color. The child views are looked up once in init, after the layout is inflated into
 * this view.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.RelayLine;

public class RelaySiteView extends LinearLayout {
    private ImageView mRunFirstImg;
    private ImageView mRunMiddleImg;
    private ImageView mSiteEndImg;
    private ImageView mSiteImg;
    private TextView mSiteText;

    public RelaySiteView(Context context) {
        super(context);
        init(context);
    }

    public RelaySiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RelaySiteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_relay_site_view, this);
        mRunFirstImg = (ImageView) findViewById(R.id.relay$run_first$img);
        mRunMiddleImg = (ImageView) findViewById(R.id.relay$run_middle$img);
        mSiteEndImg = (ImageView) findViewById(R.id.relay$site_end$img);
        mSiteImg = (ImageView) findViewById(R.id.relay$site$img);
        mSiteText = (TextView) findViewById(R.id.relay$site$text);
    }

    public void setData(RelayLine line) {
        int runMark = line.getRunMark();
        // Marks 1 and 2 each show exactly one of the two runner images, and any other mark hides
        // both. INVISIBLE keeps their space, so rows stay aligned.
        if (runMark == 1) {
            mRunFirstImg.setVisibility(VISIBLE);
            mRunMiddleImg.setVisibility(INVISIBLE);
        } else if (runMark == 2) {
            mRunFirstImg.setVisibility(INVISIBLE);
            mRunMiddleImg.setVisibility(VISIBLE);
        } else {
            mRunFirstImg.setVisibility(INVISIBLE);
            mRunMiddleImg.setVisibility(INVISIBLE);
        }
        // -1 is the origin, 0 a middle station and 1 the end. Any other value leaves the icons
        // from an earlier call unchanged.
        switch (line.getSiteType()) {
            case -1:
                if (line.isPass()) {
                    mSiteImg.setBackgroundResource(R.drawable.icon_origin);
                } else {
                    mSiteImg.setBackgroundResource(R.drawable.icon_origin_s);
                }
                mSiteEndImg.setVisibility(INVISIBLE);
                break;
            // Example: a station that is reached but not past the midpoint toward the next one
            // gets img_site_half; once past that midpoint it gets img_site.
            case 0:
                if (line.isReach() && line.isPass()) {
                    mSiteImg.setBackgroundResource(R.drawable.img_site);
                } else if (line.isReach() && !line.isPass()) {
                    mSiteImg.setBackgroundResource(R.drawable.img_site_half);
                } else {
                    mSiteImg.setBackgroundResource(R.drawable.img_site_unreached);
                }
                mSiteEndImg.setVisibility(INVISIBLE);
                break;
            // Only the end site shows the flag image, and isReach picks both the flag and the
            // station drawables.
            case 1:
                mSiteEndImg.setVisibility(VISIBLE);
                if (line.isReach()) {
                    mSiteEndImg.setImageResource(R.drawable.icon_flag);
                    mSiteImg.setBackgroundResource(R.drawable.icon_reach);
                } else {
                    mSiteEndImg.setImageResource(R.drawable.icon_flag_s);
                    mSiteImg.setBackgroundResource(R.drawable.icon_reach_pre);
                }
                break;
        }
        if (line.isReach()) {
            mSiteText.setTextColor(getResources().getColor(R.color.color_site_name));
        } else {
            mSiteText.setTextColor(getResources().getColor(R.color.color_text_gray));
        }
        mSiteText.setText(line.getAddress());
    }
}
