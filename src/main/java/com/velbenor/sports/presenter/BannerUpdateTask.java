/*
 * Runnable posted by BannerLoadCallback. On the UI thread it stores the cached banner list in the
 * presenter's BannerModel and passes its size to the view.
 */
package com.velbenor.sports.presenter;

import java.util.List;

class BannerUpdateTask implements Runnable {
    final BannerLoadCallback callback;
    final List banners;

    BannerUpdateTask(BannerLoadCallback callback, List banners) {
        super();
        this.callback = callback;
        this.banners = banners;
    }

    @Override
    public void run() {
        MainFragmentPresenter presenter = callback.presenter;
        presenter.bannerModel.setBanners(banners);
        presenter.view7.onActivitiesLoaded(banners.size());
    }

}
