/*
 * Settings screen. initViews builds a SettingPresenter and asks it for the push state, cache size,
 * version and account info, which it returns through setNoticeChecked, setCacheSize,
 * setVersionText and setLogoutVisible. The clear-cache, logout and new-version confirmations each
 * pass their buttons to small listener classes given this activity and the dialog. The screen
 * registers with EventBus in onCreate and unregisters in onDestroy, and any AccountManagerFragment
 * event finishes it. The account entry is hidden when the session has no token, and again whenever
 * setLogoutVisible(false) is called.
 */
package com.velbenor.sports.views.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.VersionInfo;
import com.velbenor.sports.presenter.SettingPresenter;
import com.velbenor.sports.presenter.ShareHelper;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.ShareClickListener;
import com.velbenor.sports.views.fragments.AccountManagerFragment;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.SwitchButton;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements ShareClickListener {

    /**
     * 缓存大小
     */
    private TextView cacheSizeText;
    /**
     * 版本号
     */
    private TextView versionText;
    /**
     * 开关
     */
    private SwitchButton noticeSwitch;
    /**
     * 设置presenter
     */
    SettingPresenter settingPresenter;
    /**
     * 分享
     */
    private ShareHelper sharePresenter;

    private Button logoutButton;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        super.initViews();
        logoutButton= (Button) findViewById(R.id.btn_logout);
        setLeftButtonResoure(getStringFromResoure(R.string.index_my));
        setTitle(R.string.text_setting);
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        versionText = (TextView) findViewById(R.id.tv_version);
        noticeSwitch = (SwitchButton) findViewById(R.id.cbx_notice);
        settingPresenter=new SettingPresenter(this);
        settingPresenter.refreshPushState();
        settingPresenter.showCacheSize();
        settingPresenter.showVersionName();
        settingPresenter.showAccountInfo();
        sharePresenter=new ShareHelper(this);
        // The switch listener is attached after refreshPushState has been requested.
        noticeSwitch.setOnCheckedChangeListener(new SettingCheckedListener(this));
        // Without a login token, the account-management row is hidden from the start.
        if(!SessionManager.getInstance().hasToken(this))
            hideAccountEntry();
    }

    /**
     * 隐藏账户管理的入口
     */
    private void hideAccountEntry(){
        findViewById(R.id.ly_account).setVisibility(View.GONE);
    }

    public void setLogoutVisible(boolean visible){
        if(visible){
            logoutButton.setVisibility(View.VISIBLE);
        }
        else{
            // Hiding logout also hides the account-management row.
            hideAccountEntry();
            logoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * 点击检查更新按钮
     */
    public void onClickVersion(View view){
        com.umeng.update.c.d(false);
        com.umeng.update.c.b(this);
        // The loading indicator is shown before the update library is given a
        // SettingUpdateListener bound to this activity.
        showLoadding(null);
        com.umeng.update.c.a(new SettingUpdateListener(this));
    }

    /**
     * 点击清除缓存
     */
    public void onClickClear(View view){
        showClearCacheDialog();
    }
    /**
     * 显示确定清除缓存的对话框
     */
    public void showClearCacheDialog() {
        AppAlertDialog dialog=new AppAlertDialog(this);
        dialog.setMessage(getStringFromResoure(R.string.clear_tips));
        // Both buttons get listeners that hold the dialog, so each can close it.
        dialog.setSureButton(getStringFromResoure(R.string.clear_sure),new SettingClearCacheClickListener(this,dialog));
        dialog.setWindowWidth(DensityUtil.dip2px(this, 265));
        dialog.setCancelButton(getStringFromResoure(R.string.text_cancel),new SettingCancelClickListener(this,dialog));
        dialog.show();
    }

    /**
     * 关于
     */
    public void onClickAbout(View view){
        Bundle bundle=new Bundle();
        // The about page opens in WebActivity, with the URL and title passed as extras.
        bundle.putString("key_url", com.velbenor.sports.api.ApiUrls.aboutPage);
        bundle.putString("key_title","关于");
        toActivity(WebActivity.class,bundle);
    }

    @Override
    public void onClickShare(View v) {
        // The share content is set before the share dialog opens; the third argument is empty.
        sharePresenter.share(getStringFromResoure(R.string.text_share_app),
        	getStringFromResoure(R.string.text_share_memberyue_content), 
        	"", "http://www.appsite.example/app/download");
        sharePresenter.showShareDialog();
    }

    public void onClickScore(View view) {
        try{
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMarket);
        }catch (ActivityNotFoundException e){
            showMsg("您没有应用市场喔!");
        }
    }

    public void onClickCallback(View view){
    }

    public void onClickLogout(View view) {
        //确定退出登录
        AppAlertDialog dialog=new AppAlertDialog(this);
        dialog.setWindowWidth(DensityUtil.dip2px(this, 265));
        dialog.setMessage(getStringFromResoure(R.string.text_logout_tips));
        dialog.setSureButton(getStringFromResoure(R.string.text_sure),
                         new SettingClearConfirmClickListener(this,dialog));
        dialog.setCancelButton(getStringFromResoure(R.string.text_cancel),
                       new SettingDismissClickListener(this,dialog));
        dialog.show();
    }

    public void setCacheSize(String size){
        cacheSizeText.setText(size);
    }

    public void setVersionText(String version) {
        try {
            this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the package lookup throws, the version text keeps its previous value.
            this.versionText.setText("当前版本：V" + version);
        } catch (Exception e) {
        }
    }

    public void showNewVersionDialog(VersionInfo.Version version) {
        AppAlertDialog dialog=new AppAlertDialog(this);
        // The new version's name and description are filled into the formatted tips string.
        dialog.setMessage(getString(R.string.text_new_version_tips,version.getVersionName(),version.getVersionDesc()));
        dialog.setSureButton(getStringFromResoure(R.string.update_now),new SettingOkClickListener(this,dialog));
        dialog.setCancelButton(getStringFromResoure(R.string.update_tips_cancel),new SettingCloseClickListener(this,dialog));
        dialog.show();
    }

    public void setNoticeChecked(boolean isChecked){
        noticeSwitch.setChecked(isChecked);
    }

    public void onClickAccount(View view){
        // Account management opens as a fragment started through DensityUtil.
        DensityUtil.startFragment(this, AccountManagerFragment.class.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy, so events reach only a live
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AccountManagerFragment fragment){
        // Any posted AccountManagerFragment closes settings, whatever the fragment's state.
        finish();
    }
}
