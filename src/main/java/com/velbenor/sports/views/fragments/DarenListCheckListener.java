/*
 * Switches the fragment's pager when the radio selection changes. The argument is the checked
 * button's id: only id 0 shows page 0, and any other id, including -1 when the check is cleared,
 * shows page 1.
 */
package com.velbenor.sports.views.fragments;

import android.widget.RadioGroup;

class DarenListCheckListener implements RadioGroup.OnCheckedChangeListener {
    final  DarenListFragment fragment;

    DarenListCheckListener(DarenListFragment darenListFragment) {
        this.fragment=darenListFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == 0) {
            fragment.pager.setCurrentItem(0);
        } else {
           fragment.pager.setCurrentItem(1);
        }
    }
}
