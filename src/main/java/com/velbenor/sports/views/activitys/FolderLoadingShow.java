/*
 * Runnable posted to the UI thread to show the loading indicator before a folder's files are
 * listed.
 */
package com.velbenor.sports.views.activitys;

class FolderLoadingShow implements Runnable{
    final LocalImagesFolderLoadTask owner;

    FolderLoadingShow(LocalImagesFolderLoadTask owner){
        this.owner=owner;
    }
    @Override
    public void run() {
        owner.activity.showLoadding("");
    }
}
