/*
 * Lists prize winners with avatar, nickname and bonus. The row layout is chosen by the caller, so
 * one adapter serves several screens as long as each layout holds the same three view ids.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SnatchWin;
import com.velbenor.sports.model.bean.User;
import com.velbenor.sports.util.MoneyFormatter;

import java.util.List;

/**
 * 夺宝中奖名单：头像、昵称、奖金
 */
public class CheckPrideAdapter2 extends BaseImageAdapter {

    /**
     * Fixed for the adapter's life, so any recycled row already has the right layout.
     */
    private int layoutId;
    private List<SnatchWin> winners;

    public CheckPrideAdapter2(Context context, int layoutId, List<SnatchWin> winners) {
        super(context);
        this.layoutId = layoutId;
        this.winners = winners;
    }

    @Override
    public int getCount() {
        return winners != null ? winners.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return winners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, layoutId, null);
        }
        SnatchWin winner = winners.get(position);
        // A winner without a user gets an empty name and a null image URL.
        User user = winner.getUser();
        ((TextView) convertView.findViewById(R.id.checkpride_item$name$text)).setText(user != null ? user.getNickname() : "");
        ((TextView) convertView.findViewById(R.id.checkpride_item$bonus$text))
                .setText(MoneyFormatter.formatMoney(winner.getBonus()) + "元");
        mImageLoader.displayImage(user != null ? user.getHeadPortrait() : null,
                (ImageView) convertView.findViewById(R.id.checkpride_item$head$img), mOpt);
        return convertView;
    }
}
