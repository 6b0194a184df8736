/*
 * Binds PicInfo entries to grid cells that show either a picture or an add button. Cells of type 9
 * or 17 display the image at the entry's path through the inherited loader, and every other type
 * shows only the add button.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.PicInfo;
import com.velbenor.sports.views.callback.AddClickListener;

import java.util.List;

public class PicUploadAdapter extends AppBaseAdapter {

    private AddClickListener listener;
    private List<PicInfo> pics;

    public PicUploadAdapter(Context context, List<PicInfo> pics) {
        super(context);
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics != null ? pics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id changes when entries before it are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicInfo pic = pics.get(position);
        PicHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_pic_upload, null);
            holder = new PicHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PicHolder) convertView.getTag();
        }

        // Each branch sets both views' visibility, so a recycled cell never shows both. Example:
        // type 9 shows the image, and type 3 shows the add button.
        if (pic.getType() != 9 && pic.getType() != 17) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.addButton.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(pic.getImgPath(), holder.imageView, mOpt);
        }

        return convertView;
    }

    static class PicHolder {
        public ImageView imageView;
        public ImageView addButton;

        public PicHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.img);
            addButton = (ImageView) view.findViewById(R.id.add);
        }
    }
}
