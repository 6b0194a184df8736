/*
 * Loads the popular club catalog for the sport circle page. loadingCatalog stays true from onStart
 * to onFinish, which makes SportCircleClubPresenter.loadClubs skip new requests meanwhile. A
 * successful parse hands the page's clubs to clubModel and refreshes the fragment's club list.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ClubShowInfo;

import java.util.List;

import org.apache.http.Header;

class ClubShowResponseHandler extends TextHttpResponseHandler {

    final SportCircleClubPresenter presenter;

    ClubShowResponseHandler(SportCircleClubPresenter presenter){
        super();
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.loadingCatalog = true;
    }

    /**
     * Failures are silent: no message is shown and the clubs already stored stay as they are.
     */
    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<ClubShowInfo> client = new ApiRequestClient2<>();
        ClubShowInfo result = client.parseJson(s, ClubShowInfo.class);
        if(result != null && presenter.clubModel.isSucceed(result)) {
            List<ClubShowInfo.Club> clubs =
                    result.getResultMap().getPage().getResult();
            presenter.clubModel.setClubs(clubs);

            //刷新列表数据
            presenter.fragment.refreshClubs();
        }
    }

    @Override
    public void onFinish() {
        presenter.loadingCatalog = false;
    }
}
