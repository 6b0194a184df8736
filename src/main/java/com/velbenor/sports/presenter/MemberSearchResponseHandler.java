/*
 * Handles the member search response for MemberSearchPresenter, holding the searching flag and a
 * loading dialog for the life of the request. A successful parse replaces the model's members and
 * refreshes the activity's list. An empty or missing page shows the no-data view and stores a
 * fresh empty list instead. Any other outcome shows the server's error text, or the network_err
 * string when there is none.
 */
package com.velbenor.sports.presenter;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MemberSearchInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 搜索处理回调
 */
class MemberSearchResponseHandler extends TextHttpResponseHandler {

    final MemberSearchPresenter presenter;

    MemberSearchResponseHandler(MemberSearchPresenter presenter){
        super();
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.searching = true;
        presenter.activity.showLoadding(presenter.activity.getStringFromResoure(R.string.text_loadding));
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        presenter.activity.showNetErr(null);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<MemberSearchInfo> client = new ApiRequestClient2<>();
        MemberSearchInfo result = client.parseJson(s, MemberSearchInfo.class);
        if(result != null && presenter.memberModel.isSucceed(result)) {
            // The cast checks only that the page is a List; if it holds other objects, the error
            // surfaces when the elements are later read as MemberInfo.
            List<MemberInfo> members =
                    (List<MemberInfo>) result.getResultMap().getPage();

            if(members == null || members.size() == 0){
                presenter.activity.setNoDataVisible(true);
                // Storing a new empty list instead of null means later getMembers() callers, such
                // as showMembers, get an empty list.
                presenter.memberModel.setMembers(new ArrayList<MemberInfo>());
                presenter.activity.refreshList();
            }else {
                presenter.activity.setNoDataVisible(false);
                presenter.memberModel.setMembers(members);
                presenter.activity.refreshList();
            }

        }else{
            presenter.activity.showMsg(result != null && !TextUtils.isEmpty(result.getErrorMsg())?
                    result.getErrorMsg():
                    presenter.activity.getStringFromResoure(R.string.network_err));
        }
    }

    @Override
    public void onFinish() {
        presenter.activity.hideLoadding();
        presenter.searching = false;
    }

}
