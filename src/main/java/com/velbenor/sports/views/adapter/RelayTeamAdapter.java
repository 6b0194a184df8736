/*
 * Shows relay teams in the shared user-row layout with logo, name, and a line giving member count
 * and total distance. The team list is read by reference, and a null list counts as empty. Ids are
 * the teams' own ids rather than positions.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.RelayTeam;
import com.velbenor.sports.utils.FormatUtils;

import java.util.List;

/**
 * 接力赛的队伍：队标、队名、人数与总跑量
 */
public class RelayTeamAdapter extends BaseImageAdapter {

    private List<RelayTeam> teams;

    public RelayTeamAdapter(Context context, List<RelayTeam> teams) {
        super(context);
        this.teams = teams;
    }

    @Override
    public int getCount() {
        return teams != null ? teams.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    /**
     * Returns the team's id, so item-click callbacks get the team rather than the row index.
     */
    @Override
    public long getItemId(int position) {
        return teams.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_user_row, null);
        }
        RelayTeam team = teams.get(position);
        ((TextView) convertView.findViewById(R.id.user_row$name$text)).setText(team.getName());
        ((TextView) convertView.findViewById(R.id.user_row$value$text))
                .setText(team.getMemberCount() + "人  " + FormatUtils.formatDistance(team.getDistance()) + "km");
        mImageLoader.displayImage(team.getLogo(), (ImageView) convertView.findViewById(R.id.user_row$avatar$img), mOpt);
        return convertView;
    }
}
