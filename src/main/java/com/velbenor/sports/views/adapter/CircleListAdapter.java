/*
 * Binds friend-circle posts to list rows, reusing inflated rows through a CircleHolder kept in
 * each row's tag. Each bind builds a fresh image grid adapter and fresh click listeners, and these
 * report back through the single PraiseListener field. The row position goes into the praise and
 * comment views' tags, and the image list into the grid's tag, so the listeners can tell which
 * post and images were hit. Listeners read the field at click time, so setListener may be called
 * before or after rows are bound.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.FriendCircleInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.callback.PraiseListener;
import com.velbenor.sports.views.widget.AppGridView;

import java.util.List;

public class CircleListAdapter extends AppBaseAdapter {

    private List<FriendCircleInfo.FriendCircle> circles;

    public CircleListAdapter(Context context, List<FriendCircleInfo.FriendCircle> circles) {
        super(context);
        this.circles = circles;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return circles != null ? circles.size() : 0;
    }

    public FriendCircleInfo.FriendCircle getCircle(int position) {
        return circles.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCircle(position);
    }

    @Override
    public long getItemId(int position) {
        // The post's show id serves as the row id.
        return circles.get(position).getShowId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_person_friend_circle, null);
            holder = new CircleHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CircleHolder) convertView.getTag();
        }

        // The first row hides its top divider and uses a white margin. Every other row restores
        // both, since a recycled row may have come from position 0.
        if (position == 0) {
            holder.marginLine.setBackgroundResource(R.color.white);
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.marginLine.setBackgroundResource(R.color.normal_bg);
            holder.topLine.setVisibility(View.VISIBLE);
        }

        FriendCircleInfo.FriendCircle circle = getCircle(position);
        holder.cityView.setText(circle.getCity());
        // The created time arrives as a numeric string and is parsed to a long before formatting;
        // a non-numeric value throws NumberFormatException.
        holder.timeView.setText(DateUtils.formatTime("yyyy-MM-dd HH:mm", Long.parseLong(circle.getCreatedTime())));
        holder.contentView.setText(circle.getShowDesc());
        // A new grid adapter is built on every bind, so a recycled row never shows a previous
        // post's images.
        ImageGridAdapter imageAdapter = new ImageGridAdapter(mContext, circle.getImagesList(), 0, holder.imagesGrid, true);
        imageAdapter.setItemClickListener(new CircleItemClickListener(this));
        holder.imagesGrid.setAdapter(imageAdapter);
        // The grid's tag carries this post's image list for CircleItemClickListener to read on a
        // tap.
        holder.imagesGrid.setTag(circle.getImagesList());
        holder.praiseView.setText(circle.getPraiseNum()+"");
        // Tags are rewritten with the current position on each bind, because a recycled view's old
        // tag would point at another row.
        holder.praiseView.setTag(position);
        holder.commentView.setTag(position);
        holder.praiseView.setOnClickListener(new PraiseClickListener2(this));
        holder.commentView.setText(circle.getCommentNum()+"");
        holder.commentView.setOnClickListener(new CommentClickListener(this));

        return convertView;
    }

    public class CircleHolder {
        public TextView cityView;
        public TextView timeView;
        public TextView contentView;
        public AppGridView imagesGrid;
        public TextView praiseView;
        public TextView commentView;
        public View topLine;
        public View marginLine;

        public CircleHolder(View view) {
            cityView = (TextView) view.findViewById(R.id.tv_city);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            imagesGrid = (AppGridView) view.findViewById(R.id.gv_imgs);
            praiseView = (TextView) view.findViewById(R.id.tv_good);
            commentView = (TextView) view.findViewById(R.id.tv_comment);
            topLine = view.findViewById(R.id.top_line);
            marginLine = view.findViewById(R.id.margin_line);
        }
    }

    PraiseListener listener;
    public void setListener(PraiseListener listener) {
        this.listener = listener;
    }
}
