/*
 * Shows a user-feedback conversation from the Umeng FeedbackAgent in a swipe-to-refresh list, with
 * a text box and a send button. initViews takes the agent's default conversation and attaches
 * listener objects built with this fragment. It then backs FeedbackAdapter with data from that
 * conversation and ends by calling startRefresh. A swipe, startRefresh and reload all end in
 * loadConversation, which hands the conversation a ConversationSyncListener. refreshFeedbackList
 * notifies the adapter directly and also posts a FeedbackUiRunnable through runOnUiThread.
 */
package com.velbenor.sports.views.fragments;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.fb.FeedbackAgent;
import com.velbenor.sports.R;
import com.velbenor.sports.views.adapter.FeedbackAdapter;
import com.velbenor.sports.views.contract.FeedbackView;
import com.velbenor.sports.views.widget.AppSwipeRefreshLayout;

public class UserFeedbackFragment extends BasePagerFragment
    implements SwipeRefreshLayout.OnRefreshListener, FeedbackView {
  AppSwipeRefreshLayout refreshLayout;
  ListView listView;
  EditText contentEdit;
  private Button commentButton;
  com.umeng.fb.d.a conversation;
  private FeedbackAdapter feedbackAdapter;

  @Override public int getLayoutId() {
    return R.layout.fragment_user_feedback;
  }

  @Override protected void initViews(View view) {
    super.initViews(view);
    refreshLayout = (AppSwipeRefreshLayout) view.findViewById(R.id.lv_list);
    refreshLayout.setOnRefreshListener(this);
    listView = (ListView) view.findViewById(R.id.content);
    contentEdit = (EditText) view.findViewById(R.id.et_content);
    commentButton = (Button) view.findViewById(R.id.ib_comment);
    contentEdit.setHint("请输入反馈信息");
    // The conversation must exist before the listener and adapter below, since both are built from
    // it.
    conversation = new FeedbackAgent(getActivity()).getDefaultConversation();
    conversation.a(new ConversationListener(this));
    feedbackAdapter = new FeedbackAdapter(getContext(), conversation.a());
    feedbackAdapter.setFeedbackView(this);
    listView.setAdapter(feedbackAdapter);
    commentButton.setOnClickListener(new SendFeedbackClickListener(this));
    startRefresh();
  }

  @Override public void startRefresh() {
    // Sets the spinner first because onRefresh, which a swipe also calls, does not set it.
    refreshLayout.setRefreshing(true);
    onRefresh();
  }

  @Override public void onRefresh() {
    loadConversation();
  }

  final void loadConversation() {
    conversation.a(new ConversationSyncListener(this));
  }

  final void refreshFeedbackList() {
    feedbackAdapter.notifyDataSetChanged();
    notifyAdapterOnUiThread();
  }

  private void notifyAdapterOnUiThread() {
    runOnUiThread(new FeedbackUiRunnable(this));
  }

  @Override public void reload() {
    loadConversation();
  }

  public static UserFeedbackFragment newInstance(int index) {
    UserFeedbackFragment fragment = new UserFeedbackFragment();
    Bundle args = new Bundle();
    args.putInt("index", index);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onInvisible() {

  }
}
