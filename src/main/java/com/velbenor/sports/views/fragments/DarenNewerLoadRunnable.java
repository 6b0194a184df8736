/*
 * Runnable that reloads the fragment's data through refreshData.
 */
package com.velbenor.sports.views.fragments;

class DarenNewerLoadRunnable implements Runnable {
    final DarenNewerFragment fragment;

    DarenNewerLoadRunnable(DarenNewerFragment darenNewerFragment) {
        this.fragment=darenNewerFragment;
    }

    @Override
    public void run() {
        fragment.refreshData();
    }
}
