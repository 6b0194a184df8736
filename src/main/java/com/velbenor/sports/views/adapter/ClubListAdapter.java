/*
 * Binds club entries to rows showing logo, name, description and category, reusing rows through a
 * ClubListHolder tag. The logo is not loaded during binding. Instead, a LogoLoader is posted to
 * the logo view and later requests an image sized to the view's width and height. The category
 * label shows only when CategoryUtils maps the club's code to a non-empty name.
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
import com.velbenor.sports.util.CategoryUtils;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

public class ClubListAdapter extends AppBaseAdapter {

    /**
     * The same context given to the superclass, used here to inflate rows.
     */
    private Context context;
    private List<ClubShowInfo.Club> clubs;

    public ClubListAdapter(Context context, List<ClubShowInfo.Club> clubs) {
        super(context);
        this.context = context;
        this.clubs = clubs;
    }

    @Override
    public int getCount() {
        return clubs != null ? clubs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return clubs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Club ids serve as row ids.
        return clubs.get(position).getClubId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClubListHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_club, null);
            holder = new ClubListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClubListHolder) convertView.getTag();
        }

        ClubShowInfo.Club club = clubs.get(position);
        // Posting runs the load later on the view's queue rather than during this bind, so the
        // sizes read in LogoLoader are taken after this call returns.
        holder.logoView.post(new LogoLoader(holder.logoView, club.getClubLogo()));
        holder.nameView.setText(club.getClubName());
        holder.descView.setText(club.getClubDesc());
        // The name lookup runs twice. An empty or null name hides the type label, which also
        // clears a label left on a recycled row.
        if (!TextUtils.isEmpty(CategoryUtils.getCategoryName(club.getCategoryCode()))) {
            holder.typeView.setText(CategoryUtils.getCategoryName(club.getCategoryCode()));
            holder.typeView.setVisibility(View.VISIBLE);
        } else {
            holder.typeView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Captures one view and one URL; each bind posts a new instance.
     */
    private class LogoLoader implements Runnable {

        private ImageView imageView;
        private String logoUrl;

        public LogoLoader(ImageView imageView, String logoUrl) {
            this.imageView = imageView;
            this.logoUrl = logoUrl;
        }

        @Override
        public void run() {
            // 视图测量完成后按实际尺寸请求图片
            String resizedUrl = DensityUtil.getResizedUrl(logoUrl, imageView.getWidth(), imageView.getHeight(), 1f);
            // Uses the image loader and display options inherited from the superclass.
            mImageLoader.displayImage(resizedUrl, imageView, mOpt);
        }
    }

    public class ClubListHolder {
        public ImageView logoView;
        public TextView nameView;
        public TextView descView;
        public TextView typeView;

        public ClubListHolder(View view) {
            logoView = (ImageView) view.findViewById(R.id.iv_head_icon);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            typeView = (TextView) view.findViewById(R.id.tv_type);
        }
    }
}
