/*
 * Deprecated adapter that shows, for each list item, a month-day date and that item's image URLs
 * laid out in rows of three. getView reuses recycled rows through a PhotoViewHolder, then rebuilds
 * the photo container. addPhotoRows creates one horizontal LinearLayout per three URLs, and
 * addPhoto adds square ImageViews whose images load through the inherited image loader. One
 * spacing value, 5dp in pixels, is used both as the gap below each row and to the right of each
 * photo.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberPhoto;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

@Deprecated/*此类已经废弃*/
public class PhotoAdapter extends BaseImageAdapter {

    private List<MemberPhoto.Image> photos;
    private int spacing;


    public PhotoAdapter(Context context, List<MemberPhoto.Image> items) {
        super(context);
        this.photos = items;
        // Converted from dp to pixels once here, and used by every row and photo afterwards.
        spacing = DensityUtil.dpToPx(this.mContext, 5f);

    }


    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_member_info_photo, null);
            holder = new PhotoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        MemberPhoto.Image item = photos.get(position);
        holder.timeView.setText(DateUtils.formatDate(item.getCreatedTime(), "MM月dd日"));

        addPhotoRows(holder.photoContainer, item.getImgList());

        return convertView;
    }

    private void addPhotoRows(LinearLayout container, List<String> photos) {
        // Cleared first because a recycled row still holds the previous item's photo rows.
        container.removeAllViews();
        // Rows round up: 7 URLs give 7 / 3 = 2, and the remainder of 1 adds a third row holding
        // one photo. An empty list gives no rows.
        int rowCount = photos.size() / 3;
        if (photos.size() % 3 != 0) {
            rowCount++;
        }
        LinearLayout row;

        for (int i = 0; i < rowCount; i++) {
            row = new LinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, spacing);
            // Each bound check stops the last row at the URLs that remain, so it may hold one, two
            // or three photos.
            if (i * 3 < photos.size()) {
                addPhoto(row, photos.get(i * 3));
            }
            if (i * 3 + 1 < photos.size()) {
                addPhoto(row, photos.get(i * 3 + 1));
            }
            if (i * 3 + 2 < photos.size()) {
                addPhoto(row, photos.get(i * 3 + 2));
            }

            container.addView(row, params);
        }
    }

    private void addPhoto(LinearLayout parent, String uri) {
        // Three squares share the width minus four gaps. With mScreenWidth 1080 and spacing 15,
        // each side is (1080 - 60) / 3 = 340 pixels.
        int width = (mScreenWidth - (spacing * 4)) / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(0, 0, spacing, 0);
        ImageView imageView = new ImageView(mContext);
        // The default background shows until the loaded image arrives.
        imageView.setBackgroundResource(R.drawable.default_icon);
        parent.addView(imageView, params);
        mImageLoader.displayImage(uri, imageView, mOpt);

    }

    class PhotoViewHolder {
        TextView timeView;
        LinearLayout photoContainer;

        public PhotoViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_item_member_info_photo_time);
            photoContainer = (LinearLayout) view.findViewById(R.id.ly_item_member_info_photo);
        }
    }
}
