/*
 * Collects a sport meetup post. The sport type is preset from SportTypePresenter2 or picked in
 * SportTypeDialog, the start time comes from a date-time picker, and the rest comes from text
 * fields. When a menu item is chosen, onOptionsItemSelected validates the input, tells
 * YueSportPostActivity whether to auto-advance, builds RequestParams and posts them with a token
 * to addYueSportApi. PostHandler parses the reply into YueSportDetailInfo and, on success, reports
 * the type, address, deposit, topic id and topic to a PostCallback host. beginTime and sportType
 * are the state shared by the pickers and the submit path.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velbenor.sports.R;
import com.velbenor.sports.api.ApiRequestClient;
import com.velbenor.sports.api.ApiRequestClient2;
import com.velbenor.sports.api.ApiUrls;
import com.velbenor.sports.dao.AppPrefs;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.bean.LocationInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.presenter.SportTypePresenter2;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.PostCallback;
import com.velbenor.sports.views.SportTypeDialog;
import com.velbenor.sports.views.activitys.YueSportPostActivity;

import org.apache.http.Header;

import java.util.Date;
import java.util.List;

/**
 * 发布约运动第二步：运动类型、地点、人数、押金与内容，点下一步发布
 */
public class YueSportPostDetialFragment extends BaseFragment implements View.OnClickListener,
        SportTypeDialog.SportTypeListener {

    private TextView sportTypeText;
    private EditText addressEdit;
    private EditText numberEdit;
    private EditText depositEdit;
    private EditText contentEdit;
    private TextView timeText;
    private EditText hoursEdit;
    /**
     * Start time in milliseconds; 0 means unset, and submission is refused while it is 0.
     */
    private long beginTime;
    /**
     * Null until a type is preset or picked; submission is refused while it is null.
     */
    private SportsTypeInfo.SportType sportType;

    public static YueSportPostDetialFragment newInstance(int index) {
        YueSportPostDetialFragment fragment = new YueSportPostDetialFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yue_sport_post_detail;
    }

    @Override
    public String getTitle() {
        return "填写约运动";
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        sportTypeText = (TextView) view.findViewById(R.id.yue_post$type$text);
        addressEdit = (EditText) view.findViewById(R.id.yue_post$address$edit);
        numberEdit = (EditText) view.findViewById(R.id.yue_post$number$edit);
        depositEdit = (EditText) view.findViewById(R.id.yue_post$deposit$edit);
        contentEdit = (EditText) view.findViewById(R.id.yue_post$content$edit);
        timeText = (TextView) view.findViewById(R.id.yue_post$time$text);
        hoursEdit = (EditText) view.findViewById(R.id.yue_post$hours$edit);
        sportTypeText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        // 第一步选的运动类型
        sportType = SportTypePresenter2.getSelectedType();
        // With no preset type, the label keeps its layout text and the user must pick a type.
        if (sportType != null) {
            sportTypeText.setText(sportType.getCategoryName());
        }
    }

    @Override
    public void onClick(View v) {
        // timeText and sportTypeText share this listener. The time branch returns early, so the
        // sport-type dialog opens only for the other view.
        if (v == timeText) {
            com.github.jjobes.slidedatetimepicker.g picker = new com.github.jjobes.slidedatetimepicker.g.a_2(
                    getChildFragmentManager()).a(new TimeSetListener()).a(new Date()).a();
            picker.a(R.style.dialog);
            picker.a();
            return;
        }
        // Because this fragment is set as the listener, the picked type comes back through
        // onHobbySelected.
        SportTypeDialog dialog = new SportTypeDialog(getActivity(), SportTypeDialog.TYPE_SELECT);
        dialog.setListener(this);
        dialog.display();
    }

    @Override
    public void onHobbySelected(HobbyEntity result) {
        // A new SportType is built from the HobbyEntity and assigned to the field, leaving the
        // object returned by SportTypePresenter2 unmodified.
        sportType = new SportsTypeInfo.SportType();
        sportType.setCategoryCode(result.id);
        sportType.setCategoryName(result.name);
        sportTypeText.setText(result.name);
    }

    @Override
    public void onHobbiesSelected(List<HobbyEntity> result) {
    }

    /**
     * Toggles the type label and four text fields; the time label and the hours field keep their
     * state.
     */
    public void setEditable(boolean editable) {
        sportTypeText.setEnabled(editable);
        addressEdit.setEnabled(editable);
        numberEdit.setEnabled(editable);
        depositEdit.setEnabled(editable);
        contentEdit.setEnabled(editable);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_yue_sport_type, menu);
    }

    /**
     * 下一步：填写完整才进入支付押金一步，并发布
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each field is trimmed, so whitespace-only input counts as empty.
        String address = addressEdit.getText().toString().trim();
        String number = numberEdit.getText().toString().trim();
        String deposit = depositEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        String hours = hoursEdit.getText().toString().trim();
        // Deposit is not part of this check, so an empty deposit still passes and is put into the
        // params as typed. The next line reports the result to YueSportPostActivity before the
        // early return, and that cast throws if the host is another activity.
        boolean complete = sportType != null && address.length() > 0 && number.length() > 0 && content.length() > 0
                && beginTime > 0 && hours.length() > 0;
        ((YueSportPostActivity) getActivity()).setAutoAdvance(complete);
        if (!complete) {
            showMsg("请填写运动类型、时间、地点、人数和内容");
            return true;
        }
        // The stored location supplies gpsX and gpsY at the end of the params.
        LocationInfo location = new AppPrefs(getActivity()).getLocation();
        RequestParams params = new RequestParams();
        params.put("categoryCode", sportType.getCategoryCode());
        // The topic title is the sport's category name, not text the user typed.
        params.put("topicTitle", sportType.getCategoryName());
        params.put("topicContent", content);
        params.put("address", address);
        params.put("number", number);
        params.put("deposit", deposit);
        params.put("beginTime", Long.toString(beginTime));
        long endTime;
        // Hours may be fractional. For example, beginTime 1,000,000 with "1.5" gives 1,000,000 +
        // 1.5 × 3,600,000 = 6,400,000 ms.
        try {
            endTime = beginTime + (long) (Double.parseDouble(hours) * 3600 * 1000);
        } catch (NumberFormatException e) {
            ((YueSportPostActivity) getActivity()).setAutoAdvance(false);
            // complete already set auto-advance to true above, so the catch sets it back to false
            // before this message, and no request is sent.
            showMsg("请填写正确的时长");
            return true;
        }
        params.put("endTime", Long.toString(endTime));
        // gpsX carries the latitude and gpsY the longitude.
        params.put("gpsX", Double.toString(location.getLat()));
        params.put("gpsY", Double.toString(location.getLon()));
        // PostHandler keeps address and deposit as they were at submit time, but it reads
        // sportType from the field only when the reply arrives.
        ApiRequestClient.postWithToken(getActivity(), ApiUrls.addYueSportApi, params, new PostHandler(address, deposit));
        // Returning true marks the selection as handled, whichever menu item was chosen.
        return true;
    }

    /** 选好的开始时间 */
    private class TimeSetListener extends com.github.jjobes.slidedatetimepicker.f {
        @Override
        public void a(Date date) {
            beginTime = DateUtils.toMillis(date);
            timeText.setText(DateUtils.formatTime("yyyy-MM-dd HH:mm", beginTime));
        }
    }

    /**
     * Response handler for the post. It holds the address and deposit from submit time so they can
     * be passed on with the sport type.
     */
    private class PostHandler extends TextHttpResponseHandler {
        private final String address;
        private final String deposit;

        PostHandler(String address, String deposit) {
            this.address = address;
            this.deposit = deposit;
        }

        @Override
        public void onStart() {
            showLoadding(null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Any transport failure shows the generic network error with no custom message.
            showNetErr(null);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            YueSportDetailInfo info = new ApiRequestClient2<YueSportDetailInfo>().parseJson(responseString, YueSportDetailInfo.class);
            // Success requires a parsed info whose code is "succeed" and whose resultMap has a
            // non-null page; anything else, including a null info, takes the error path.
            if (info == null || !"succeed".equals(info.getCode()) || info.getResultMap() == null
                    || info.getResultMap().getPage() == null) {
                // The server's errorMsg is shown when present; otherwise null is passed.
                showNetErr(info != null && !TextUtils.isEmpty(info.getErrorMsg()) ? info.getErrorMsg() : null);
                return;
            }
            YueSportDetailInfo.Topic topic = info.getResultMap().getPage();
            // A host that does not implement PostCallback gets nothing. Otherwise it receives, in
            // order, the sport type with the address and deposit, then the new topic id, then the
            // topic.
            if (getActivity() instanceof PostCallback) {
                // 发布好了才到付押金一步
                ((PostCallback) getActivity()).onSportTypeChosen(sportType, address, deposit);
                ((PostCallback) getActivity()).onTopicIdAssigned(topic.getTopicId());
                ((PostCallback) getActivity()).onTopicSelected(topic);
            }
        }

        @Override
        public void onFinish() {
            // onFinish runs after both success and failure, so the loading indicator is hidden
            // either way.
            hideLoadding();
        }
    }
}
