/*
 * Shows the final relay team ranking by reusing the team row and putting a one-based rank in front
 * of the name.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.RelayTeam;

import java.util.List;

/**
 * 接力赛结束后的队伍排名
 */
public class RelayEndTeamAdapter extends RelayTeamAdapter {

    public RelayEndTeamAdapter(Context context, List<RelayTeam> teams) {
        super(context, teams);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent writes the team name afresh on each call, so the prefix added below never
        // stacks on a recycled row.
        View view = super.getView(position, convertView, parent);
        TextView nameText = (TextView) view.findViewById(R.id.user_row$name$text);
        // Position 0 with name "Alpha" shows as "1. Alpha", so the order of the list is the
        // ranking.
        nameText.setText((position + 1) + ". " + nameText.getText());
        return view;
    }
}
