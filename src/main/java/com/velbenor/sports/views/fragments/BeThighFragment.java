/*
 * Lists the tickets the user received when others hugged their thigh. initViews finds the list and
 * the empty label and sets its text. It then sends one token-authenticated GET to beThighListApi.
 * RecordHandler parses the reply into BeThighListInfo and binds a BeThighAdapter. A request
 * failure shows the network error; a non-"succeed" code or a missing result map changes nothing.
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
import com.velbenor.sports.model.bean.DatuiTicketDeatilBean;
import com.velbenor.sports.model.info.BeThighListInfo;
import com.velbenor.sports.views.adapter.BeThighAdapter;

import org.apache.http.Header;

import java.util.List;

/**
 * 当大腿记录：被人抱大腿得到的福利券
 */
public class BeThighFragment extends BaseFragment {

    private ListView listView;
    private TextView emptyText;

    /**
     * Gives the fragment an empty argument Bundle rather than none.
     */
    public static BeThighFragment newInstance() {
        BeThighFragment fragment = new BeThighFragment();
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
        emptyText.setText("还没有人抱过你的大腿");
        // The request runs each time initViews runs, so every new view reloads the list.
        ApiRequestClient.getWithToken(getActivity(), ApiUrls.beThighListApi, new RequestParams(), new RecordHandler());
    }

    private class RecordHandler extends TextHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            showNetErr(null);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            BeThighListInfo info = new ApiRequestClient2<BeThighListInfo>().parseJson(responseString, BeThighListInfo.class);
            // The reply can arrive after the fragment has left its activity. When getActivity is
            // null the views are not touched, and neither are they when the reply is unparsed or
            // unsuccessful.
            if (getActivity() == null || info == null || !"succeed".equals(info.getCode()) || info.getResultMap() == null) {
                return;
            }
            List<DatuiTicketDeatilBean> records = info.getResultMap().getList();
            listView.setAdapter(new BeThighAdapter(getActivity(), records));
            // The adapter is set even when records is null. A null or empty list shows the empty
            // text; a non-empty one hides it.
            emptyText.setVisibility(records == null || records.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
