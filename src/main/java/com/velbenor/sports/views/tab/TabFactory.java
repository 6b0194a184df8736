/*
 * Builds equal-width tab buttons inside a RadioGroup, one per call, with a divider view between
 * neighbouring tabs. Callers add tabs in index order from 0 to size-1, and the index becomes the
 * view id, so the group's checked id equals the selected tab's index.
 */
package com.velbenor.sports.views.tab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velbenor.sports.R;
import com.velbenor.sports.util.DensityUtil;

public class TabFactory {

    private TabFactory() {
    }

    /**
     * Adds a tab button with id {@code i} to the group; the first tab is checked,
     * and every tab except the last is followed by a vertical divider.
     */
    public static void addTab(Context context, RadioGroup radioGroup, final String text, int i, final int size) {
        RadioButton tab = new RadioButton(context);
        // A transparent button drawable hides the radio circle, which leaves the text and the tab
        // selector background.
        tab.setButtonDrawable(android.R.color.transparent);
        tab.setText(text);
        tab.setTextColor(context.getResources().getColorStateList(R.color.color_rbt_yellow));
        tab.setGravity(Gravity.CENTER);
        tab.setBackgroundResource(R.drawable.selector_tabs);
        // A zero width with weight 1 shares the row equally: three tabs each get a third of the
        // width left after the 1 px dividers.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        // Makes the id the tab index. Dividers are children of the same group, so tab i sits at
        // child index 2i; for example, tab 2 is child 4.
        tab.setId(i);
        tab.setLayoutParams(layoutParams);
        radioGroup.addView(tab);
        if (i == 0)
            radioGroup.check(tab.getId());
        // With size 3, dividers follow tabs 0 and 1 only, which puts 5 children in the group.
        if(i<size-1){
            View view=new View(context);
            // A 6 dp margin, converted to pixels, keeps the divider clear of the top and bottom
            // edges.
            int dp=DensityUtil.dp2px(context,6.0F);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,dp,0,dp);
            view.setLayoutParams(params);
            view.setBackgroundResource(R.color.split_bg);
            radioGroup.addView(view);
        }
    }
}
