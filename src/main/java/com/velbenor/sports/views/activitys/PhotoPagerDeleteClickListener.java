/*
 * Deletes the photo currently shown in PhotoPagerActivity's pager. It records the photo in
 * deletedPictures, refreshes the pager and then dismisses the dialog.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;

import com.velbenor.sports.views.widget.AppAlertDialog;

class PhotoPagerDeleteClickListener implements View.OnClickListener {

    final PhotoPagerActivity activity;
    final AppAlertDialog dialog;

    PhotoPagerDeleteClickListener(PhotoPagerActivity activity, AppAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The picture is copied into deletedPictures before it is removed. Both steps index by the
        // same current pager item, which still points at that picture.
        activity.deletedPictures.add(activity.pictures.get(activity.viewPager.getCurrentItem()));
        activity.pictures.remove(activity.viewPager.getCurrentItem());
        activity.pagerAdapter.notifyDataSetChanged();
        // When exactly one picture remains, the third right-button resource is set to 0.
        if (activity.pictures.size() == 1) {
            activity.setRightButtonResoure3(0);
        }
        dialog.dismiss();
    }
}
