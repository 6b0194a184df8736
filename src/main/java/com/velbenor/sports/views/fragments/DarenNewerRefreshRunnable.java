/*
 * Runnable that asks the presenter for the newer list without resetting paging, so it continues
 * from the presenter's current page.
 */
package com.velbenor.sports.views.fragments;

class DarenNewerRefreshRunnable implements Runnable {
    final DarenNewerFragment fragment;

    DarenNewerRefreshRunnable(DarenNewerFragment darenNewerFragment) {
        this.fragment=darenNewerFragment;
    }

    @Override
    public void run() {
        fragment.presenter.loadNewerList();
    }
}
