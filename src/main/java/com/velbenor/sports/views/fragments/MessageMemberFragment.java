/*
 * Shows one member's conversation list in a pull-to-refresh list, with a presenter that loads
 * messages and opens chats. The member comes from the hosting activity's intent, or from a
 * constant default. The list reloads on resume, on a pull and whenever a message event arrives on
 * the bus. Results come back through showMembers, which hands them to the UI thread, and a long
 * press asks for confirmation before deleting.
 */
package com.velbenor.sports.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.MessageInfo;
import com.velbenor.sports.model.constants.AppConstants;
import com.velbenor.sports.presenter.MessageMemberPresenter;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.adapter.SubMessageAdapter;
import com.velbenor.sports.views.widget.AppAlertDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.LinkedList;

public class MessageMemberFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_sub;
    }

    PullToRefreshListView pullRefreshList;
    ListView listView;
    SubMessageAdapter adapter;
    MessageMemberPresenter presenter;
    MemberInfo member;

    public static MessageMemberFragment newInstance(int index) {
        MessageMemberFragment f = new MessageMemberFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    @Override
    public void initData() {
        // Reads the member the activity passed under "key_user"; when absent, the shared default
        // message member is used, so member is non-null for the presenter calls.
        member = (MemberInfo) getActivity().getIntent().getSerializableExtra("key_user");
        if (member == null) {
            member = AppConstants.MESSAGE_MEMBER;
        }

    }

    @Override
    public String getTitle() {
        return "消息";
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.lv_list);
        // The presenter is created here, so onResume, pull refresh and bus events, which all call
        // loadData2, rely on initViews having run first.
        presenter = new MessageMemberPresenter(this);
        presenter.showMessages();
        pullRefreshList.setOnRefreshListener(this);
        // Only a tabbed host activity has this right-button setter, and it is passed resource 0.
        if (getActivity() != null && getActivity() instanceof BaseTabsActivity) {
            ((BaseTabsActivity) getActivity()).setRightButtonResoure3(0);
        }
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the list again each time the fragment comes back to the foreground.
        loadData2();
    }

    public void loadData2() {
        // Every reload path ends here and uses the same member.
        presenter.loadMessages(member);
    }

    @Override
    public void refreshData() {
        pullRefreshList.setRefreshing(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData2();
    }

    @Override
    public void hideLoadding() {
        // Closes the pull-to-refresh indicator in this hide-loading hook.
        pullRefreshList.onRefreshComplete();
    }

    public void showMembers(LinkedList<MemberInfo> list) {
        // Posts the update to the UI thread, because list views may only be changed there; the
        // runnable holds this fragment and the list.
        runOnUiThread(new MessageMemberListRunnable(this, list));
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(MessageInfo message) {
        loadData2();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The presenter receives the member together with the row position and id.
        presenter.openChat(member, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {
        // The confirm listener receives the row position, the id and the dialog; the cancel
        // listener gets only the dialog.
        final AppAlertDialog dialog = new AppAlertDialog(getContext());
        dialog.setMessage("删除消息后不能恢复，确定删除？");
        dialog.setSureButton("确定", new MessageDeleteConfirmClickListener(this, position, id, dialog));
        dialog.setCancelButton("取消", new DialogDismissClickListener(this, dialog));
        dialog.show();
        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }

    @Override
    public int getFilterIcon() {
        return R.drawable.icon_lianxiren;
    }
}
