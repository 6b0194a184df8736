/*
 * Runs on the UI thread to attach a new adapter over the given rank entries to the owner's list.
 * Each row shows the user's nickname, an avatar loaded through the owner's image loader and
 * options, and a value that is either money or a step count.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.SportRank;

import java.util.List;

/**
 * 显示财富/运动排行榜
 */
class RankListUpdater implements Runnable {
    final SportRankFragment owner;
    final List<SportRank.PageBean.ResultBean> list;

    RankListUpdater(SportRankFragment owner, List<SportRank.PageBean.ResultBean> list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        // A detached fragment has no activity to inflate rows from, so the update is dropped.
        if (owner.getActivity() == null) {
            return;
        }
        owner.adapter = new RankAdapter();
        owner.listView.setAdapter(owner.adapter);
    }

    class RankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list is shown as an empty list rather than failing on size().
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are. Every field is set again below, so no old
            // name, value or avatar stays on a reused row.
            if (convertView == null) {
                convertView = View.inflate(owner.getActivity(), R.layout.item_user_row, null);
            }
            // The value shows money when it is above zero and steps otherwise. Money 5 gives "¥
            // 5"; money 0 with 3000 steps gives "3000步".
            SportRank.PageBean.ResultBean item = list.get(position);
            ((TextView) convertView.findViewById(R.id.user_row$name$text)).setText(item.getUser().getNickname());
            ((TextView) convertView.findViewById(R.id.user_row$value$text))
                    .setText(item.getMoney() > 0 ? "¥ " + item.getMoney() : item.getStep() + "步");
            owner.imageLoader.displayImage(item.getUser().getHeadPortrait(),
                    (ImageView) convertView.findViewById(R.id.user_row$avatar$img), owner.imageOptions);
            return convertView;
        }
    }
}
