/*
 * Generic list adapter that inflates one item layout per row and passes the row's holder, item and
 * position to convert. Subclasses override convert to bind the data. Rows are recycled through
 * CommonViewHolder, which is stored as the inflated view's tag. Each holder caches its child views
 * by id so repeat binds skip findViewById, and its setters return the holder so calls can be
 * chained.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class CommonAdapter<T> extends BaseImageAdapter {

    /**
     * Shared by every holder's loadImage; it sets only power-of-two downsampling, with no caching
     * flags.
     */
    static DisplayImageOptions mOpt = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
    protected LayoutInflater mInflater;
    public List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommonViewHolder viewHolder = getViewHolder(position, convertView, parent);
        // convert runs for new and recycled rows alike, so it must set every field it uses.
        // Otherwise recycled rows keep values from an earlier item.
        convert(viewHolder, getItem(position),position);
        return viewHolder.getConvertView();
    }

    /**
     * Empty by default; subclasses override it to fill the row.
     */
    public void convert(CommonViewHolder helper, T item,int position) {
    }

    private CommonViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }

    public static class CommonViewHolder {
        private final SparseArray<View> views;
        private View convertView;
        private int position;

        private CommonViewHolder(Context context, ViewGroup parent, int layoutId,
                                 int position) {
            this.position = position;
            this.views = new SparseArray<>();
            // Inflated with the parent for its layout params but not attached, as a list row
            // requires.
            this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // 设置TAG
            convertView.setTag(this);
        }

        public static CommonViewHolder get(Context context, View convertView,
                                           ViewGroup parent, int layoutId, int position) {
            // A recycled view must carry the CommonViewHolder tag that the constructor sets. Reuse
            // only updates the position and keeps the cached child views.
            if (convertView == null) {
                return new CommonViewHolder(context, parent, layoutId, position);
            }
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }

        public View getConvertView() {
            return convertView;
        }

        /**
         * 通过控建的Id获取对于的控
         * @param viewId
         * @return T
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView2(int viewId) {
            // The first lookup of an id runs findViewById and caches the result; later lookups
            // read the cache. Because the cast is unchecked, asking for the wrong view type fails
            // at the caller's assignment with ClassCastException.
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public CommonViewHolder setText2(int viewId, String text) {
            TextView view = getView2(viewId);
            view.setText(text);
            return this;
        }

        public CommonViewHolder setImageResource2(int viewId, int resId) {
            ImageView view = getView2(viewId);
            view.setImageResource(resId);
            return this;
        }

        public CommonViewHolder setImageBitmap2(int viewId, Bitmap bm) {
            ImageView view = getView2(viewId);
            view.setImageBitmap(bm);
            return this;
        }

        public CommonViewHolder loadImage(int viewId,String path){
            ImageView view = getView2(viewId);
            ImageLoader.getInstance().displayImage("file://"+path, view, mOpt);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }
}
