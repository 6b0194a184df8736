/*
 * Shows a grid of show cards. Each card has a picture resized from its stored width and height, an
 * avatar, alias, description, city, and like and comment counts. With showEmpty set and no shows,
 * the adapter instead reports one blank placeholder cell. getCount, getItemId and getView each
 * check that case first.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

public class ShowGridAdapter extends BaseImageAdapter {

    private List<DadaShowInfo.ShowInfo> shows;
    private boolean showEmpty = false;

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public ShowGridAdapter(Context context, List<DadaShowInfo.ShowInfo> shows) {
        super(context);
        this.shows = shows;
    }

    /**
     * Sets the image width to half of the screen width left after three DensityUtil.dp(mContext,
     * 3) gaps, with the height following the picture's ratio; a zero width falls back to 262 by
     * 152. For a width of 500, the fallback gives 500 * 152 / 262 = 290.
     */
    private void resizeImage(View image,int width,int height) {
        if (width == 0) {
            width = 262;
            height = 152;
        }
        image.getLayoutParams().width = (mScreenWidth - 3 * DensityUtil.dp(mContext, 3.0F))/2;
        image.getLayoutParams().height = image.getLayoutParams().width * height/width;
        // The layout params are changed in place, so a new layout is requested for them to apply.
        image.requestLayout();
    }


    @Override
    public int getCount() {
        return  showEmpty && shows.size() == 0 ? 1 : (shows != null ? shows.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the ShowInfo.
        return i;
    }

    @Override
    public long getItemId(int i) {
        if (showEmpty && shows.size() == 0) {
            return i;
        }
        // Real cells use the show id; the placeholder uses its position.
        return shows.get(i).getShowId();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (showEmpty && shows.size() == 0){
            // The placeholder is a new blank View with no holder tag, which is why the branch
            // below checks the tag type before reusing a view.
            convertView = new View(mContext);
        }else {
            ShowViewHolder holder = null;
            if (convertView == null || !(convertView.getTag() instanceof ShowViewHolder)){
                convertView = View.inflate(mContext, R.layout.item_show,null);
                holder = new ShowViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (ShowViewHolder) convertView.getTag();
            }
            DadaShowInfo.ShowInfo info = shows.get(i);
            // Resized on every bind, since a recycled cell may have held a picture with a
            // different ratio.
            resizeImage(holder.image,info.getImgFirstWidth(),info.getImgFirstHeight());
            mImageLoader.displayImage(info.getImgFirst(),holder.image,mOpt);
            mImageLoader.displayImage(info.getMemberLogo(),holder.headIcon,mOpt);
            holder.name.setText(info.getMemberAlias());
            holder.content.setText(info.getShowDesc());
            holder.city.setText(info.getCity());
            holder.goodCount.setText(info.getPraiseNum()+"");
            holder.commentCount.setText(info.getCommentNum()+"");
        }
        return convertView;
    }

    class ShowViewHolder {

        public ImageView image;
        public ImageView headIcon;
        public TextView name;
        public TextView city;
        public TextView content;
        public ImageView sportIcon;
        public TextView goodCount;
        public TextView commentCount;

        public ShowViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.iv_image);
            headIcon = (ImageView) view.findViewById(R.id.iv_head_icon);
            name = (TextView) view.findViewById(R.id.tv_name);
            city = (TextView) view.findViewById(R.id.tv_city);
            content = (TextView) view.findViewById(R.id.tv_content);
            sportIcon = (ImageView) view.findViewById(R.id.iv_sport_type);
            goodCount = (TextView) view.findViewById(R.id.tv_good);
            commentCount = (TextView) view.findViewById(R.id.tv_comment);
        }
    }
}
