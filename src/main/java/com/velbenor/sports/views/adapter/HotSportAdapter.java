/*
 * Binds each sports topic in a list to a row with title, organiser name, a distance and start-time
 * line, and the organiser's avatar. Every row reports taps and long presses to one
 * EnrollActionListener as the row's list position. The adapter itself is the click handler for all
 * rows and finds the position from the tag written in getView. setData swaps in a new list and
 * redraws, and the listener may be set or changed at any time, since it is read on each click.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.views.listener.EnrollActionListener;

import java.util.List;

/**
 * 热门约运动：发起人、标题、距离与开始时间；点开、长按出操作
 */
public class HotSportAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Read by reference, so changes made to the caller's list show up after the next redraw; a
     * null list counts as empty.
     */
    private List<YueSportDetailInfo.Topic> topics;
    /**
     * May stay null, in which case taps and long presses are ignored.
     */
    private EnrollActionListener listener;

    public HotSportAdapter(List<YueSportDetailInfo.Topic> topics) {
        this.topics = topics;
    }

    public void setListener(EnrollActionListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps in the new list reference and redraws at once; passing null empties the list.
     */
    public void setData(List<YueSportDetailInfo.Topic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics != null ? topics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    /**
     * Returns the topic's own id rather than the position, so item-click callbacks receive that
     * id.
     */
    @Override
    public long getItemId(int position) {
        return topics.get(position).getTopicId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Click handlers are attached only once, when the row is first inflated; recycled rows
        // keep them and get a fresh position tag below.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_hot_sport, null);
            convertView.setOnClickListener(this);
            convertView.setOnLongClickListener(this);
        }
        YueSportDetailInfo.Topic topic = topics.get(position);
        ((TextView) convertView.findViewById(R.id.hot_sport$title$text)).setText(topic.getTopicTitle());
        ((TextView) convertView.findViewById(R.id.hot_sport$name$text)).setText(topic.getMemberAliasCache());
        ((TextView) convertView.findViewById(R.id.hot_sport$info$text)).setText(String.format("%.2fkm  %s",
                topic.getGeoDistance(), DateUtils.formatDate(topic.getBeginTime(), "MM-dd HH:mm")));
        // The avatar is loaded asynchronously into the row, with the loader's default display
        // options.
        ImageLoader.getInstance().displayImage(topic.getMemberLogoCache(),
                (ImageView) convertView.findViewById(R.id.hot_sport$avatar$img));
        // The tag is rewritten on every bind, because a recycled row may hold the position of
        // whatever it showed before; the click handlers read it back.
        convertView.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is always an Integer, since getView stores the position there before the row
            // can be clicked.
            listener.onItemSelected((Integer) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.onItemLongClick((Integer) v.getTag());
        }
        // Returning true consumes the long press, so a normal click does not also fire when the
        // finger lifts.
        return true;
    }
}
