/*
 * Lists past snatch winners. initViews finds the list and the empty label and sets its text. It
 * then sends one token-authenticated GET to snatchWinHistoryApi. PrideHandler parses the reply
 * into CheckPrideInfo and binds CheckPrideAdapter2 with layout_checkpride_item for each row. A
 * request failure shows the network error; a non-"succeed" code or a missing result map leaves the
 * views as they are.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.model.bean.SnatchWin;
import com.velbenor.sports.model.info.CheckPrideInfo;
import com.velbenor.sports.views.adapter.CheckPrideAdapter2;

import org.apache.http.Header;

import java.util.List;

/**
 * 夺宝往期中奖名单
 */
public class CheckPrideFragment extends BaseFragment {

    private ListView listView;
    private TextView emptyText;

    public static CheckPrideFragment newInstance() {
        CheckPrideFragment fragment = new CheckPrideFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        listView = (ListView) view.findViewById(R.id.simple_list$list);
        emptyText = (TextView) view.findViewById(R.id.simple_list$empty$text);
        emptyText.setText("暂无中奖记录");
        // Runs on each view creation, so the list is fetched again every time.
        ApiRequestClient.getWithToken(getActivity(), ApiUrls.snatchWinHistoryApi, new RequestParams(), new PrideHandler());
    }

    private class PrideHandler extends TextHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            showNetErr(null);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            CheckPrideInfo info = new ApiRequestClient2<CheckPrideInfo>().parseJson(responseString, CheckPrideInfo.class);
            // If getActivity is null the fragment has detached, so the views are not touched; the
            // same happens for an unparsed or unsuccessful reply.
            if (getActivity() == null || info == null || !"succeed".equals(info.getCode()) || info.getResultMap() == null) {
                return;
            }
            List<SnatchWin> winners = info.getResultMap().getList();
            listView.setAdapter(new CheckPrideAdapter2(getActivity(), R.layout.layout_checkpride_item, winners));
            // The adapter is bound even when winners is null. A null or empty list shows "暂无中奖记录";
            // otherwise the label is hidden.
            emptyText.setVisibility(winners == null || winners.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
