/*
 * Shows the push-chat messages for one member, identified by the son id from the intent, in a
 * pull-to-refresh list. The presenter loads messages for that id and calls showMessages back,
 * which swaps in a new adapter and ends the refresh spinner. Taps go to the presenter along with
 * both member records from the intent. A long press opens a confirmation dialog whose buttons are
 * handled by separate click classes. Registration with the default EventBus, from onCreate to
 * onDestroy, lets any posted MessageInfo trigger a reload.
 */
package com.velbenor.sports.views.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MessageInfo;
import com.velbenor.sports.model.bean.PushChatMessageInfo;
import com.velbenor.sports.presenter.MemberMessagePresenter;
import com.velbenor.sports.views.adapter.PushChatMessageAdapter;
import com.velbenor.sports.views.widget.AppAlertDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class MemberMessageListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    MemberMessagePresenter presenter;

    /**
     * Defaults to 0 when the intent has no "key_son_id" extra, and that 0 is still passed to the
     * presenter.
     */
    long sonId;

    private PullToRefreshListView refreshList;
    private ListView listView;

    private MemberInfo parentMember, sonMember;


    private PushChatMessageAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_member_message;
    }

    @Override
    protected void initDatas() {
        sonId = getIntent().getLongExtra("key_son_id", 0);
        parentMember = (MemberInfo) getIntent().getSerializableExtra("key_parent");
        sonMember = (MemberInfo) getIntent().getSerializableExtra("key_son");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus stops delivering events once the
        // activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        refreshList = (PullToRefreshListView) findViewById(R.id.lv_list);

        refreshList.setOnRefreshListener(new MemberMessageRefreshListener(this));

        // The item listeners go on the inner ListView; the pull-to-refresh wrapper itself only
        // reports the refresh gesture.
        listView = refreshList.getRefreshableView();
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);

        presenter = new MemberMessagePresenter(this);
        presenter.loadPushMessages(sonId);
        setLeftButtonResoure(null);
        setTitle("消息列表");
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, then ends the refresh
     * state started either by a pull or by onEventMainThread.
     */
    public void showMessages(List<PushChatMessageInfo> messages) {
        adapter = new PushChatMessageAdapter(this, messages);
        listView.setAdapter(adapter);
        refreshList.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.handleMessageClick(parentMember, sonMember, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        confirmDelete(position);
        // Returning true consumes the long press, so the list does not also deliver onItemClick
        // for the same touch.
        return true;
    }

    public void confirmDelete(final int position) {
        AppAlertDialog dialog = new AppAlertDialog(this);
        dialog.setMessage("确定删除该消息？");
        dialog.setSureButton("确定", new MemberMessageDeleteClick(this, position, dialog));

        dialog.setCancelButton("取消", new MemberMessageCancelClick(this, dialog));

        dialog.show();
    }

    @Subscribe
    public void onEventMainThread(MessageInfo messageInfo) {
        refreshList.setRefreshing(true);
        presenter.loadPushMessages(sonId);
    }
}
