/*
 * Shows an activity after it has ended: the cover, the rule and a thigh ranking. initView reads
 * the Activity from the arguments, loads the cover and, when the hug-thigh part exists, the rule
 * HTML. It then asks a RankPresenter to load the ranking for the activity's id. showRankList posts
 * a RankListUpdater to the UI thread. showRankInfo swaps the rule view for the ranking header and
 * refreshes the adapter.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.RankPresenter;
import com.velbenor.sports.util.MoneyFormatter;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.ThighRank;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.views.adapter.ThighRankAdapter;
import com.velbenor.sports.views.image.ImageLoadTask;
import com.velbenor.sports.views.utils.HtmlLoader;

import java.util.List;

/**
 * 抱大腿（活动结束）
 */
public class HugThighEndFragment extends BaseFragment {
    private ImageView logoImage;
    private WebView ruleWeb;
    private LinearLayout hasPeopleLayout;
    private TextView levelText;
    ListView thighListView;
    public TextView rankText;
    public RoundedImageView avatarImage;
    public TextView nicknameText;
    public TextView numText;
    public TextView incomeText;
    private RankPresenter presenter;
    ThighRankAdapter adapter;
    private Activity activity;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_hugthigh_end;
    }

    public static HugThighEndFragment newInstance(int position, Activity mActivity) {
        Bundle bundle = new Bundle();
        HugThighEndFragment fragment = new HugThighEndFragment();
        bundle.putInt("index", position);
        bundle.putSerializable("key_activity", mActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        logoImage = (ImageView) view.findViewById(R.id.activity$logo$img);
        ruleWeb = (WebView) view.findViewById(R.id.activity$rule$web);
        hasPeopleLayout = (LinearLayout) view.findViewById(R.id.thigh$has_people$layout);
        levelText = (TextView) view.findViewById(R.id.activity$level$text);
        thighListView = (ListView) view.findViewById(R.id.thigh$thigh$list);
        rankText = (TextView) view.findViewById(R.id.thigh$rank$text);
        avatarImage = (RoundedImageView) view.findViewById(R.id.thigh$head$img);
        nicknameText = (TextView) view.findViewById(R.id.thigh$name$text);
        numText = (TextView) view.findViewById(R.id.thigh$num$text);
        incomeText = (TextView) view.findViewById(R.id.thigh$income$text);

        Bundle bundle = getArguments();
        if (null != bundle) {
            activity = (Activity) bundle.getSerializable("key_activity");
            if (activity != null) {
                logoImage.post(new ImageLoadTask(logoImage, activity.getCover(),
                        R.drawable.default_icon,
                        imageLoader,
                        imageOptions));
                // Without a hug-thigh part, the WebView is left unloaded, but the rank is still
                // requested.
                if (activity.getHugThighActivity() != null)
                    HtmlLoader.loadHtml(ruleWeb, activity.getHugThighActivity().getRule());
                presenter = new RankPresenter(this);
                presenter.init();
                presenter.loadRank(activity.getId());
            }
        }
    }

    /**
     * The RankListUpdater runs on the UI thread no matter which thread calls this method.
     */
    public void showRankList(List<ThighRank> result) {
        runOnUiThread(new RankListUpdater2(this, result));
    }

    /**
     * Does nothing if userRank is null or the fragment is detached. Otherwise the rule WebView is
     * hidden and the ranking layout is shown in its place.
     */
    public void showRankInfo(ThighRank userRank, int total) {
        if (userRank != null && isAdded()) {
            ruleWeb.setVisibility(View.GONE);
            hasPeopleLayout.setVisibility(View.VISIBLE);
            // The label shows total plus one, so total 9 gives "TOP 10".
            levelText.setText("大腿榜TOP " + (total + 1));
            // The header row always shows rank "1", whatever userRank holds.
            rankText.setText("1");
            User user = userRank.getUser();
            if (user != null) {
                avatarImage.post(new ImageLoadTask(avatarImage, user.getHeadPortrait(),
                        R.drawable.img_my_sport_profile, imageLoader, imageOptions));
                // An empty or null nickname becomes a single space rather than an empty string.
                nicknameText.setText(!TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : " ");
            }

            // The count is boxed as a Long to serve as the format argument of the string resource.
            numText.setText(getString(R.string.text_person_hug_thigh, Long.valueOf(userRank.getHugThighCount())));
            incomeText.setText(getString(R.string.text_income_yuan, MoneyFormatter.format(userRank.getHugThighMoney())));
            // The adapter must already be set, for example by the RankListUpdater, or this line
            // fails.
            adapter.notifyDataSetChanged();
        }
    }
}
