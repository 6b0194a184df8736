/*
 * Shows clubs as grid cells, each holding a square logo and a name whose width is a quarter of the
 * usable screen width. Two reserved ids, JOIN_CLUB_ID and CREATE_CLUB_ID, mark entries drawn with
 * fixed drawables and strings instead of club data. Any other id has its logo fetched by a
 * LogoLoadTask posted to the logo view, using the image loader and options inherited from
 * BaseImageAdapter. The cell size is computed once in the constructor and reapplied on every bind.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

public class ClubGridAdapter extends BaseImageAdapter {

    /**
     * Negative ids mark the two action cells, and getItemId returns them just as it returns real
     * club ids.
     */
    public static final long JOIN_CLUB_ID = -1;
    public static final long CREATE_CLUB_ID = -2;

    private Context mContext;
    private List<ClubShowInfo.Club> mClubs;
    private int mItemSize;

    public ClubGridAdapter(Context context, List<ClubShowInfo.Club> clubs) {
        super(context);
        this.mContext = context;
        this.mClubs = clubs;
        // The screen width minus 56dp, split four ways. For example, on a 1080 px screen where
        // 56dp is 168 px, each cell gets 228 px.
        this.mItemSize = (mScreenWidth - DensityUtil.dp2px(mContext, 56)) / 4;
    }

    @Override
    public int getCount() {
        return mClubs != null ? mClubs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mClubs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mClubs.get(position).getClubId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClubViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sportcircle_club, null);
            holder = new ClubViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClubViewHolder) convertView.getTag();
        }

        // The layout params are rewritten on each bind, setting the logo square and the name as
        // wide as the logo.
        holder.clubLogoView.getLayoutParams().width = mItemSize;
        holder.clubLogoView.getLayoutParams().height = mItemSize;
        holder.clubNameView.getLayoutParams().width = mItemSize;

        ClubShowInfo.Club club = mClubs.get(position);

        // The name is only written when it is non-empty; the two action cells overwrite it below
        // anyway.
        if (!TextUtils.isEmpty(club.getClubName())) {
            holder.clubNameView.setText(club.getClubName());
        }

        long clubId = club.getClubId();

        if (JOIN_CLUB_ID == clubId) {
            holder.clubLogoView.setImageResource(R.drawable.icon_jiarubuluo);
            holder.clubNameView.setText(R.string.text_add_club);
        } else if (CREATE_CLUB_ID == clubId) {
            holder.clubLogoView.setImageResource(R.drawable.icon_chuangjianbuluo);
            holder.clubNameView.setText(R.string.text_create_club);
        } else {
            // Posting defers the URL sizing until the view has been through layout, so getWidth
            // and getHeight reflect the size set above.
            holder.clubLogoView.post(new LogoLoadTask(holder.clubLogoView, club.getClubLogo()));
        }

        return convertView;
    }

    private class LogoLoadTask implements Runnable {

        private ImageView logoView;
        private String logoUrl;

        public LogoLoadTask(ImageView logoView, String logoUrl) {
            this.logoView = logoView;
            this.logoUrl = logoUrl;
        }

        @Override
        public void run() {
            // The logo URL is scaled to the view's measured size with a factor of 1, then shown
            // with the inherited loader options.
            String url = DensityUtil.getScaledImageUrl(logoUrl, logoView.getWidth(), logoView.getHeight(), 1f);
            mImageLoader.displayImage(url, logoView, mOpt);
        }

    }

    public static class ClubViewHolder {
        public TextView clubNameView;
        public ImageView clubLogoView;

        public ClubViewHolder(View v) {
            clubNameView = (TextView) v.findViewById(R.id.sportcircle$club$name);
            clubLogoView = (ImageView) v.findViewById(R.id.sportcircle$club$logo);
        }
    }

}
