/*
 * Runnable posted to the UI thread to show the loading indicator when the initial image load
 * starts.
 */
package com.velbenor.sports.views.activitys;

class LocalImagesLoadingShow implements Runnable {
    final LocalImagesLoadTask owner;

    LocalImagesLoadingShow(LocalImagesLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showLoadding("");
    }
}
