/*
 * Shows a grid of posts, each with a main image, the poster's avatar and a name, and can show a
 * single blank row when the list is empty. With emptyEnabled set, getCount reports one row for an
 * empty or null list, and getView returns an untagged plain View for it. For that reason the
 * recycling check inflates a fresh row whenever a recycled view has no holder tag. Images load
 * through ShowImageTask, posted to each image view; it stores the last requested URL in that
 * view's tag and skips the load when the URL is unchanged.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.DadaShowInfo.ShowInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import java.util.List;

public class ShowListAdapter extends BaseImageAdapter {
	private List<ShowInfo> shows;
	private int itemMargin;
	private boolean emptyEnabled = false;
	
	

	public ShowListAdapter(Context context, List<ShowInfo> shows) {
		super(context);
		this.shows = shows;
		itemMargin = DensityUtil.dpToPx(context, 3); 
	}

	/**
	 * Switches getCount and getView between normal rows and one blank placeholder row for an empty
	 * list.
	 */
	public void setEmptyEnabled(boolean emptyEnabled) {
		this.emptyEnabled = emptyEnabled;
	}
	/**
	 * Sets the view to half the screen width after three 3 dp gaps and derives the height from the
	 * source aspect ratio, clamped to 221–392 px; a zero source width falls back to 262 by 152.
	 * Example: a 1080 px screen at 3 px per dp gives width (1080 - 27) / 2 = 526 and height 526 *
	 * 152 / 262 = 305, which lies within the bounds.
	 */
	private void resizeItem(View view,int srcWidth,int srcHeight){
		
		
		if(srcWidth == 0){
			srcWidth = 262;
			srcHeight = 152;
		}
		view.getLayoutParams().width = (mScreenWidth - DensityUtil.dpToPx(mContext, 3)*3)/2;
		int currentHeight = (view.getLayoutParams().width*srcHeight)/srcWidth;
		final int minHeight = 221;
		int maxHeight = 392;
		
		if(currentHeight > maxHeight){
			currentHeight = maxHeight;
		}else if(currentHeight < minHeight){
			currentHeight = minHeight;
		}
		view.getLayoutParams().height = currentHeight;
		view.requestLayout();
	}


	@Override
	public int getCount() {
		// A null list counts as one placeholder row only when emptyEnabled is set.
		if(shows == null)
			return emptyEnabled?1:0;
		if(emptyEnabled && shows.size() == 0)
			return 1;
		return shows != null ? shows.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ShowInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// A position past the end of the list, as with the placeholder row, gets ID 0.
		return position < shows.size()?shows.get(position).getShowId():0l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(emptyEnabled && shows.size() == 0){
			convertView = new View(mContext);
		}else{
			ShowViewHolder holder;
			// A recycled placeholder View has no tag, so it is replaced by a fresh inflated row
			// instead of being cast to a holder.
			if (convertView == null || (convertView != null && convertView.getTag() == null)) {
				convertView = View.inflate(mContext, R.layout.item_recommend_member, null);
				holder = new ShowViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ShowViewHolder) convertView.getTag();
			}
			ShowInfo info = shows.get(position);
			// Mode 1 loads the main image and mode 2 loads the avatar.
			holder.imageView.post(new ShowImageTask(info,holder,1));
			holder.avatarView.post(new ShowImageTask(info,holder,2));
			holder.nameView.setText(info.getMemberName());
	
			try{
				// Sets margins by column in groups of three: positions 0, 3, 6 get a left margin,
				// positions 2, 5, 8 a right margin, and the middle ones none; (+position+3)%3
				// equals position%3, and itemMargin is 3 dp.
				if((position+1)%3 == 0){
					((ViewGroup.MarginLayoutParams)holder.contentView.getLayoutParams()).leftMargin  = 0;
					((ViewGroup.MarginLayoutParams)holder.contentView.getLayoutParams()).rightMargin  = itemMargin;
				}else if((+position+3)%3 == 0){
					((ViewGroup.MarginLayoutParams)holder.contentView.getLayoutParams()).leftMargin  = itemMargin;
					((ViewGroup.MarginLayoutParams)holder.contentView.getLayoutParams()).rightMargin  = 0;
				}else{
					((ViewGroup.MarginLayoutParams)holder.contentView.getLayoutParams()).leftMargin  = 0;
					((ViewGroup.MarginLayoutParams)holder.contentView.getLayoutParams()).rightMargin  = 0;
				}
				holder.contentView.requestLayout();
			}catch(Exception e){
				e.printStackTrace();
			}
			

		}

		return convertView;
	}

	class ShowViewHolder {
		public ImageView imageView;
		public ImageView avatarView;
		public TextView nameView;
		
		public RelativeLayout contentView;

		public ShowViewHolder(View view) {
			imageView = (ImageView) view.findViewById(R.id.iv_image);
			avatarView = (ImageView) view.findViewById(R.id.iv_head_icon);
			nameView = (TextView) view.findViewById(R.id.tv_name);
			contentView = (RelativeLayout)view.findViewById(R.id.content);
		}
	}

	/**
	 * Each task builds its own avatar options: disk caching, default_icon for empty, failed and
	 * loading states, RGB_565 and power-of-two downsampling; the main image uses the inherited
	 * mOpt instead.
	 */
	class ShowImageTask implements Runnable {
		private ShowInfo show;
		private ShowViewHolder holder;
		private int mode;
		private DisplayImageOptions options;

		ShowImageTask(ShowInfo show,ShowViewHolder holder,int mode) {
			this.show = show;
			this.holder = holder;
			this.mode = mode;
			options = new DisplayImageOptions.Builder()
			.cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_icon)
			.showImageOnFail(R.drawable.default_icon)
			.showImageOnLoading(R.drawable.default_icon)

			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.build();
		}
		@Override
		public void run() {
			if(mode == 1){
				// Skips the load when the view's tag already holds this URL; equals is called on
				// getImgFirst, so that value must be non-null.
				if(show != null && !show.getImgFirst().equals((String) holder.imageView.getTag())){
					try{
						// Requests the main image with factor 0.5f, and the tag is updated only
						// after displayImage returns without error.
						mImageLoader.displayImage(DensityUtil.getResizedUrl(show.getImgFirst(), holder.imageView.getWidth(),holder.imageView.getHeight(),0.5f),holder.imageView, mOpt);
						holder.imageView.setTag(show.getImgFirst());
					}catch(OutOfMemoryError e)
					{
						e.printStackTrace();
					}
					
				}
			}else if(mode == 2){
				// String.valueOf turns a null logo into "null" before the comparison, so this
				// check itself cannot throw on a missing logo.
				if(show != null &&!String.valueOf(show.getMemberLogo()).equals((String) holder.avatarView.getTag())){
					try{
						// Requests the avatar with factor 1.0f, the task's own options and
						// DefaultAvatarLoader as the loading listener.
						mImageLoader.displayImage(DensityUtil.getResizedUrl(show.getMemberLogo(), holder.avatarView.getWidth(),holder.avatarView.getHeight(),1.0f),holder.avatarView, options,DefaultAvatarLoader.getInstance());
						holder.avatarView.setTag(show.getMemberLogo());
					}catch(OutOfMemoryError e)
					{
						e.printStackTrace();
					}
					
				}
			}
		}
	}

}
