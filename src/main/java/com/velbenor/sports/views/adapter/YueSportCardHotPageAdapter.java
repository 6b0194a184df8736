/*
 * Builds one swipeable card page per topic in a shared list. Each card shows the member's avatar
 * and alias, the topic title, a sport icon fixed by the constructor's sportType, the distance with
 * the start date, and a map of the topic's location. instantiateItem inflates and binds a card;
 * destroyItem ends its map and removes it. getItemPosition makes every page rebuild after the data
 * set changes. Each clickable view keeps its page index in its tag, and onClick uses it to open
 * the topic's detail screen or move the ViewPager one page back or forward.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.YueSportDetailInfo;
import com.velbenor.sports.util.DateFormatUtils;
import com.velbenor.sports.util.DisplayUtils;
import com.velbenor.sports.util.MapUrlUtils;
import com.velbenor.sports.views.activitys.YueSportDetailActivity;
import com.velbenor.sports.views.listener.ImageLoadingListenerFactory;

import java.text.DecimalFormat;
import java.util.List;

@SuppressWarnings("all")
public class YueSportCardHotPageAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference, not copied, so the caller's later changes show once notifyDataSetChanged
     * rebuilds the pages; a null entry leaves its card on the defaults set in bindCard.
     */
    private List<YueSportDetailInfo.Topic> topics;

    /**
     * Moved by the previous and next arrows, which use list positions directly as its page
     * indexes.
     */
    private ViewPager viewPager;

    /**
     * Built once in the constructor and shared by every LogoLoader: memory and disk caching, the
     * default icon while loading, on failure and for an empty URI, and power-of-two downsampling
     * decoded as RGB_565.
     */
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Chooses the icon for every card: 1 gives the jogging icon, 2 the badminton icon, and any
     * other value sets no icon background.
     */
    private int sportType = 1;

    public YueSportCardHotPageAdapter(Context context, List<YueSportDetailInfo.Topic> topics, ViewPager viewPager,
                                      int sportType
    ) {
        this.context = context;
        this.topics = topics;
        this.viewPager = viewPager;
        this.sportType = sportType;

        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .showImageOnLoading(R.drawable.default_icon)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * With POSITION_NONE the ViewPager treats each existing page as gone on notifyDataSetChanged,
     * so all cards are destroyed and bound again from the current list instead of keeping stale
     * contents.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * A null list gives zero pages instead of failing.
     */
    @Override
    public int getCount() {
        return topics != null ? topics.size() : 0;
    }

    /**
     * The page key returned by instantiateItem is the card view itself, so only that same view
     * matches.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * onDestroy ends the map lifecycle that bindCard started with onCreate, before the card leaves
     * the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MapView mapView = (MapView) ((View) object).findViewById(R.id.sport_card$map);
        if (mapView != null) {
            mapView.onDestroy();
        }
        container.removeView((View) object);
    }

    /**
     * The card is inflated without a parent, bound, added to the container, and returned as the
     * key that isViewFromObject and destroyItem later receive.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.layout_yueyundong_card, null);
        bindCard(view, position);
        container.addView(view);
        return view;
    }

    /**
     * Resets the card to defaults first (profile placeholder, hidden tag and score). It then tags
     * and wires each clickable view, and fills member, time, title, icon, distance and map only
     * when the topic at this position is not null.
     */
    @SuppressWarnings("deprecation")
    private void bindCard(View view, int position) {

        ImageView imageView_head = (ImageView) view.findViewById(R.id.sport_card$head$img);
        TextView textView_name = (TextView) view.findViewById(R.id.sport_card$name$text);
        TextView textView_tag = (TextView) view.findViewById(R.id.sport_card$tag$text);
        TextView textView_time_created = (TextView) view.findViewById(R.id.sport_card$create_time$text);

        TextView textView_score = (TextView) view.findViewById(R.id.sport_card$score$text);

        ImageView imageView_sport = (ImageView) view.findViewById(R.id.sport_card$sport_type$img);
        TextView textView_sportName = (TextView) view.findViewById(R.id.sport_card$sport_name$text);
        TextView textView_sportCity = (TextView) view.findViewById(R.id.sport_card$sport_city$text);

        ImageView imageView_chat = (ImageView) view.findViewById(R.id.sport_card$chat$img);
        ImageView imageView_next = (ImageView) view.findViewById(R.id.sport_card$next$img);
        ImageView imageView_previous = (ImageView) view.findViewById(R.id.sport_card$previous$img);

        // onCreate must run before the map is used; a fresh empty Bundle is passed because no
        // saved state is kept per card.
        final MapView mapView = (MapView) view.findViewById(R.id.sport_card$map);
        mapView.onCreate(new Bundle());

        imageView_head.setImageResource(R.drawable.img_my_sport_profile);
        textView_tag.setVisibility(View.GONE);

        // The position in the tag is how the one shared listener knows which page a click came
        // from.
        imageView_chat.setOnClickListener(this);
        imageView_chat.setTag(position);
        view.findViewById(R.id.sport_card$click$layout).setOnClickListener(this);
        view.findViewById(R.id.sport_card$click$layout).setTag(position);

        imageView_next.setOnClickListener(this);
        imageView_next.setTag(position);
        imageView_previous.setOnClickListener(this);
        imageView_previous.setTag(position);

        textView_score.setVisibility(View.GONE);

        // get throws for an index outside the list, so position must be below getCount.
        YueSportDetailInfo.Topic topic = topics.get(position);
        // Everything from here on, including the map, is bound only for a non-null topic; the map
        // receives the first two entries of getLocation(), each cast to Double, through
        // MapUrlUtils.showLocation.
        if (topic != null) {

            MemberInfo memberInfo = topic.getMember();

            //载入链接
            imageView_head.post(new LogoLoader(imageView_head, memberInfo.getMemberLogo()));
            // An empty alias falls back to the literal "name", as an empty title falls back to
            // "sport name" below.
            textView_name.setText(TextUtils.isEmpty(memberInfo.getMemberAlias()) ? "name"
                    : memberInfo.getMemberAlias());

            // The formatted creation time is shown with the suffix 发布 appended.
            String topicTime = DateFormatUtils.formatTime(context, topic.getCreatedTime());

            textView_time_created.setText(topicTime + "发布");
            textView_sportName.setText(TextUtils.isEmpty(topic.getTopicTitle()) ? "sport name"
                    : topic.getTopicTitle());

            if (sportType == 1) {
                imageView_sport.setBackgroundResource(R.drawable.ico_sport_genre_jogging);
            } else if (sportType == 2) {
                imageView_sport.setBackgroundResource(R.drawable.ico_sport_genre_badminton);
            }

            String dateTime = DateFormatUtils.formatDate(topic.getBeginTime(), "dd MMM yyyy");
            // Distance gets two decimals and "km" with a floor of 0.01, and is then joined to the
            // begin date. For example, 3.456 gives "3.46km  •  " plus the date, while 0 or 0.004
            // gives "0.01km".
            textView_sportCity.setText((topic.getGeoDistance() >= 0.01 ? new DecimalFormat("#0.00")
                    .format(topic.getGeoDistance()) + "km" : "0.01km") + "  •  " + dateTime);

            //加载地图
            MapUrlUtils.showLocation(mapView, (Double) topic.getLocation().get(0),
                    (Double) topic.getLocation().get(1));
        }

    }

    /**
     * The view id picks the action and the tag from bindCard gives the page; ids without a case do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The tag must be an Integer, which bindCard sets on every view it registers here.
        int position = (Integer) v.getTag();
        switch (i) {
            case R.id.sport_card$click$layout:
                openTopic(position);
                break;
            case R.id.sport_card$previous$img:
                // The arrows stop at the ends: with 5 topics, previous on page 0 is ignored, and
                // so is next on page 4 because 4 < 5 - 1 is false.
                if (position > 0) {
                    viewPager.setCurrentItem(position - 1);
                }
                break;
            case R.id.sport_card$next$img:
                if (position < topics.size() - 1) {
                    viewPager.setCurrentItem(position + 1);
                }
                break;
        }
    }

    /**
     * Opens the detail screen with the topic id under the key "key_topic_ic"; a null entry opens
     * nothing.
     */
    private void openTopic(int position) {
        YueSportDetailInfo.Topic topic = topics.get(position);
        if (topic != null) {
            Bundle args = new Bundle();
            args.putLong("key_topic_ic", topic.getTopicId());
            startActivity(context, YueSportDetailActivity.class, args);
        }
    }

    /**
     * Does nothing when the context is null; extras are added only when a bundle is given.
     */
    private void startActivity(Context context, Class activity, Bundle data) {
        if (context != null) {
            Intent intent = new Intent(context, activity);
            if (data != null) {
                intent.putExtras(data);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Runs through View.post so width and height are read after bind time, when a freshly inflated
     * card still reports 0. The sizes and a 1.0 scale go to DisplayUtils.getSizedImageUrl.
     */
    private class LogoLoader implements Runnable {
        private String logoUrl;
        private ImageView imageView;

        public LogoLoader(ImageView imageView, String logoUrl) {
            this.imageView = imageView;
            this.logoUrl = logoUrl;
        }

        /**
         * Until the sized image arrives, or if it fails, the shared options keep the default icon
         * in place.
         */
        @Override
        public void run() {
            String sizedUrl = DisplayUtils.getSizedImageUrl(logoUrl, imageView.getWidth(), imageView.getHeight(), 1.0f);
            imageLoader.displayImage(sizedUrl, imageView, displayOptions, ImageLoadingListenerFactory.get());
        }
    }
}
