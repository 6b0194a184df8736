/*
 * Callback for a follow-style action on one list row. It updates that row's concern state in the
 * fragment's adapter: 0 when loading starts and 1 when it ends. Messages go to the host activity.
 * Each method does nothing once getActivity() is null, which keeps a detached fragment's adapter
 * untouched.
 */
package com.velbenor.sports.views.fragments;

import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.callback2.LoadViewCallback;

class DarenNewerActionCallback implements LoadViewCallback {
    final DarenNewerFragment fragment;
    /**
     * Adapter row index that was given when the callback was created; both updateConcern calls
     * target this row.
     */
    final int position;

    DarenNewerActionCallback(DarenNewerFragment darenNewerFragment, int i) {
        this.fragment=darenNewerFragment;
        this.position=i;
    }

    @Override
    public void showMsg(String msg) {
        // Requires the host activity to be a BaseActivity, because the cast fails for any other
        // type.
        if(fragment.getActivity()!=null){
            ((BaseActivity)fragment.getActivity()).showMsg(msg);
        }
    }

    @Override
    public void onLoadStart() {
        if(fragment.getActivity()!=null){
            fragment.adapter.updateConcern(position,0);

        }
    }

    @Override
    public void onLoadEnd() {
        if(fragment.getActivity()!=null){
            fragment.adapter.updateConcern(position,1);
        }
    }
}
