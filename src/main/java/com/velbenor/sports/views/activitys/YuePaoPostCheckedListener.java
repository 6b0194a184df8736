/*
 * Maps the checked radio button on the post screen to the activity's activityType: rb_3 gives 3,
 * rb_5 gives 5 and rb_10 gives 10.
 */
package com.velbenor.sports.views.activitys;

import android.widget.RadioGroup;

import com.velbenor.sports.R;

class YuePaoPostCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    final YuePaoPostActivity activity;
    YuePaoPostCheckedListener(YuePaoPostActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Any other checked id, including -1 when the group is cleared, leaves activityType as it
        // was.
        switch (checkedId)
        {
            case R.id.rb_3:
            {
                activity.activityType = 3;
            }
            break;
            case R.id.rb_5:
            {
                activity.activityType = 5;
            }
            break;
            case R.id.rb_10:
            {
                activity.activityType = 10;
            }
            break;
        }
    }
}
