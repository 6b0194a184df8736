/*
 * Profile screen that shows the user's nickname, total asset and avatar. Each onResume first draws
 * the locally stored user, then requests a fresh one through UserLoader and draws again with its
 * result.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.UserManager;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.model.callback.ResultListener;
import com.velbenor.sports.presenter.UserLoader;
import com.velbenor.sports.util.MoneyFormatter;

/**
 * 我的：头像昵称与资产
 */
public class MineNewFragment extends BaseFragment {

    private ImageView headImage;
    private TextView nameText;
    private TextView assetText;

    public static MineNewFragment newInstance(int index) {
        MineNewFragment fragment = new MineNewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    public String getTitle() {
        return "我的";
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        headImage = (ImageView) view.findViewById(R.id.mine_new$head$img);
        nameText = (TextView) view.findViewById(R.id.mine_new$name$text);
        assetText = (TextView) view.findViewById(R.id.mine_new$asset$text);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored user is drawn at once, so the screen is filled while the request runs.
        showUser(UserManager.getInstance().getUser(getActivity()));
        UserLoader.load(this, false, new ResultListener<User>() {
            @Override
            public void onResult(String errMsg, User user) {
                // The error message is ignored, and a null user leaves the screen as it was.
                showUser(user);
            }
        });
    }

    private void showUser(User user) {
        // A null headImage means the views are not created yet; in that case, or with a null user,
        // nothing changes.
        if (user != null && headImage != null) {
            nameText.setText(user.getNickname());
            // The asset is formatted by MoneyFormatter and followed by 元.
            assetText.setText(MoneyFormatter.format(user.getTotalAsset()) + "元");
            imageLoader.displayImage(user.getHeadPortrait(), headImage, imageOptions);
        }
    }
}
