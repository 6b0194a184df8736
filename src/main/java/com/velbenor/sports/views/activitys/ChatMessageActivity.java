/*
 * Runs a chat with one member: it reads the peer id, an optional member and a money text from the
 * intent, then hands loading, sending and paging to a ChatPresenter. The presenter calls back into
 * showMessages, notifyMessagesChanged and the scroll methods, and list work is moved to the UI
 * thread through small runnables. Received and sent messages arrive over the default EventBus,
 * which is registered in onCreate and unregistered in onDestroy. A long press on a row opens a
 * small menu dialog whose choices go to ChatMessageItemClickListener.
 */
package com.velbenor.sports.views.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ChatMessageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.presenter.ChatPresenter;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.adapter.ChatMessageAdapter;
import com.velbenor.sports.views.callback.ChatMessageListener;
import com.velbenor.sports.views.widget.AppDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * 和某个会员聊天(key_userid, key_member)
 */
public class ChatMessageActivity extends BaseActivity implements ChatMessageListener,
        AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    PullToRefreshListView refreshListView;
    ListView listView;
    /**
     * adapter and listView are not assigned in this class, so every use below checks them for null
     * first.
     */
    ChatMessageAdapter adapter;
    /** 消息的复制/删除 */
    ChatPresenter actionHelper;
    AppDialog popupDialog;
    private ChatPresenter presenter;
    private EditText inputEdit;
    private long userId;
    private MemberInfo member;
    private String money;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat_message;
    }

    @Override
    protected void initDatas() {
        // A missing key_userid yields 0, which is the same value onDestroy uses to clear the
        // presenter's current chat.
        userId = getIntent().getLongExtra("key_userid", 0);
        member = (MemberInfo) getIntent().getSerializableExtra("key_member");
        money = getIntent().getStringExtra("key_money");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it onEventMainThread receives no
        // messages.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftButtonResoure(null);
        // member can be null when only an id was passed; the title is then set later from the
        // peer's first incoming message.
        if (member != null) {
            setTitle(member.getMemberAlias());
        }
        // The money banner appears only when key_money is non-empty; otherwise it keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(money)) {
            TextView moneyText = (TextView) findViewById(R.id.chat$money$text);
            moneyText.setText(getString(R.string.text_chat_money, money));
            moneyText.setVisibility(View.VISIBLE);
        }
        refreshListView = (PullToRefreshListView) findViewById(R.id.chat$list);
        refreshListView.setOnRefreshListener(this);
        inputEdit = (EditText) findViewById(R.id.chat$input);
        View content = findViewById(android.R.id.content);
        // Every layout pass of the content root reaches ChatKeyboardLayoutListener, which is given
        // the root view to measure.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ChatKeyboardLayoutListener(this, content));

        presenter = new ChatPresenter(this, userId);
        // actionHelper is the same ChatPresenter as presenter, exposed through a package-visible
        // field while presenter stays private.
        actionHelper = presenter;
        presenter.setCurrentChatUserId(userId);
        presenter.addLocalMessage(userId + "@im.example");
        // Paging is reset before refreshList and loadHistory, so the first history request starts
        // from fresh paging state.
        presenter.resetPaging();
        presenter.refreshList();
        presenter.loadHistory();
    }

    @Override
    protected void onDestroy() {
        // Clearing the current chat id to 0 happens before unregistering, so the presenter no
        // longer treats this peer as open.
        presenter.setCurrentChatUserId(0);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showMessages(List<ChatMessageInfo> messages) {
        // May be called from a worker thread; the runnable applies the list on the UI thread.
        runOnUiThread(new ChatMessageListLoadRunnable(this, messages));
    }

    public void notifyMessagesChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToBottom() {
        if (listView != null) {
            // Posting to the list view queues the scroll after any pending layout, so the newest
            // row exists when it runs.
            listView.post(new ChatMessageScrollBottomRunnable(this));
        }
    }

    public void scrollToPosition(int position) {
        if (listView != null) {
            // Negative positions are clamped, e.g. -3 scrolls to 0.
            listView.post(new ChatMessageScrollToRunnable(this, Math.max(position, 0)));
        }
    }

    /** 软键盘弹出时滚到最后一条 */
    public void onKeyboardShown() {
        scrollToBottom();
    }

    /** 复制到剪贴板 */
    public void setClip(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public void onClickSend(View view) {
        // Whitespace-only input trims to "" and is ignored; the box is cleared only after the text
        // is handed to the presenter.
        String text = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        presenter.sendText(text, member);
        inputEdit.setText("");
    }

    /** 下拉加载更早的消息 */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull on this list loads older history rather than reloading the newest messages.
        presenter.loadHistory();
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // Ends the pull indicator whenever loading finishes, whether it was started by a pull or
        // not.
        refreshListView.onRefreshComplete();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh menu list and dialog are built on every long press; popupDialog always holds the
        // most recent one.
        ListView menuList = new ListView(this);
        menuList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.chat_message_menu)));
        menuList.setOnItemClickListener(new ChatMessageItemClickListener(this, position));
        popupDialog = new AppDialog(this);
        popupDialog.setContentView(menuList);
        popupDialog.setWindowWidth(DensityUtil.dip2px(this, 200));
        popupDialog.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    /** 重发失败的消息 */
    @Override
    public void onMessageSelected(ChatMessageInfo message) {
        presenter.sendMessage(message);
        // Redraws the list right away so the resent message's state shows.
        notifyMessagesChanged();
    }

    /** 点了头像 */
    @Override
    public void onIdChanged(long id) {
        presenter.openMemberInfo(id);
    }

    /** 收到或发出的消息 */
    @Subscribe
    public void onEventMainThread(ChatMessageInfo info) {
        // Only messages to or from the current peer pass, e.g. with userId 42 a message from 7 to
        // 9 is dropped.
        if (info.getFromId() != userId && info.getToId() != userId) {
            return;
        }
        // When no member was passed, the first message from the peer carrying member data supplies
        // it, and the title is updated from that message.
        if (member == null && info.getFromId() == userId && info.getFromMember() != null) {
            member = info.getFromMember();
            runOnUiThread(new ChatMessageTitleRunnable(this, info));
        }
        presenter.receiveMessage(info);
    }
}
