/*
 * Callback for a share action, receiving the clicked view.
 */
package com.velbenor.sports.views;

import android.view.View;

public interface ShareClickListener {
    void onClickShare(View view);

}
