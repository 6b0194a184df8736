/*
 * Shows a team's message board: a paged list of messages plus a bottom dialog for writing a new
 * one. The team id from newInstance reaches MessageBoardPresenter in initPresenter, and initViews
 * then requests the first page and calls prepare. showMessages hands incoming data to
 * runOnUiThread. Text left in the dialog when it is closed without sending is kept in draftMessage
 * and restored on the next opening; resetAfterSend clears it, empties the adapter and requests the
 * list again.
 */
package com.velbenor.sports.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.MessageBoardPresenter;
import com.velbenor.sports.model.bean.MessageBoardBean;
import com.velbenor.sports.views.adapter.MessageBoardAdapter;
import com.velbenor.sports.views.widget.AppDialog;

import java.util.List;
import java.util.Timer;

public class MessageBoardFragment extends BasePagerFragment implements View.OnClickListener {


    private TextView messageView, sendView;
    private View rootView;
    ListView listView;
    MessageBoardAdapter adapter;
    private MessageDialog messageDialog;
    private MessageBoardPresenter presenter;
    private static String teamIdKey = "team_id";
    private RelativeLayout listContainer;
    private TextView noMessageView;
    /**
     * Text kept between dialog openings; starts empty and is only cleared by resetAfterSend.
     */
    private String draftMessage = "";

    @Override
    public void loadData() {
        presenter.loadData();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_board;
    }

    public static MessageBoardFragment newInstance(long teamId) {
        Bundle args = new Bundle();
        args.putLong(teamIdKey, teamId);
        MessageBoardFragment fragment = new MessageBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // getArguments is non-null only when arguments were set, as newInstance does; an absent
        // key reads as 0.
        presenter = new MessageBoardPresenter(this, getArguments().getLong(teamIdKey));
    }

    private <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        rootView = root;
        listView = findView(R.id.money_deatil_listview);
        messageView = findView(R.id.message_message);
        sendView = findView(R.id.message_send);
        listContainer = findView(R.id.money_deatil_rl);
        noMessageView = findView(R.id.message_no_message);
        // The first page is requested here, with the page counter reset, before the listeners are
        // attached and prepare is called.
        loadMessages();
        messageView.setOnClickListener(this);
        sendView.setOnClickListener(this);

        presenter.prepare();

    }

    public void showList() {
        listView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.px90_dip));
        listContainer.setVisibility(View.VISIBLE);
    }

    public void loadMessages() {
        presenter.resetPage();
        presenter.requestData();

    }

    public void showMessages(List<MessageBoardBean> data) {
        runOnUiThread(new MessageListTask(this, data));

    }

    /**
     * Needs adapter to be set first; after the refresh the empty-board label shows only when the
     * adapter holds no items.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            noMessageView.setVisibility(View.VISIBLE);
        } else {
            noMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * The fragment listens both to its own views and to the dialog's send button and outer area.
     * The board's message field and send button both only open the dialog; tapping the dialog's
     * outer area keeps the draft and closes it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.message_message:
                showDialog();
                break;
            case R.id.message_send:
                showDialog();
                break;
            case R.id.message_dialog_father:
                saveDraftAndDismiss();
                break;
            case R.id.message_dialog_send:
                // Whitespace-only text is not sent, but non-empty text is sent as typed, leading
                // and trailing spaces included.
                if (!messageDialog.getInputView().getText().toString().trim().isEmpty()) {
                    presenter.sendMessage(messageDialog.getInputView().getText().toString());
                }
                break;

        }
    }

    /**
     * The dialog is built once and reused, so listeners, bottom gravity and full screen width are
     * applied again on every opening. The saved draft is put back with the cursor at its end; an
     * empty draft skips setSelection.
     */
    private void showDialog() {
        if (messageDialog == null) {
            messageDialog = new MessageDialog(getContext(), R.layout.layout_message_board_dialog);
        }
        messageDialog.getSendView().setOnClickListener(this);
        messageDialog.getParentView().setOnClickListener(this);
        messageDialog.getWindow().setGravity(Gravity.BOTTOM);
        messageDialog.setWindowWidth(getResources().getDisplayMetrics().widthPixels);
        messageDialog.getInputView().setText(draftMessage);
        if (!draftMessage.isEmpty()) {
            messageDialog.getInputView().setSelection(draftMessage.length());
        }
        messageDialog.show();
        focusEditText(messageDialog.getInputView());
    }

    public void saveDraftAndDismiss() {
        if (messageDialog != null) {
            draftMessage = messageDialog.getInputView().getText().toString();
            messageDialog.dismiss();
        }
    }

    public void resetAfterSend() {
        draftMessage = "";
        // Requires messageDialog and adapter to be set before this runs.
        messageDialog.dismiss();
        adapter.clearData();
        presenter.requestData();
    }

    private void focusEditText(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // A new Timer is made on each call and runs FocusEditTextTask once, 400 ms later, on the
        // Timer's own background thread rather than the UI thread.
        Timer timer = new Timer();
        timer.schedule(new FocusEditTextTask(this, editText), 400);
    }

    public MessageDialog getMessageDialog() {
        return messageDialog;
    }

    /**
     * Inflates the given layout as the dialog's content and looks up the send button, input field
     * and outer container once, in the constructor; the getters return those same views.
     */
    private class MessageDialog extends AppDialog {

        private TextView sendView;
        private EditText inputView;
        private RelativeLayout parentView;
        private View contentView;

        public MessageDialog(Context context, int layout) {
            super(context);
            contentView = View.inflate(context, layout, null);
            setContentView(contentView);
            bindViews();
        }


        public void bindViews() {
            sendView = (TextView) contentView.findViewById(R.id.message_dialog_send);
            inputView = (EditText) contentView.findViewById(R.id.message_editext);
            parentView = (RelativeLayout) contentView.findViewById(R.id.message_dialog_father);
        }

        public EditText getInputView() {
            return inputView;
        }

        public TextView getSendView() {
            return sendView;
        }

        public RelativeLayout getParentView() {
            return parentView;
        }
    }
}
