/*
 * Binds nearby clubs to rows showing logo, rating, level, name, city, category, description and
 * member count, keeping the views in a NearbyClubHolder tag. A row is inflated afresh when there
 * is no recycled view or the recycled view has no tag. The logo is loaded by a ClubLogoLoader
 * posted to the logo view, which asks for an image sized to that view. It uses a load listener
 * only when given one, and this adapter passes null. Level and member count are formatted through
 * string resources, with the club's values as arguments.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.util.CategoryUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.callback.AddIdPosListener;

import java.util.List;

public class NearbyClubAdapter extends AppBaseAdapter {

    private List<ClubShowInfo.Club> clubs;

    public NearbyClubAdapter(Context context, List<ClubShowInfo.Club> clubs) {
        super(context);
        this.clubs = clubs;
    }

    @Override
    public int getCount() {
        return clubs != null ? clubs.size() : 0;
    }

    public ClubShowInfo.Club getClub(int position) {
        return clubs.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getClub(position);
    }

    @Override
    public long getItemId(int position) {
        return clubs.get(position).getClubId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearbyClubHolder holder;

        ClubShowInfo.Club club = getClub(position);

        // A recycled view without a holder tag cannot be reused, so it is replaced by a newly
        // inflated row.
        if (convertView == null || (convertView != null && convertView.getTag() == null)) {
            convertView = View.inflate(mContext, R.layout.item_nearby_club, null);
            holder = new NearbyClubHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NearbyClubHolder) convertView.getTag();
        }

        // The club level drives both the star rating and the formatted level text.
        holder.ratingBar.setRating(club.getClubLevel());
        holder.levelView.setText(mContext.getString(R.string.text_club_level, club.getClubLevel()));
        // Passing null as the listener makes ClubLogoLoader take the plain displayImage call.
        holder.logoView.post(new ClubLogoLoader(holder.logoView, club.getClubLogo(), null));
        holder.nameView.setText(club.getClubName());
        holder.cityView.setText(club.getCity());
        // An empty or null category name hides the type label, which also clears a label left on a
        // recycled row.
        if (!TextUtils.isEmpty(CategoryUtils.getCategoryName(club.getCategoryCode()))) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(CategoryUtils.getCategoryName(club.getCategoryCode()));
        } else {
            holder.typeView.setVisibility(View.GONE);
        }

        holder.descView.setText(club.getClubDesc());
        // Member count is inserted as a format argument of the string resource.
        holder.numView.setText(mContext.getString(R.string.text_member_num, club.getMemberCount()));

        return convertView;
    }

    /**
     * Carries one view, one URL and an optional listener; a new instance is posted on every bind.
     */
    private class ClubLogoLoader implements Runnable {

        private ImageView imageView;
        private String logoUrl;
        private DefaultAvatarLoader loadListener;

        public ClubLogoLoader(ImageView imageView, String logoUrl, DefaultAvatarLoader loadListener) {
            this.imageView = imageView;
            this.logoUrl = logoUrl;
            this.loadListener = loadListener;
        }

        @Override
        public void run() {
            // 视图测量完成后按实际尺寸请求图片
            String resizedUrl = DensityUtil.getResizedUrl(logoUrl, imageView.getWidth(), imageView.getHeight(), 1f);
            // Picks the displayImage overload with a listener only when one was supplied.
            if (loadListener != null) {
                mImageLoader.displayImage(resizedUrl, imageView, mOpt, loadListener);
            } else {
                mImageLoader.displayImage(resizedUrl, imageView, mOpt);
            }
        }
    }

    public class NearbyClubHolder {
        public ImageView logoView;
        public TextView nameView;
        public RatingBar ratingBar;
        public TextView cityView;
        public TextView typeView;
        public TextView levelView;
        public TextView descView;
        public TextView numView;

        public NearbyClubHolder(View view) {
            logoView = (ImageView) view.findViewById(R.id.iv_head_icon);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            ratingBar = (RatingBar) view.findViewById(R.id.rating);
            cityView = (TextView) view.findViewById(R.id.tv_city);
            typeView = (TextView) view.findViewById(R.id.tv_type);
            levelView = (TextView) view.findViewById(R.id.tv_level);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            numView = (TextView) view.findViewById(R.id.tv_num);
        }
    }

    private AddIdPosListener listener;
    public void setListener(AddIdPosListener listener) {
        this.listener = listener;
    }
}
