/*
 * Fills one list row per ThighRank entry with an avatar, a numbered nickname, a hug count and an
 * amount of money. getView reuses the row it is given, or inflates item_user_row when there is
 * none. It reads the rank's user, which may be null, and passes the avatar URL to the inherited
 * mImageLoader with the inherited mOpt options.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ThighRank;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.util.MoneyFormatter;

import java.util.List;

/**
 * 大腿榜：头像、昵称、被抱次数与收益
 */
public class ThighRankAdapter extends BaseImageAdapter {

    /**
     * Kept exactly as passed in. A null list gives getCount 0, so the list shows as empty.
     */
    private List<ThighRank> ranks;

    public ThighRankAdapter(Context context, List<ThighRank> ranks) {
        super(context);
        this.ranks = ranks;
    }

    @Override
    public int getCount() {
        return ranks != null ? ranks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_user_row, null);
        }
        // The number in front of the name is position + 2, so row 0 is labelled "2." and row 1 is
        // labelled "3.".
        ThighRank rank = ranks.get(position);
        // When the rank has no user, the name is left blank and a null URL goes to the image
        // loader.
        User user = rank.getUser();
        ((TextView) convertView.findViewById(R.id.user_row$name$text))
                .setText((position + 2) + ". " + (user != null ? user.getNickname() : ""));
        ((TextView) convertView.findViewById(R.id.user_row$value$text)).setText(
                rank.getHugThighCount() + "人 " + MoneyFormatter.format(rank.getHugThighMoney()) + "元");
        // With a null URL, mOpt from the base adapter decides what the avatar view shows.
        mImageLoader.displayImage(user != null ? user.getHeadPortrait() : null,
                (ImageView) convertView.findViewById(R.id.user_row$avatar$img), mOpt);
        return convertView;
    }
}
