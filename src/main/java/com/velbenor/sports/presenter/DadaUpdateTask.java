/*
 * Runnable posted by DadaLoadCallback. On the UI thread it replaces the presenter's show list,
 * refreshes the grid, and then calls any CompleteListener, so the listener fires after the list is
 * updated.
 */
package com.velbenor.sports.presenter;

import java.util.List;

class DadaUpdateTask implements Runnable {
    final DadaLoadCallback parent;
    final List shows;

    DadaUpdateTask(DadaLoadCallback parent, List shows) {
        super();
        this.parent = parent;
        this.shows = shows;
    }

    @Override
    public void run() {
        parent.presenter.dadaModel.replaceShows(shows, true);
        parent.presenter.view7.refreshGridList();
        if (parent.callback != null) {
            parent.callback.onComplete();
        }
    }

}
