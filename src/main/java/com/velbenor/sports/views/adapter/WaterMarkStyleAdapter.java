/*
 * Shows a row of watermark style images, one per drawable resource id in the list, and marks one
 * as selected. A click on an item reports its position to the listener, stores it as the selection
 * and rebinds every item so only the new selection shows the mark.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velbenor.sports.R;

import java.util.List;

public class WaterMarkStyleAdapter extends RecyclerView.Adapter<WaterMarkStyleAdapter.WaterMarkViewHolder> {

    private Context context;
    private List<Integer> styles;
    private WaterMarkStyleListener listener;
    /**
     * Starts at 0, so the first style is marked before any click.
     */
    private int selectedPosition;

    public WaterMarkStyleAdapter(Context context, List<Integer> styles) {
        this.context = context;
        this.styles = styles;
    }

    public void setOnStyleSelectedListener(WaterMarkStyleListener listener) {
        this.listener = listener;
    }

    @Override
    public WaterMarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_water_mark_style, parent, false);
        return new WaterMarkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WaterMarkViewHolder holder, int position) {
        holder.styleImage.setBackgroundResource(styles.get(position));
        if (selectedPosition == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so selected and unselected items
            // are laid out alike.
            holder.selectedMark.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    class WaterMarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView styleImage;
        View selectedMark;

        public WaterMarkViewHolder(View itemView) {
            super(itemView);
            selectedMark = itemView.findViewById(R.id.water_mark$sytle_selected$text);
            styleImage = (ImageView) itemView.findViewById(R.id.water_mark$sytle$img);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener the click is ignored entirely and the selection does not move.
            if (listener != null) {
                // d()：当前条目的位置
                listener.onStyleSelected(getAdapterPosition());
                // The previously selected position is not kept, so rebinding the whole range below
                // is what clears its mark.
                selectedPosition = getAdapterPosition();
                // 通知整个列表范围
                WaterMarkStyleAdapter.this.notifyItemRangeChanged(0, styles.size());
            }
        }
    }

    public interface WaterMarkStyleListener {
        public void onStyleSelected(int position);
    }
}
