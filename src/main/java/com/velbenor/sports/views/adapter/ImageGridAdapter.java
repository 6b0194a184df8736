/*
 * Shows a list of images as square grid cells sized from the screen width, and detects taps itself
 * through a touch listener instead of using item clicks. getView sizes each cell's ImageView, tags
 * it with its position, attaches this adapter as its touch listener and loads an image URL built
 * for that size. onTouch compares the press and release points. For a tap, it reports the position
 * and image id to the ItemSelectListener, together with the grid given to the constructor.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback.ItemSelectListener;

import java.util.List;

public class ImageGridAdapter extends BaseListAdapter implements View.OnTouchListener {
    private List<ImageInfo> images;
    private int imageSize;
    private ItemSelectListener itemClickListener;
    /**
     * Holds the coordinates of the last ACTION_DOWN. All cells share them because this one adapter
     * is the touch listener for every cell.
     */
    private float downX,
            downY;
    private AdapterView gridView;

    public ImageGridAdapter(Context context, List<ImageInfo> images, int horOffSet, AdapterView gridView, boolean isCircle) {
        super(context);
        this.images = images;
        this.gridView=gridView;
        // Circle mode splits the usable width into thirds for three or more images and into halves
        // for one or two; otherwise it uses quarters. With mScreenWidth 1080, horOffSet 0 and
        // dip2px giving 72 for 24 and 57 for 19: three images give (1080-72)/3 = 336, two give
        // 1023/2 = 511, and quarters give 252. With a null list in circle mode, imageSize stays 0.
        if (isCircle){
            if (images!=null&&images.size()>2){
                this.imageSize = (this.mScreenWidth - DensityUtil.dip2px(this.mContext, 24) - horOffSet)/3;
            }else if(images!=null&&images.size()<=2){
                this.imageSize = (this.mScreenWidth - DensityUtil.dip2px(this.mContext, 19) - horOffSet)/2;
            }
        }else{
            this.imageSize = (this.mScreenWidth - DensityUtil.dip2px(this.mContext, 24) - horOffSet)/4;
        }

    }


    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    public ImageInfo getImage(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return images.get(position).getImgId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.item_image_show, null);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // Width and height are set on every bind, whether the cell is new or recycled, and
        // requestLayout makes the changed layout params take effect.
        holder.imageView.getLayoutParams().width=this.imageSize;
        holder.imageView.getLayoutParams().height=this.imageSize;
        holder.imageView.requestLayout();
        holder.imageView.setTag(position);
        holder.imageView.setOnTouchListener(this);
        String url=DensityUtil.getSizedImageUrl(getImage(position).getImgUrl(),this.imageSize,this.imageSize);
        this.mImageLoader.displayImage(url,holder.imageView,
                this.mOpt);
        return convertView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a release within 5px of the press counts as a click
                if(Math.abs(event.getY()-downY)<5&&Math.abs(event.getX()-downX)<5){
                    // This is the position tag set in getView.
                    int position = (Integer) v.getTag();
                    if(itemClickListener!=null){
                        // getItemId supplies the image's id, so the listener receives both the
                        // grid position and the image id.
                        itemClickListener.onItemSelected(gridView,v,position,getItemId(position));
                    }
                }
            default:
                break;
        }
        // Returning true consumes every event on the cell, which is why tap detection is done here
        // by hand.
        return true;
    }

    public void setItemClickListener(ItemSelectListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    public class ImageViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }

}
