/*
 * Handles the version check started by SettingPresenter.checkVersion. It compares the server's
 * version string with the installed version name. It then either opens the new-version dialog on
 * SettingActivity or reports that the app is current. A loading dialog covers the request from
 * onStart to onFinish.
 */
package com.velbenor.sports.presenter;

import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.model.bean.VersionInfo;
import com.velbenor.sports.views.activitys.SettingActivity;

import org.apache.http.Header;

class VersionCheckResponseHandler extends TextHttpResponseHandler {
    final SettingPresenter presenter;
    VersionCheckResponseHandler(SettingPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.showLoadding(presenter.view.getStringFromResoure(R.string.text_loadding));
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        presenter.view.showNetErr(null);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        ApiRequestClient2<VersionInfo> client = new ApiRequestClient2<>();
        VersionInfo result = client.parseJson(s, VersionInfo.class);
        if(presenter.versionModel.isSucceed(result)) {
            if(compareVersions(((VersionInfo.Version) result.getResultMap().getPage()).getVersion(),
                    presenter.cacheModel.getVersionName()) > 0){
                ((SettingActivity) presenter.view).showNewVersionDialog((VersionInfo.Version)result.getResultMap().getPage());
            }else{
                presenter.view.showMsg(presenter.view.getStringFromResoure(R.string.text_version_newest));
            }
        }else{
            presenter.view.showNetErr(result.getErrorMsg());
        }
    }

    @Override
    public void onFinish() {
        presenter.view.hideLoadding();
    }

    /**
     * Returns the k-th dot-separated part with every non-digit removed, or 0 when the part is
     * missing or has no digits; for example, 3-beta gives 3.
     */
    private static long versionPart(String[] parts, int k) {
        String d = k < parts.length ? parts[k].replaceAll("\\D", "") : "";
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }

    /**
     * Compares part by part up to the longer length, treating missing parts as 0: 1.10 against 1.9
     * compares 10 with 9 and returns 1, while 2.0 against 2 returns 0.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            long p = versionPart(x, k), q = versionPart(y, k);
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

}
