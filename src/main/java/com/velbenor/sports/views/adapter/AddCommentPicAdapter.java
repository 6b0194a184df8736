/*
 * Feeds a RecyclerView with the photos picked for a comment, plus one add tile at the end while
 * fewer than nine photos are held. Each photo cell shows a local file loaded through Universal
 * Image Loader and a delete badge; the add tile shows the add icon and no badge. Taps are sent by
 * position to OnPicActionListener: a photo cell reports selection or deletion, and the add tile
 * reports onClearPics. The adapter reads and clears the caller's own list, so list changes appear
 * only after the adapter is notified.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;

import java.util.ArrayList;

public class AddCommentPicAdapter extends RecyclerView.Adapter {


    /**
     * The caller's list, kept by reference. Positions below its size are photos, and the position
     * equal to its size is the add tile.
     */
    private ArrayList<String> picPaths;

    protected DisplayImageOptions displayOptions;
    private Context context;


    private OnPicActionListener actionListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPic((PicViewHolder) holder, position);
    }

    public AddCommentPicAdapter(Context context, ArrayList<String> paths) {
        picPaths = paths;
        this.context=context;
        // Placeholders cover loading, failure and empty URIs. RGB_565 uses two bytes per pixel
        // instead of four, and power-of-two sampling shrinks large photos while they are decoded.
        displayOptions=new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .showImageOnLoading(R.drawable.default_icon)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setOnPicActionListener(OnPicActionListener listener) {
        actionListener = listener;
    }

    /**
     * Empties the shared list in place; this call does not itself refresh the RecyclerView.
     */
    public void clearPics() {
        picPaths.clear();
    }

    public PicViewHolder createPicViewHolder(ViewGroup parent, int type) {
        return new PicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_comment_with_pic, parent, false));
    }

    /**
     * Picks the cell kind by comparing the position with the list size. Both branches set the
     * scale type and the badge visibility because a recycled holder keeps the values from its
     * previous cell.
     */
    public void bindPic(PicViewHolder holder, int position) {
        if (picPaths.size() > 0 && position < picPaths.size()) {
            holder.picImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage("file://" + picPaths.get(position), holder.picImage, displayOptions);
            holder.deleteImage.setVisibility(View.VISIBLE);
        } else {
            holder.picImage.setImageResource(R.drawable.icon_tianjaizhaopian_add);
            holder.picImage.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.deleteImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the photos at nine: 3 paths give 4 items with the add tile at position 3, while 9
        // paths give 9 items and no add tile.
        return picPaths.size() < 9 ? (picPaths.size() + 1) : (picPaths.size());
    }

    public interface OnPicActionListener {
        void onPicSelected(int position);

        void onPicDeleted(int position);

        void onClearPics();
    }

    /**
     * An inner class, so its click handling can read the adapter's listener and list directly.
     */
    class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView picImage, deleteImage;

        public PicViewHolder(View itemView) {
            super(itemView);
            picImage = (ImageView) itemView.findViewById(R.id.comment$pic$img);
            deleteImage = (ImageView) itemView.findViewById(R.id.comment$del$img);
            picImage.setOnClickListener(this);
            deleteImage.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.comment$pic$img:
                    if (actionListener != null) {
                        int position = getAdapterPosition();
                        // Uses the same test as bindPic, so a tap on the add tile goes to
                        // onClearPics.
                        if(picPaths.size()>0&&position<picPaths.size())
                            actionListener.onPicSelected(position);
                        else
                            actionListener.onClearPics();
                    }
                    break;
                case R.id.comment$del$img:
                    if (actionListener != null) {
                        // The delete badge is visible only on photo cells, so this position
                        // indexes the list.
                        actionListener.onPicDeleted(getAdapterPosition());

                    }
                    break;
                default:
                    break;
            }
        }
    }


}
