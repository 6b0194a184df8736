/*
 * Binds topic posts to list rows and turns taps inside each row into callbacks on a single
 * ImageListListener. getView fills in the author, badges, texts and a grid of up to four images.
 * It tags the grid, the content text and the comment icon with the row position so the shared
 * handlers can find the topic. onClick handles the row and the comment icon, onItemSelected
 * handles image taps reported by the grid's adapter, and onTouch treats a short touch on the grid
 * as a row tap. The touch-down point is kept in fields shared by all rows and read back on the
 * matching up event.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.app.AppLog;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberYueInfo;
import com.velbenor.sports.util.CategoryUtils;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback.ImageListListener;
import com.velbenor.sports.views.callback.ItemSelectListener;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.widget.AppGridView;

import java.util.List;

public class TopicAdapter extends BaseImageAdapter implements View.OnClickListener,
        View.OnTouchListener, ItemSelectListener{

    private List<MemberYueInfo.MemberYue> topics;
    private Context context;
    private ListView listView;
    /**
     * Touch-down point of the latest gesture on any grid, compared in onTouch against the up
     * event.
     */
    private float downX;
    private float downY;
    /**
     * May stay null; every callback checks it before use.
     */
    private ImageListListener listener;

    public TopicAdapter(Context context, List<MemberYueInfo.MemberYue> members, ListView listView) {
        super(context);
        this.context = context;
        this.topics = members;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return topics != null ? topics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are topic ids, not positions.
        return topics.get(position).getTopicId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TopicViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_member_yue, null);
            holder = new TopicViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (TopicViewHolder) view.getTag();
        }

        MemberYueInfo.MemberYue topic = topics.get(position);

        // Posted so the avatar URL is sized from the view's width and height after layout.
        holder.avatarView.post(new TopicImageLoadRunnable(holder.avatarView, topic.getMemberLogo(),
                DefaultAvatarLoader.getInstance()));

        AppLog.error(topic.getMemberLogo());

        holder.nameView.setText(topic.getMemberAlias());
        // Only the text_girl string gets the girl badge; any other value, null included, gets the
        // boy badge.
        if (context.getString(R.string.text_girl).equals(topic.getSex()))
            holder.ageView.setBackgroundResource(R.drawable.icon_girl);
        else
            holder.ageView.setBackgroundResource(R.drawable.icon_boy);
        holder.ageView.setText(DateUtils.ageInYears(topic.getBirthday()) + "");
        holder.distanceView.setText(context.getString(R.string.text_dis, topic.getGeoDistance()));
        holder.joinView.setText(context.getString(R.string.text_add_like, topic.getPraiseNum()));
        holder.timeView.setText(DateUtils.formatTimeAgo(context, topic.getCreatedTime()));
        holder.contentView.setText(topic.getTopicContent());
        StringBuilder builder = new StringBuilder();
        // The label starts as "#" and gets the category name appended if one exists. A length over
        // 1 means a name was added and the result is "#name#"; otherwise the label is blanked.
        builder.append("#");
        if (!TextUtils.isEmpty(CategoryUtils.getCategoryName(topic.getCategoryCode())))
            builder.append(CategoryUtils.getCategoryName(topic.getCategoryCode()));

        if (builder.length() > 1)
            holder.typeView.setText(builder.append("#").toString());
        else
            holder.typeView.setText("");

        // Shows at most the first four images: 6 images give subList(0, 4) and 3 give subList(0,
        // 3). subList returns a view of the topic's own list.
        List<ImageInfo> list = topic.getTopicImages().subList(0, topic.getTopicImages().size() > 4 ? 4 : topic.getTopicImages().size());
        // The grid's tag is the row position, which onItemSelected and onTouch read to find this
        // topic.
        holder.gridView.setTag(position);
        holder.gridView.setOnTouchListener(this);
        // A new grid adapter is built on each bind, with 14dp of spacing in pixels. It reports
        // image taps to onItemSelected in this class.
        ImageGridAdapter adapter = new ImageGridAdapter(context, list, DensityUtil.dpToPx(context, 14f),
                holder.gridView,false);
        adapter.setItemClickListener(this);

        holder.gridView.setAdapter(adapter);

        // onClick reads the position from this tag, reaching it through the holder that is the
        // row's tag.
        holder.contentView.setTag(position);
        holder.commentCountView.setText(context.getString(R.string.text_comment_num, topic.getCommentNum()));
        // The comment icon carries its own position tag, since onClick receives the icon itself.
        holder.commentIcon.setTag(position);
        holder.commentIcon.setOnClickListener(this);

        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // An ImageView here is taken to be the comment icon and is reported through
        // onIndexIdRemoved. Any other view is taken to be a row root whose tag is a
        // TopicViewHolder.
        if (v instanceof ImageView) {
            int index = (Integer) v.getTag();
            if (listener != null)
                listener.onIndexIdRemoved(index, topics.get(index).getTopicId());
        } else {
            TopicViewHolder holder = (TopicViewHolder) v.getTag();
            int index = (Integer) holder.contentView.getTag();
            if (listener != null)
                listener.onIndexIdSelected(index, topics.get(index).getTopicId());
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The grid position indexes the topic's full image list, not the four-item sublist, so the
        // listener receives every image. The first four positions match in both lists.
        int index = (Integer) parent.getTag();
        List<ImageInfo> list = topics.get(index).getTopicImages();
        if(listener!=null)
            listener.onImagesSelected(list, position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // x holds the vertical movement and y the horizontal one, and both must stay under
                // 5 pixels. For example, a down at (100,200) and an up at (103,202) give 2 and 3,
                // which counts as a tap. An up at (100,220) gives 20 and is ignored.
                float x = Math.abs(event.getY() - downY);
                float y = Math.abs(event.getX() - downX);
                // 移动距离很小时视为点击
                if (x < 5 && y < 5) {
                    int index = (Integer) v.getTag();
                    if (listener != null)
                        listener.onIndexIdSelected(index, topics.get(index).getTopicId());
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the grid still receives it for its own
        // handling.
        return false;
    }

    /**
     * Replaces any earlier listener; passing null turns all callbacks off.
     */
    public void setListener(ImageListListener listener) {
        this.listener = listener;
    }

    public class TopicViewHolder {
        public RoundedImageView avatarView;
        public TextView timeView;
        public TextView nameView;
        public TextView ageView;
        public TextView contentView;
        public View divider;
        public TextView distanceView;
        public TextView joinView;
        public AppGridView gridView;
        public TextView commentCountView;
        public ImageView commentIcon;
        public TextView typeView;

        public TopicViewHolder(View view) {
            avatarView = (RoundedImageView) view.findViewById(R.id.iv_head_icon);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            ageView = (TextView) view.findViewById(R.id.tv_age);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            divider = view.findViewById(R.id.divider);
            distanceView = (TextView) view.findViewById(R.id.tv_distance);
            joinView = (TextView) view.findViewById(R.id.tv_join);
            gridView = (AppGridView) view.findViewById(R.id.gv_imgs);
            commentCountView = (TextView) view.findViewById(R.id.tv_comment);
            commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
            typeView=(TextView)view.findViewById(R.id.tv_type);
        }
    }

    /**
     * Defers an image load until the target view is laid out, then requests a URL sized to that
     * view. Without a loader listener it calls the three-argument displayImage.
     */
    private class TopicImageLoadRunnable implements Runnable {
        private ImageView imageView;
        private String imageUrl;
        private DefaultAvatarLoader listener;

        public TopicImageLoadRunnable(ImageView imageView, String imageUrl, DefaultAvatarLoader listener) {
            this.imageView = imageView;
            this.imageUrl = imageUrl;
            this.listener = listener;
        }

        @Override
        public void run() {
            String url = DensityUtil.resizeImageUrl(imageUrl, imageView.getWidth(), imageView.getHeight(), 1f);
            if (listener != null)
                mImageLoader.displayImage(url, imageView, mOpt, listener);
            else
                mImageLoader.displayImage(url, imageView, mOpt);
        }
    }
}
