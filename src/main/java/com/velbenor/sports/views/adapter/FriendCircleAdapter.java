/*
 * Binds feed posts to list rows. getView fills a recycled or newly inflated row through
 * CircleViewHolder with the avatar, name, city, formatted time, text, an image grid, praise and
 * comment counts, and one inflated line per comment. Every tappable view is tagged with its row
 * position, or with an int[] {row, comment index} for comment lines. Each also gets a small
 * listener object that reads the tag and calls the PraiseListener held in the package-visible
 * listener field.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.CommentInfo;
import com.velbenor.sports.model.bean.FriendCircleInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.callback.PraiseListener;
import com.velbenor.sports.views.widget.AppGridView;

import java.util.List;

public class FriendCircleAdapter extends BaseListAdapter{
    private List<FriendCircleInfo.FriendCircle> circles;
    /**
     * The listener classes in this package read this field on each tap instead of keeping a copy,
     * so a later setListener call also applies to rows already on screen.
     */
    PraiseListener listener;
    public FriendCircleAdapter(Context context,List<FriendCircleInfo.FriendCircle> circles){
        super(context);
        this.circles=circles;
    }
    @Override
    public int getCount() {
        // A null list counts as empty.
        return circles != null ? circles.size() : 0;
    }

    public FriendCircleInfo.FriendCircle getCircle(int position) {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The post's show id serves as the row id.
        return circles.get(position).getShowId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleViewHolder holder;
        // A new row is inflated only when there is none to recycle. A recycled row carries its
        // holder in its tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_friend_circle, null);
            holder = new CircleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CircleViewHolder) convertView.getTag();
        }
        // The first row gets a white margin and no top line; all others get the normal background
        // and a visible top line. Both branches set both values because a recycled row keeps
        // whatever its previous position left.
        if (position==0){
            holder.marginLine.setBackgroundResource(R.color.white);
            holder.topLine.setVisibility(View.GONE);
        }else{
            holder.marginLine.setBackgroundResource(R.color.normal_bg);
            holder.topLine.setVisibility(View.VISIBLE);
        }
        FriendCircleInfo.FriendCircle circle = getCircle(position);
        mImageLoader.displayImage(circle.getMemberLogo(), holder.headIcon, mOpt);
        // AvatarClickListener reads this tag. It is reset on every bind because the view may have
        // shown another position before.
        holder.headIcon.setTag(position);
        holder.headIcon.setOnClickListener(new AvatarClickListener(this));
        holder.name.setText(circle.getMemberName());
        holder.city.setText(circle.getCity());
        // createdTime is a string holding a long, which DateUtils formats with this pattern. A
        // non-numeric value makes Long.parseLong throw.
        holder.time.setText(DateUtils.formatTime("yyyy-MM-dd HH:mm", Long.parseLong(circle.getCreatedTime())));
        holder.content.setText(circle.getShowDesc());
        // A fresh grid adapter is made on every bind, with offset 0 and circle mode. Cells are
        // therefore half the usable width for one or two images and a third for three or more.
        ImageGridAdapter adapter=new ImageGridAdapter(mContext,circle.getImagesList(),0,holder.imageGrid,true);
        adapter.setItemClickListener(new ImageItemClickListener(this));
        holder.imageGrid.setAdapter(adapter);
        // ImageItemClickListener reads this list back from the grid, which it receives as parent,
        // so it must be the same list given to the adapter above.
        holder.imageGrid.setTag(circle.getImagesList());
        holder.praiseButton.setText(circle.getPraiseNum()+"");
        holder.praiseButton.setTag(position);
        holder.commentButton.setTag(position);
        holder.praiseButton.setOnClickListener(new PraiseClickListener(this));
        holder.commentButton.setText((circle.getCommentNum())+"");
        holder.commentButton.setOnClickListener(new CommentButtonClickListener(this));
        // Comment lines are rebuilt from scratch. The container is cleared first because a
        // recycled row still holds the previous post's comment views.
        if (circle.getCommentsList().size()!=0){
            List<CommentInfo.Comment> comments=circle.getCommentsList();
            holder.commentContainer.removeAllViews();
            for (int i=0;i<circle.getCommentsList().size();i++){
                CommentInfo.Comment comment=comments.get(i);
                View commentView=View.inflate(mContext,R.layout.item_comment_circle,null);
                ((TextView)commentView.findViewById(R.id.tv_name)).setText(comment.getOwnerMemberName());
                // The line and its name view share this array. For example, the third comment of
                // row 4 is tagged {4, 2}, and CommentItemClickListener and
                // CommentNameClickListener read it back.
                int[] clickPosition={position,i};
                commentView.findViewById(R.id.tv_name).setTag(clickPosition);
                commentView.setTag(clickPosition);
                commentView.findViewById(R.id.tv_name).setOnClickListener(new CommentNameClickListener(this));
                // A non-empty memberName marks a reply. The reply name is filled in, tagged and
                // made tappable, and the tv_reply view is made visible.
                if (!TextUtils.isEmpty(comment.getMemberName())){
                    commentView.findViewById(R.id.tv_reply_name).setTag(clickPosition);
                    ((TextView)commentView.findViewById(R.id.tv_reply_name)).setText(comment.getMemberName());
                    commentView.findViewById(R.id.tv_reply_name).setOnClickListener(new ReplyNameClickListener(this));
                    commentView.findViewById(R.id.tv_reply).setVisibility(View.VISIBLE);
                }
                ((TextView)commentView.findViewById(R.id.tv_comment)).setText(comment.getComments());
                commentView.setOnClickListener(new CommentItemClickListener(this));
                holder.commentContainer.addView(commentView);
            }
            // The divider is shown only when the post has at least one comment.
            holder.commentDivider.setVisibility(View.VISIBLE);
        }else{
            holder.commentContainer.removeAllViews();
            holder.commentDivider.setVisibility(View.GONE);
        }
        return convertView;
    }
    public void setListener(PraiseListener listener) {
        this.listener = listener;
    }


    @Override
    public Object getItem(int position) {
        return getCircle(position);
    }

    /**
     * Looks up each row view once by id, and its fields are reused on every later bind of that
     * row.
     */
    public class CircleViewHolder {
        public RoundedImageView headIcon;
        public TextView name;
        public TextView city;
        public TextView time;
        public TextView content;
        public AppGridView imageGrid;
        public TextView praiseButton;
        public TextView commentButton;
        public View commentDivider;
        public LinearLayout commentContainer;
        public View topLine,marginLine;

        public CircleViewHolder(View itemView) {
            headIcon = (RoundedImageView) itemView.findViewById(R.id.iv_head_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            city = (TextView) itemView.findViewById(R.id.tv_city);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            imageGrid = (AppGridView) itemView.findViewById(R.id.gv_imgs);
            praiseButton=(TextView)itemView.findViewById(R.id.tv_good);
            commentButton=(TextView)itemView.findViewById(R.id.tv_comment);
            commentDivider=itemView.findViewById(R.id.v_line);
            commentContainer=(LinearLayout)itemView.findViewById(R.id.layout_comments);
            topLine=itemView.findViewById(R.id.top_line);
            marginLine=itemView.findViewById(R.id.margin_line);
        }
    }
}
