/*
 * Shows the users who hug the current user's thigh in a RecyclerView, one row each with nickname
 * and avatar. Rows are built from the shared user-row layout, and UserHolder looks their views up
 * once. onBindViewHolder only fills those cached views. The user list is read by reference, and a
 * null list counts as empty.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.HugThighWithUser;
import com.velbenor.sports.model.bean.User;

import java.util.List;

/**
 * 抱我大腿的人
 */
public class HugUserAdapter extends RecyclerView.Adapter<HugUserAdapter.UserHolder> {

    private Context context;
    private List<HugThighWithUser> users;

    public HugUserAdapter(Context context, List<HugThighWithUser> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent discards the layout parameters from the XML root, so the next
        // line sets them explicitly.
        View view = View.inflate(context, R.layout.item_user_row, null);
        // Width fills the RecyclerView and height follows the content, so every row spans the full
        // list width.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        // An entry without a user is still shown, with an empty name and a null image URI given to
        // the loader.
        User user = users.get(position).getUser();
        holder.nameText.setText(user != null ? user.getNickname() : "");
        ImageLoader.getInstance().displayImage(user != null ? user.getHeadPortrait() : null, holder.avatarView);
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    /**
     * Caches the avatar and name views so that binding does not search the row's view tree each
     * time.
     */
    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameText;

        UserHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.user_row$avatar$img);
            nameText = (TextView) view.findViewById(R.id.user_row$name$text);
        }
    }
}
