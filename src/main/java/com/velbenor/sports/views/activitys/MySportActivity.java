/*
 * Loads the user's sport topics from the server each time the screen resumes and lists them;
 * tapping an entry opens its detail screen. The request's handler passes the page result back to
 * showTopics, which replaces the adapter data.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.model.bean.YueSportListInfo;
import com.velbenor.sports.views.adapter.HotSportAdapter;
import com.velbenor.sports.views.listener.EnrollActionListener;

import java.util.List;

/**
 * 我发起和报名的约运动，点一项看详情
 */
public class MySportActivity extends BaseToolBarActivity implements EnrollActionListener {

    private ListView listView;
    private HotSportAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_sport;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("");
        setCenterTitle(getString(R.string.title_my_sport), getResources().getColor(R.color.color_text_default));
        listView = (ListView) findViewById(R.id.my_sport$list);
        // The adapter starts with no data; rows appear only after the first request returns.
        adapter = new HotSportAdapter(null);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RequestParams params = new RequestParams();
        // Only page 1 with up to 100 items is requested, so entries beyond the first 100 are not
        // listed.
        params.put("pageIndex", "1");
        params.put("pageSize", "100");
        // Sent from onResume so the list is refreshed whenever the user comes back, for example
        // from the detail screen.
        ApiRequestClient.getWithToken(this, ApiUrls.mySportListApi, params, new MySportHandler(this));
    }

    void showTopics(List<YueSportDetailInfo.Topic> topics) {
        adapter.setData(topics);
    }

    /** 看约运动详情 */
    @Override
    public void onItemSelected(int position) {
        Bundle bundle = new Bundle();
        // The item is cast to Topic, so the adapter must hold Topic objects; its id travels under
        // key_topic_ic.
        bundle.putLong("key_topic_ic", ((YueSportDetailInfo.Topic) adapter.getItem(position)).getTopicId());
        openActivity(YueSportDetailActivity.class, bundle);
    }

    static class MySportHandler extends ActivityResponseHandler<YueSportListInfo> {
        MySportHandler(MySportActivity activity) {
            super(activity, YueSportListInfo.class);
        }

        @Override
        void onResult(YueSportListInfo result) {
            ((MySportActivity) activity).showTopics(result.getResultMap().getPage().getResult());
        }
    }
}
