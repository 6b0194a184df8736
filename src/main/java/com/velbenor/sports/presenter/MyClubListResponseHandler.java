/*
 * Loads the user's own clubs for SportCircleClubPresenter, with loadingMyClubs set from onStart to
 * onFinish so loadMyClubs skips overlapping requests. Two placeholder clubs are added when the
 * page is an empty list. They are also added after a failure or a rejected result while the model
 * holds no clubs. A failure when clubs are already stored leaves them untouched and skips
 * finishLoading.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.MyClubInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class MyClubListResponseHandler extends TextHttpResponseHandler {
    final SportCircleClubPresenter presenter;
    MyClubListResponseHandler(SportCircleClubPresenter presenter){
        super();
        this.presenter = presenter;
    }
    @Override
    public void onStart() {
        presenter.loadingMyClubs = true;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // Example: with no stored clubs, the model ends up holding [id -1, id -2], so the fragment
        // still shows the nearby and add entries.
        if(presenter.myClubModel.getClubs() == null
                || presenter.myClubModel.getClubs().size() == 0){
            List<ClubShowInfo.Club> fakes = new ArrayList<>();
            presenter.addSpecialItems(fakes);
            presenter.myClubModel.setClubs(fakes);
            presenter.fragment.finishLoading();
        }
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<MyClubInfo> client = new ApiRequestClient2<>();
        MyClubInfo result = client.parseJson(s, MyClubInfo.class);
        if(result != null && presenter.myClubModel.isSucceed(result)) {
            List<ClubShowInfo.Club> clubs =
                    (List<ClubShowInfo.Club>) result.getResultMap().getPage();
            //空列表时补上占位项
            if(clubs != null && clubs.size() == 0){
                // Runs only for a non-null empty list; a null page is stored as null with no
                // placeholders.
                presenter.addSpecialItems(clubs);
            }
            presenter.myClubModel.setClubs(clubs);
            presenter.fragment.finishLoading();
        }else if(presenter.myClubModel.getClubs() == null
                || presenter.myClubModel.getClubs().size() == 0){
            List<ClubShowInfo.Club> fakes = new ArrayList<>();
            presenter.addSpecialItems(fakes);
            presenter.myClubModel.setClubs(fakes);
            presenter.fragment.finishLoading();
        }
    }

    @Override
    public void onFinish() {
        presenter.loadingMyClubs = false;
    }
}
