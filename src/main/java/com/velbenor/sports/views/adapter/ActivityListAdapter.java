/*
 * Binds a list of activity records to rows of the item_activity_yue layout, keeping each row's
 * views in a holder stored in the row's tag. getView fills each text field from the record and
 * prefixes most values with a label string whose first three characters are tinted in the
 * description colour. It also picks a type icon and shows or hides an ended badge. The logo
 * download is deferred to ActivityLogoTask, which runs from the image view's message queue, reads
 * the view's size at that point, requests a resized URL and passes it to the inherited image
 * loader with the inherited options. Item IDs are the activity IDs rather than positions.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityRecommendInfo.ActivityInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

public class ActivityListAdapter extends BaseImageAdapter {
	/**
	 * getCount treats a null list as zero rows, but getItem, getItemId and getView index it
	 * directly and assume a non-null list and an in-range position.
	 */
	private List<ActivityInfo> activities;
	private Context context;

	public ActivityListAdapter(Context context,
			List<ActivityInfo> activities) {
		super(context);
		this.activities = activities;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activities != null ? activities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return this.activities.get(position).getActivityId();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ActivityViewHolder holder;
		// Inflates a layout and looks up its views only for a new row; a recycled row already
		// carries its holder in its tag, so the findViewById lookups are not repeated.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_activity_yue,
					null);
			holder = new ActivityViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ActivityViewHolder) convertView.getTag();
		}
		 
		// A single span instance tints characters 0 to 3 of every labelled string below, so each
		// formatted string must be at least three characters long or setSpan throws.
		ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.desc_text_color));
        

        //设置地址和城市值
        ActivityInfo info = activities.get(position);
        if(!TextUtils.isEmpty(info.getAddress())){
        	String addrString = context.getString(R.string.key_addr,info.getAddress());
        	SpannableStringBuilder stringBuilder = new SpannableStringBuilder(addrString);
        	// Only the first three characters of the formatted address string take the description
        	// colour; the rest keeps the view's own colour.
        	stringBuilder.setSpan(span,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	holder.addrView.setText(stringBuilder);
        }else{
        	holder.addrView.setText("");
        }
        // City and district are joined with no separator, and a null part appears as the text
        // "null" through string concatenation.
        holder.cityView.setText(info.getCity()+info.getDistrict());
        //设置主题值
        if(!TextUtils.isEmpty(info.getActivityTitle())){
        	String titleStr = context.getString(R.string.key_theme,info.getActivityTitle());
        	SpannableStringBuilder stringBuilder = new SpannableStringBuilder(titleStr);
        	stringBuilder.setSpan(span,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	holder.titleView.setText(stringBuilder);
        }
        //设置举办单位值
        if(!TextUtils.isEmpty(info.getActivityOrg())){
        	String ownerStr = context.getString(R.string.key_member,info.getActivityOrg());
        	SpannableStringBuilder stringBuilder = new SpannableStringBuilder(ownerStr);
        	stringBuilder.setSpan(span,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	holder.ownerView.setText(stringBuilder);
        }else{
        	holder.ownerView.setText("");
        }
        //设置活动时间值
        if(info.getBeginTime() != 0){
        	// A begin time of zero is treated as unset and skips this block; any other value is
        	// shown as a year-month-day date.
        	String timeStr = context.getString(R.string.key_time,DateUtils.formatTime("yyyy-MM-dd",info.getBeginTime()));
        	SpannableStringBuilder stringBuilder = new SpannableStringBuilder(timeStr);
        	stringBuilder.setSpan(span,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	holder.timeView.setText(stringBuilder);
        }
        
        //设置费用值
        
        String feeStr = context.getString(R.string.key_fee, context.getString(R.string.text_no_money));
        // The fee text defaults to key_fee wrapped around the no-money text and is replaced only
        // when the fee comments are non-empty.
        if(!TextUtils.isEmpty(info.getFeeComments())){
        	feeStr = context.getString(R.string.key_fee,info.getFeeComments());
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(feeStr);
    	stringBuilder.setSpan(span,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.feeView.setText(stringBuilder);
        
        //设置报名人数值
        holder.countView.setText(context.getString(R.string.text_apply_num,info.getApplyNum()));
       
        //设置活动是否过期值
       if(info.isInvalid()){
    	   holder.statusView.setText(context.getString(R.string.text_end));
    	   holder.statusView.setVisibility(View.VISIBLE);
        }else{
        	holder.statusView.setVisibility(View.GONE);
        }
       
        //设置活动类型值
        
       switch(info.getActivityType()){
       case 1:
    	   holder.typeView.setImageResource(R.drawable.icon_guangfang);
    	   break;
    	   
       case 2:
    	   holder.typeView.setImageResource(R.drawable.icon_julebu);
    	   break;
       default:
    	   holder.typeView.setImageResource(0);
    	   break;
       }
       
       //评论数
       holder.commentView.setText(context.getString(R.string.text_comment_num, info.getCommentNum()));
       
        //设置图片值
        holder.imageView.post(new ActivityLogoTask(holder.imageView,info.getLogoUrl()));

        return convertView;
	}
	
	/**
	 * Static holder for the eleven views of one inflated row, looked up once in the constructor;
	 * getView reads its public fields directly.
	 */
	public static class ActivityViewHolder {
		 
		public  TextView cityView;  
		public  TextView titleView; 
		public  TextView ownerView; 
		public  TextView timeView; 
		public  TextView addrView; 
		public  TextView feeView; 
		public  TextView countView; 
		public  TextView commentView; 
		public  ImageView imageView; 
		public  TextView statusView;
		public  ImageView typeView;
 	      public ActivityViewHolder(View view) { 
	    	  
		  cityView = (TextView)view.findViewById(R.id.tv_city);
		  titleView = (TextView)view.findViewById(R.id.tv_title);
		  ownerView = (TextView)view.findViewById(R.id.tv_owner);
		  timeView = (TextView)view.findViewById(R.id.tv_time);
		  addrView = (TextView)view.findViewById(R.id.tv_addr);
		  feeView = (TextView)view.findViewById(R.id.tv_fee);
		  countView = (TextView)view.findViewById(R.id.tv_count);
		  commentView = (TextView)view.findViewById(R.id.tv_comment);
		  imageView = (ImageView)view.findViewById(R.id.iv_image); 
		  statusView = (TextView)view.findViewById(R.id.tv_status);
		  typeView = (ImageView)view.findViewById(R.id.iv_type);
	 }
	}
	 /**
	  * Declared as an inner class so that run can reach the adapter's inherited mImageLoader and
	  * mOpt.
	  */
	 private class ActivityLogoTask implements Runnable {
			private ImageView imageView;
			private String logoUrl;

			public ActivityLogoTask(ImageView imageView, String url) {
				this.imageView = imageView;
				this.logoUrl = url;
			}

			@Override
			public void run() {
				// Width and height are whatever the view reports when the task runs; before the
				// view is laid out, both are zero.
				String url = DensityUtil.getResizedUrl(logoUrl, (int)(imageView.getWidth()) ,
						(int)(imageView.getHeight()));
				mImageLoader.displayImage(url,
						imageView, mOpt);

			}
		}
}
