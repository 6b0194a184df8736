/*
 * Binds club dynamic posts to list rows and turns taps on those rows into calls on a
 * ClubDynamicPostListener. getView fills a recycled DynamicViewHolder and tags each clickable view
 * with the row's data index. onClick, onTouch and onItemSelected read that index back and look the
 * post up in mDynamics, the list handed in by the caller. updateCommentNum changes a post's
 * comment count in that list and rewrites the on-screen text, so the change shows without a full
 * rebind. Events reach the listener only after setListener has been called; until then they are
 * dropped.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ListCommentNumChangeInfo;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo.ClubDynamicImages;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo.ClubDynamicInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback.ClubDynamicPostListener;
import com.velbenor.sports.views.callback.ItemSelectListener;
import com.velbenor.sports.views.widget.AppGridView;

import java.util.List;

public class ClubDynamicAdapter extends BaseImageAdapter implements View.OnClickListener, View.OnTouchListener,
    ItemSelectListener {

    private Context mContext;
    /**
     * Row indexes stored as view tags are positions in this list, so a tap resolves against
     * whatever the list holds at the moment of the tap.
     */
    private List<ClubDynamicInfo> mDynamics;
    private ClubDynamicPostListener listener;
    private ListView mListView;

    /**
     * Press point of the last ACTION_DOWN on any photo grid. It is shared by all rows and read on
     * the following ACTION_UP.
     */
    private float downX;
    private float downY;

    public ClubDynamicAdapter(Context context, List<ClubDynamicInfo> dynamics, ListView listView) {
        super(context);
        this.mContext = context;
        mDynamics = dynamics;
        mListView = listView;
    }

    /**
     * Scans the whole list for the post whose id equals commentNumInfo.dynamicId, so with
     * duplicate ids the last match wins. It then adds num as a delta and floors the result at
     * zero: a count of 3 with num -5 gives -2, stored as 0. Nothing changes when the list is empty
     * or no id matches. commentNumInfo itself must not be null.
     */
    public void updateCommentNum(ListCommentNumChangeInfo commentNumInfo) {
        int indexOfItem = -1;
        if (mDynamics != null && mDynamics.size() > 0) {
            for (int i = 0; i < mDynamics.size(); i++) {
                if (commentNumInfo.dynamicId == mDynamics.get(i).getDynamicId()) {
                    indexOfItem = i;
                }
            }
        }
        if (indexOfItem != -1) {
            long commentNum = mDynamics.get(indexOfItem).getCommentNum() + commentNumInfo.num;
            if (commentNum < 0) commentNum = 0;
            mDynamics.get(indexOfItem).setCommentNum(commentNum);
            updateVisibleCommentText(indexOfItem, commentNum);
        }
    }

    /**
     * Only a row that is on screen is rewritten here; an off-screen row picks up the new count
     * from mDynamics when getView next binds it.
     */
    private void updateVisibleCommentText(int indexOfItem, long commentNum) {
        if (mListView != null) {
            int firstVisibleItem = mListView.getFirstVisiblePosition();
            int lastVisibleItem = mListView.getLastVisiblePosition();
            // list view positions are offset by 2 from the data index
            if (indexOfItem + 2 >= firstVisibleItem && indexOfItem + 2 <= lastVisibleItem) {
                // getChildAt counts from the first visible child, so the shifted position is
                // reduced by firstVisibleItem. With firstVisibleItem 3 and indexOfItem 4, list
                // position 6 maps to child 3.
                View itemView = mListView.getChildAt(indexOfItem + 2 - firstVisibleItem);
                DynamicViewHolder holder = (DynamicViewHolder) itemView.getTag();
                holder.commentView.setText(mContext.getString(R.string.text_comment_num, commentNum));
            }
        }
    }

    @Override
    public int getCount() {
        return mDynamics != null ? mDynamics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDynamics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sportcircle_dynamic_list, null);
            holder = new DynamicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DynamicViewHolder) convertView.getTag();
        }

        ClubDynamicInfo info = mDynamics.get(position);
        holder.timeView.setText(DateUtils.formatTimeAgo(mContext, info.getCreatedTime()));
        holder.commentView.setText(mContext.getString(R.string.text_comment_num, info.getCommentNum()));
        holder.commentView.setTag(Integer.valueOf(position));
        holder.commentView.setOnClickListener(this);
        holder.clubView.setText(info.getClubName());
        holder.clubView.setTag(Integer.valueOf(position));
        holder.clubView.setOnClickListener(this);

        holder.titleView.setText(info.getDynamicTitle());
        holder.contentView.setText(info.getDynamicContent());
        holder.contentView.setTag(Integer.valueOf(position));
        // At most four images are shown: seven images give endIndex 4, two images give 2. subList
        // returns a view over the post's own list, not a copy.
        int endIndex = info.getImagesList().size() > 4 ? 4 : info.getImagesList().size();
        List<ClubDynamicImages> imageUrls = info.getImagesList().subList(0, endIndex);
        // The grid carries the row index so that onTouch and onItemSelected can find the post it
        // belongs to.
        holder.photoGrid.setTag(Integer.valueOf(position));
        holder.photoGrid.setOnTouchListener(this);
        // A new ClubImageAdapter is built on every bind with a 14dp spacing, and this adapter
        // receives its image taps.
        ClubImageAdapter imageAdapter = new ClubImageAdapter(mContext, imageUrls, DensityUtil.dp2px(mContext, 14), holder.photoGrid, false);
        imageAdapter.setOnImageClickListener(this);
        holder.photoGrid.setAdapter(imageAdapter);

        // Taps on the rest of the row reach onClick's default branch, which reads the holder back
        // from this view's tag.
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id selects the callback. The comment and club texts carry an Integer
        // tag holding the row index.
        switch (v.getId()) {
            case R.id.club_dynamic$comment$text:
                int position = (Integer) v.getTag();
                if (listener != null) {
                    listener.onIndexIdRemoved(position, mDynamics.get(position).getDynamicId());
                }
                break;

            case R.id.club_dynamic$club$text:
                position = (Integer) v.getTag();
                if (listener != null) {
                    listener.onIdNameChanged(mDynamics.get(position).getClubId(), mDynamics.get(position).getClubName());
                }
                break;

            default:
                // Within this class, the only other view given this click listener is the row root
                // from getView. Its tag is the holder, and the row index comes from contentView's
                // tag.
                DynamicViewHolder holder = (DynamicViewHolder) v.getTag();
                position = (Integer) holder.contentView.getTag();
                if (listener != null) {
                    listener.onIndexIdSelected(position, mDynamics.get(position).getDynamicId());
                }
                break;
        }
    }

    public static class DynamicViewHolder {
        public TextView titleView;
        public TextView contentView;
        public TextView clubView;
        public TextView timeView;
        public TextView commentView;
        public AppGridView photoGrid;

        public DynamicViewHolder(View v) {
            titleView = (TextView) v.findViewById(R.id.club_dynamic$title$text);
            contentView = (TextView) v.findViewById(R.id.club_dynamic$content$text);
            clubView = (TextView) v.findViewById(R.id.club_dynamic$club$text);
            timeView = (TextView) v.findViewById(R.id.club_dynamic$time$text);
            commentView = (TextView) v.findViewById(R.id.club_dynamic$comment$text);
            photoGrid = (AppGridView) v.findViewById(R.id.club_dynamic$photo$gv);
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The parent is a photo grid tagged with its row index. The post's full image list is
        // passed, not the four-image subList, so the tapped position falls among its first four
        // entries.
        int indexOfItem = (Integer) parent.getTag();
        List<ClubDynamicImages> imagesUrl = mDynamics.get(indexOfItem).getImagesList();
        if (listener != null) {
            listener.onImagesSelected(imagesUrl, position);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // A press counts as a tap only if the finger moved less than 5 px on both axes.
                // For example, 3 px across and 4 px down opens the post, while 6 px across does
                // not. Returning false leaves the events to the grid itself as well.
                if (Math.abs(upX - downX) < 5f && Math.abs(upY - downY) < 5f) {
                    int indexOfItem = (Integer) v.getTag();
                    if (listener != null) {
                        listener.onIndexIdSelected(indexOfItem, mDynamics.get(indexOfItem).getDynamicId());
                    }
                }
                break;

            default:
                break;
        }
        return false;
    }

    public void setListener(ClubDynamicPostListener listener) {
        this.listener = listener;
    }

}
