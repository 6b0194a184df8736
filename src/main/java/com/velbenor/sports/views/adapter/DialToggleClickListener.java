/*
 * Toggles the member report between collapsed and expanded when the dial is tapped, choosing the
 * direction from the adapter's expanded flag and the views the adapter cached.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;

class DialToggleClickListener implements View.OnClickListener {
    final MemberInfoAdapter adapter;
    DialToggleClickListener(MemberInfoAdapter adapter) {
        this.adapter=adapter;
    }
    
    @Override
    public void onClick(View v) {
        if(adapter.expanded){
            adapter.animateCollapse(adapter.portLayout, adapter.bodyImage, adapter.tipView);
        }else{
            adapter.animateExpand(adapter.portLayout, adapter.bodyImage, adapter.tipView);
        }

    }
}
