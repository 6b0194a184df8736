/*
 * Adds one action button to each signed-up member row. getView sets it to "退出" on the current
 * user's own row when joined is true, or to "加入" on row 0 when joined is false. Every other row
 * gets empty text and no listener. The button stores its row position as a tag. onClick reads the
 * position back and looks up that row's IndianaId. It then calls the callback's onQuit or onJoin,
 * chosen by joined.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.YuePaosInfo.YuePaos;
import com.velbenor.sports.model.bean.YuePaosInfo.YuePaos.YuePao;
import com.velbenor.sports.views.callback.YuePaoCallback;

/**
 * 约跑详情里的报名成员：自己那一行可以退出；还没加入时第一行可以加入
 */
public class YuePaoAdapter2 extends SignUpMemberAdapter implements View.OnClickListener {

    /**
     * Set only in the constructor, so the buttons reflect the join state at the time this adapter
     * was built.
     */
    private boolean joined;
    private long currentUserId;
    private YuePaoCallback callback;

    public YuePaoAdapter2(Context context, YuePaos yuePaos, boolean joined) {
        super(context, yuePaos, false);
        this.joined = joined;
        // The user id is read once from the session member; rows are compared against this stored
        // value.
        currentUserId = SessionManager.getInstance().loadMember(context).getUserId();
    }

    public void setCallback(YuePaoCallback callback) {
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView actionView = (TextView) view.findViewById(R.id.tv_btn);
        YuePao yuePao = getYuePao(position);
        // For example, with joined true, the row whose userId equals currentUserId gets "退出", and
        // no other row gets a button label.
        if (joined && yuePao.getUserId() == currentUserId) {
            actionView.setText("退出");
        } else if (!joined && position == 0) {
            actionView.setText("加入");
        } else {
            // The listener is removed here because a recycled row may still hold the one set by an
            // earlier bind.
            actionView.setText("");
            actionView.setOnClickListener(null);
            return view;
        }
        // onClick casts this tag to Integer, so the tag must be the boxed position.
        actionView.setTag(position);
        actionView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        // onJoin and onQuit both receive the tapped row's IndianaId; for a join, that is always
        // row 0.
        long id = getYuePao((Integer) v.getTag()).getIndianaId();
        if (joined) {
            callback.onQuit(id);
        } else {
            callback.onJoin(id);
        }
    }
}
