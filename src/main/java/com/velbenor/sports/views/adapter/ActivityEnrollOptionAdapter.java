/*
 * Shows enrollment options as text rows and highlights the row whose id matches the current
 * selection with a solid color, while every other row uses a selector drawable. Calling
 * setSelected swaps the selection and redraws all rows, so only one row is highlighted at a time.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityApplyPostItem;

import java.util.List;

public class ActivityEnrollOptionAdapter extends BaseImageAdapter {

    private List<ActivityApplyPostItem.ItemDetails> options;
    private ActivityApplyPostItem.ItemDetails selected;

    public ActivityEnrollOptionAdapter(Context context, List<ActivityApplyPostItem.ItemDetails> options, ActivityApplyPostItem.ItemDetails selected) {
        super(context);
        this.options = options;
        this.selected = selected;
    }

    /**
     * Replaces the highlighted option; passing null clears the highlight, because getView then
     * gives every row the selector background.
     */
    public void setSelected(ActivityApplyPostItem.ItemDetails selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}
    @Override
    public int getCount() {
        // A null list yields zero rows, so the list draws empty instead of failing.
        return options != null ? options.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	OptionViewHolder holder;
        // Rows are recycled: a row is inflated and given a holder only when no old row is offered;
        // otherwise the holder stored as the row's tag is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_popup_activity_enroll_select_dialog, null);
            holder = new OptionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
        	holder = (OptionViewHolder) convertView.getTag();
        }

        ActivityApplyPostItem.ItemDetails option = options.get(position);
        holder.text.setText(option.getItemDetailOption());
        
        // Both branches set a background, so a recycled row that was highlighted loses the color
        // once it no longer matches the selected id.
        if(selected != null && option.getItemDetailId() == selected.getItemDetailId()){
        	holder.text.setBackgroundColor(mContext.getResources().getColor(R.color.orange_text_color));
        }else{
        	holder.text.setBackgroundResource(R.drawable.selector_item_poup_activity_enroll);
        }
        return convertView;
    }
    
    class OptionViewHolder{
    	public TextView text;
    	OptionViewHolder(View view){
    		// The inflated row layout is itself the TextView, so the root view is cast directly.
    		text = (TextView) view;
    	}
    }
}
