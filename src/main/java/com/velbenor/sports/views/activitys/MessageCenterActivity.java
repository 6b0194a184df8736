/*
 * Lists the user's messages and opens activity or relay details from them. initView builds a
 * MessageCenterPresenter, whose results reach showMessages and are applied on the UI thread by a
 * MessageListUpdater. While the screen is alive it is registered on the default EventBus, and any
 * MessageBean event reloads the list. The message type read from the intent is passed on to
 * TabsMainActivity2 when back is pressed on the last screen.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.app.ActivityStack;
import com.velbenor.sports.presenter.MessageCenterPresenter;
import com.velbenor.sports.model.bean.Activity;
import com.velbenor.sports.model.bean.MessageBean;
import com.velbenor.sports.model.bean.ProcessionUserDeatil;
import com.velbenor.sports.views.adapter.MessageAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class MessageCenterActivity extends BaseToolBarActivity {

    ListView listView;

    MessageAdapter adapter;

    MessageCenterPresenter presenter;
    private int messageType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(MessageBean messageBean){
        // Events that arrive before the presenter is built and an adapter is set are ignored.
        if(null!=presenter&&null!=adapter){
            presenter.refresh();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void readIntent() {
        super.readIntent();
        // Defaults to 0 when the extra is absent.
        messageType = getIntent().getIntExtra("key_type",0);
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarBackground(R.color.normal_bg);
        setToolbarTitle("");
        TextView title=(TextView) findViewById(R.id.toolbar$title$text);
        title.setText("消息中心");
        title.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.msg$lv);
        presenter = new MessageCenterPresenter(this);
        presenter.refresh();
        presenter.init();
    }

    public void showMessages(List<MessageBean> messageBeanList){
        this.runOnUiThread(new MessageListUpdater(this, messageBeanList));
    }

    @Override
    public void onBackPressed() {
        // When other screens sit below this one in ActivityStack, the normal back applies. When
        // this is the only screen, it finishes and starts TabsMainActivity2 in a new task with
        // key_type, so the user lands on the main tabs instead of leaving.
        if(ActivityStack.getInstance().getStackSize()>1){
            super.onBackPressed();
        }else {
            finish();
            Bundle bundle = new Bundle();
            bundle.putInt("key_type", messageType);
            Intent intent = new Intent(this, TabsMainActivity2.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Both openers pass an Activity bean with only its id set; openRelayDetail also passes the
     * full detail under key_relay_partner.
     */
    public void openRelayDetail(ProcessionUserDeatil detail){
        Bundle bundle = new Bundle();
        Activity activity=new Activity();
        activity.setId(detail.getActivityId());
        bundle.putSerializable("key_relay_partner", detail);
        bundle.putSerializable("key_activity", activity);
        openActivity(ActivityRelayDetailActivity.class,bundle);
    }

    public void openActivityDetail(long activityId){
        Bundle bundle = new Bundle();
        Activity activity=new Activity();
        activity.setId(activityId);
        bundle.putSerializable("key_activity", activity);
        openActivity(ActivityRelayDetailActivity.class,bundle);

    }
}
