/*
 * Fetches the current user, saves it through UserManager and then passes it to the caller's
 * listener.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.model.info.BaseSignleInfo;
import com.velbenor.sports.views.BaseView;

/**
 * 取当前用户（钱包、利率、步数等），存入 UserManager 后交给 done
 */
public class UserLoader {

    /**
     * Binds BaseSignleInfo to User, giving the handler a concrete class to parse the response
     * into.
     */
    static class UserInfo extends BaseSignleInfo<User> {
    }

    public static void load(final BaseView view, boolean showLoading, final ResultListener<User> done) {
        ApiRequestClient.getWithToken(view.getContext(), ApiUrls.currentUserApi, new RequestParams(),
                new ViewResponseHandler<UserInfo>(view, UserInfo.class, showLoading) {
                    @Override
                    void onResult(UserInfo result) {
                        User user = result.getResultMap();
                        // done is called only with a non-null user and a null first argument. When
                        // the user is missing or the request fails it is never called, so callers
                        // must not wait on it.
                        if (user != null) {
                            UserManager.getInstance().saveUser(view.getContext(), user);
                            done.onResult(null, user);
                        }
                    }
                });
    }
}
