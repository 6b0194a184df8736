/*
 * Shows recommended activities as rows with a logo, title, a dot-joined summary line, a status
 * flag, an apply count and a fee label. getView builds the summary from the category name, city
 * and begin date, appends a middle dot after each part, then drops the final dot. The ended flag,
 * based on times carried in the record, takes priority over the recommended flag. Logos load
 * through RecommendLogoTask, which is posted to the logo view and reads that view's size when it
 * runs.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityRecommendInfo.ActivityInfo;
import com.velbenor.sports.util.CategoryUtils;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;

import java.util.List;

public class RecommendListAdapter extends BaseImageAdapter{
    private List<ActivityInfo> activities;
    
    public RecommendListAdapter(Context context, List<ActivityInfo> activities) {
        super(context);
        this.activities = activities;
    }

    @Override
    public int getCount() {
        return activities != null?activities.size():0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_recommend_list, null);
            holder = new RecommendViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (RecommendViewHolder) convertView.getTag();
        }
        ActivityInfo info = activities.get(position);
        holder.logoView.post(new RecommendLogoTask(holder,info));
        holder.titleView.setText(info.getActivityTitle());
        
        StringBuilder builder = new StringBuilder();
        // A category code whose name is null or empty adds nothing to the summary.
        if(!TextUtils.isEmpty(CategoryUtils.getCategoryName(info.getCategoryCode()))){
            builder.append(CategoryUtils.getCategoryName(info.getCategoryCode()));
            builder.append("·");
          }

        if(!TextUtils.isEmpty(info.getCity())){
            builder.append(info.getCity());
            builder.append("·");
        }

        // A begin time of zero is skipped; otherwise the date is formatted with a month-and-day
        // pattern.
        if(info.getBeginTime() != 0){
           builder.append(DateUtils.formatTime("MM月dd日", info.getBeginTime()));
           builder.append("·");
        }
        // Deletes only the last character, the trailing dot. Example: category A and city B with
        // no begin time build "A·B·", which becomes "A·B"; with no parts the builder stays empty
        // and nothing is deleted.
        if(builder.length() != 0)
            builder.deleteCharAt(builder.length()-1);

        holder.descView.setText(builder.toString());
        // Compares the record's current time with its end time rather than the device clock, so
        // the ended state depends only on values in the record.
        if(info.getCurrentTime() > info.getEndTime()){
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setBackgroundResource(R.drawable.flag_end);
        }else if("1".equals(info.getRecommendFlag())){
            holder.flagView.setVisibility(View.VISIBLE);
            holder.flagView.setBackgroundResource(R.drawable.flag_tuijian);
        }else{
            holder.flagView.setVisibility(View.GONE);
        }
        // A zero apply count clears the text and hides the divider line, so a recycled row never
        // shows an old count.
        if(info.getApplyNum() !=0){
            holder.applyNumView.setText(mContext.getString(R.string.text_apply_num_go, info.getApplyNum()));
            holder.lineView.setVisibility(View.VISIBLE);
        }else{
            holder.applyNumView.setText("");
            holder.lineView.setVisibility(View.GONE);
        }
        String feeComments = info.getFeeComments();

        // An empty or "0" fee flag means free; any other flag shows the currency sign before the
        // fee comments, which prints "null" when the comments are null.
        if(TextUtils.isEmpty(info.getFeeFlag()) || "0".equals(info.getFeeFlag())){
            String noFeeString = mContext.getString(R.string.text_no_money);
            holder.feeView.setText(noFeeString);
        }else{
            holder.feeView.setText("￥"+feeComments);
        }
        return convertView;
    }
    
    class RecommendViewHolder{
        public ImageView logoView;
        public TextView titleView;
        public TextView descView;
        public ImageView flagView;
        public TextView feeView;
        public TextView applyNumView;
        public View lineView;
        
        public RecommendViewHolder(View view){
            logoView = (ImageView) view.findViewById(R.id.iv_img);
            titleView = (TextView) view.findViewById(R.id.tv_name);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            flagView = (ImageView) view.findViewById(R.id.iv_flag); 
            feeView = (TextView) view.findViewById(R.id.tv_fee_comment);
            applyNumView = (TextView) view.findViewById(R.id.tv_apply_num);
            lineView = view.findViewById(R.id.v_line1);
        }
    }

    /**
     * Keeps the holder rather than the view size, so the logo view's width and height are read
     * only when the posted task runs.
     */
    class RecommendLogoTask implements Runnable{
        private RecommendViewHolder holder;
        private ActivityInfo info;
        
        
        
        RecommendLogoTask(RecommendViewHolder holder, ActivityInfo info) {
            this.holder = holder;
            this.info = info;
        }

        @Override
        public void run() {
            String url = DensityUtil.getResizedUrl(info.getLogoUrl(), holder.logoView.getWidth(), holder.logoView.getHeight());
            mImageLoader.displayImage(url,
                    holder.logoView,mOpt);
        }
        
    }
}
