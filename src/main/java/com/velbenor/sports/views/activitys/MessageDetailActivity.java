/*
 * Shows one message passed in through the intent. initData reads the serialized MessageBean stored
 * under "key_message". initView sets a fixed toolbar heading, looks up the three text views and
 * fills them with the message's title, content and time.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MessageBean;
import com.velbenor.sports.util.DateUtils;

public class MessageDetailActivity extends BaseToolBarActivity {
    private TextView titleView;
    private TextView contentView;
    private TextView timeView;
    private MessageBean message;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initData() {
        super.initData();
        message = (MessageBean) getIntent().getSerializableExtra("key_message");
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarColor(R.color.normal_bg);
        setToolbarTitle("");
        TextView toolbar_title_text = (TextView) findViewById(R.id.toolbar$title$text);
        toolbar_title_text.setText("消息中心");
        toolbar_title_text.setVisibility(View.VISIBLE);
        timeView=(TextView)findViewById(R.id.msg$time$text);
        titleView = (TextView) findViewById(R.id.msg$title$text);
        contentView = (TextView) findViewById(R.id.msg$content$text);
        bindMessage();

    }
    /**
     * Relies on initData having run before initView. When message is null, as with a missing
     * extra, nothing is set and the views keep whatever text the layout gives them.
     */
    private void bindMessage(){
        if (message!=null){
            titleView.setText(message.getTitle());
            contentView.setText(message.getContent());
            // The time is shown as month-day hour:minute with no year, so messages from different
            // years can show the same date.
            timeView.setText(DateUtils.formatDate(message.getTime(),"MM-dd HH:mm"));
        }

    }
}
