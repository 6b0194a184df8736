/*
 * Fills a list of shows, each with its first image, avatar, name, city, age, gender, comment and
 * like counts and description. getView caches child views in a DarenViewHolder tag and sizes the
 * image through setImageSize. It skips reloading the image when the recycled view already holds
 * that URL. Tapping the like icon or count sends a PraisePresenter request. Its PraiseCallback
 * answer updates both the shown views and the ShowInfo at that position, so later rebinds keep the
 * change.
 */
package com.velbenor.sports.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.PraisePresenter;
import com.velbenor.sports.model.bean.DadaShowInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.activitys.BaseActivity;
import com.velbenor.sports.views.callback.ItemIdListener;
import com.velbenor.sports.views.callback2.ClickIdListener;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.widget.PraiseView;

import java.util.List;

public class DarenAdapter extends BaseImageAdapter {

    private List<DadaShowInfo.ShowInfo> shows;
    /**
     * Passed into every avatar's ClickIdListener together with that show's user id.
     */
    private ItemIdListener callback;

    public DarenAdapter(Context context, List<DadaShowInfo.ShowInfo> shows, ItemIdListener callback) {
        super(context);
        this.shows = shows;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return shows == null ? 0 : shows.size();
    }

    @Override
    public Object getItem(int i) {
        return getShow(i);
    }

    public DadaShowInfo.ShowInfo getShow(int position) {
        return shows.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }


    /**
     * Holds the row's child views; stored as the convertView tag so recycled rows skip the
     * findViewById lookups.
     */
    public class DarenViewHolder {
        ImageView picImage;   //图片
        RoundedImageView avatar;  //头像
        ImageView genderIcon;  //性别图标
        TextView addr;    //地址
        TextView nickname;    //昵称
        TextView age;    //年龄
        TextView commentCount;   //评论数
        TextView praiseCount;    //喜欢数
        TextView desc;        //描述文本
        ImageView praiseIcon;    //喜欢按钮

        LinearLayout layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DarenViewHolder holder = null;
        // Inflate and look up children only for a new row; a recycled row brings its holder in the
        // tag.
        if (convertView == null) {
            holder = new DarenViewHolder();
            convertView = View.inflate(mContext, R.layout.item_daren, null);
            holder.picImage = (ImageView) convertView.findViewById(R.id.tv_item_daren_pic);
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.iv_item_daren_avator);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.iv_item_daren_gender);
            holder.addr = (TextView) convertView.findViewById(R.id.tv_item_daren_addr);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_item_daren_nickname);
            holder.age = (TextView) convertView.findViewById(R.id.tv_item_daren_age);
            holder.commentCount = (TextView) convertView.findViewById(R.id.tv_item_daren_commons);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.tv_item_daren_praise);
            holder.praiseIcon = (ImageView) convertView.findViewById(R.id.iv_item_daren_praise);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ly_item_daren);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (DarenViewHolder) convertView.getTag();
        }

        //设置头像，没有则设置默认头像.
        String imgUrl = getFirstImageUrl(shows.get(position));
        String showLogoUrl = "" + shows.get(position).getMemberLogo();

        String headUrl = TextUtils.isEmpty(showLogoUrl) ? shows.get(position).getMemberLogo() : showLogoUrl;
        // The image's tag holds the URL last loaded into it, so a recycled row already showing
        // this image is neither resized nor reloaded.
        if (!imgUrl.equals((String) holder.picImage.getTag())) {

            // getImageSize supplies a width and height pair, read as size[0] and size[1] by
            // setImageSize.
            LinearLayout.LayoutParams layoutParams = setImageSize(holder.picImage, DensityUtil.getImageSize(imgUrl));
            holder.picImage.setLayoutParams(layoutParams);

            // The thumbnail is requested at the computed size, but the tag below stores the
            // original URL that the check above compares against.
            String newUrl = DensityUtil.getThumbnailUrl(imgUrl, layoutParams.width, layoutParams.height);
            mImageLoader.displayImage(newUrl, holder.picImage, mOpt);
            holder.picImage.setTag(imgUrl);
        }


        // The avatar is reloaded on every bind, unlike the picture above.
        mImageLoader.displayImage(headUrl, holder.avatar, mOpt, DefaultAvatarLoader.getInstance());
        holder.avatar.setOnClickListener(new ClickIdListener(shows.get(position).getUserId(), callback));

        //设置昵称、年龄、性别.
        holder.nickname.setText(shows.get(position).getMemberName());
        holder.addr.setText(shows.get(position).getCity());

        // If the birthday can't be turned into an age, the trace is printed and the age text keeps
        // whatever a recycled row last showed.
        try {
            int age = DateUtils.ageInYears(shows.get(position).getBirthday());
            holder.age.setText(age + "岁");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only an exact "男" gets icon_nanxing; any other value, null included, gets icon_nvxing.
        if ("男".equals(shows.get(position).getSex())) {
            holder.genderIcon.setImageResource(R.drawable.icon_nanxing);
        } else {
            holder.genderIcon.setImageResource(R.drawable.icon_nvxing);
        }

        //设置评论数和喜欢数.
        holder.commentCount.setText("" + shows.get(position).getCommentNum());
        holder.praiseCount.setText("" + shows.get(position).getPraiseNum());
        // Praise 1 shows icon_xihuan_h; any other value shows icon_xihuan_n.
        if (shows.get(position).getPraise() == 1) {
            holder.praiseIcon.setImageResource(R.drawable.icon_xihuan_h);
        } else {
            holder.praiseIcon.setImageResource(R.drawable.icon_xihuan_n);
        }

        holder.desc.setText(getShow(position).getShowDesc());

        // One listener serves both count and icon; its callback is bound to this position and
        // these two views, which it updates when the request answers.
        PraiseClickListener praiseClickListener = new PraiseClickListener(shows.get(position).getShowId(),
                new PraiseCallback(position,holder.praiseIcon,holder.praiseCount));
        holder.praiseCount.setOnClickListener(praiseClickListener);
        holder.praiseIcon.setOnClickListener(praiseClickListener);

        return convertView;
    }

    private String getFirstImageUrl(DadaShowInfo.ShowInfo show){

        // Falls back to "" when the image list is null, empty or starts with a null entry.
        if (show.getShowImages() != null && show.getShowImages().size() > 0 && show.getShowImages().get(0) != null){
            ImageInfo info = show.getShowImages().get(0);
            return info.getImgUrl();
        }
        return "";
    }

    private class PraiseClickListener implements View.OnClickListener {
        private long showId;
        private PraiseCallback praiseCallback;

        public PraiseClickListener(long showId,PraiseCallback praiseCallback) {
            this.showId = showId;
            this.praiseCallback = praiseCallback;
        }

        @Override
        public void onClick(View view) {
            // A new PraisePresenter per click, built with the argument 2; its result arrives
            // through praiseAdd or praiseSub on the callback.
            new PraisePresenter(mContext, praiseCallback, 2).praise(showId);
        }
    }


    /**
     * Reflects like results in one row. Only the count, context, activity, resource-string and
     * message methods do work; the rest are empty and getString returns null.
     */
    class PraiseCallback implements PraiseView {

        private ImageView praiseIcon;
        private TextView  praiseCount;
        private int position;

        public PraiseCallback(int position,ImageView praiseIcon,TextView praiseCount) {
            this.praiseIcon = praiseIcon;
            this.praiseCount = praiseCount;
            this.position = position;
        }

        @Override
        public void praiseAdd() {
            // The new count comes from the text now shown, not the model: "12" becomes "13", and
            // the ShowInfo is updated to match so a later rebind shows the same.
            int count = Integer.parseInt(praiseCount.getText().toString());
            praiseIcon.setImageResource(R.drawable.icon_xihuan_h);
            praiseCount.setText("" + (count + 1));
            shows.get(position).setPraise(1);
            shows.get(position).setPraiseNum(count + 1);
        }

        @Override
        public void praiseSub() {
            int count = Integer.parseInt(praiseCount.getText().toString());
            praiseIcon.setImageResource(R.drawable.icon_xihuan_n);
            // The count never goes below zero: "0" stays "0".
            if (count > 0){
                count--;
            }
            praiseCount.setText("" + count);
            shows.get(position).setPraise(0);
            shows.get(position).setPraiseNum(count);
        }

        @Override
        public void showLoadding(String msg) {

        }

        @Override
        public void hideLoadding() {

        }

        @Override
        public void showNetErr(String msg) {

        }

        @Override
        public void finish() {

        }

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public Activity getActivity() {
            // Requires mContext to be a BaseActivity; any other context throws ClassCastException
            // here.
            return (Activity) ((BaseActivity) mContext);
        }

        @Override
        public void toActivity(Class toActivity, Bundle bundle) {

        }

        @Override
        public void toActivityForResult(Class toActivity, Bundle bundle, int requestCode) {

        }

        @Override
        public String getString(int resId, Object... args) {
            return null;
        }

        @Override
        public String getStringFromResoure(int resId) {
            return mContext.getResources().getString(resId);
        }

        /**
         * Delegates to the hosting BaseActivity, with the same cast requirement as getActivity.
         */
        @Override
        public void showMsg(String msg) {
            ((BaseActivity) mContext).showMsg(msg);

        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {

        }

        @Override
        public void runOnUiThread(Runnable runnable) {

        }
    }

    /**
     * Sets the width to half of mScreenWidth less DensityUtil.dp(mContext, 2). The height keeps
     * the picture's aspect ratio, clamped between DensityUtil.dp(mContext, 170) and
     * DensityUtil.dp(mContext, 300). The view's own params object is changed in place and
     * returned.
     */
    private LinearLayout.LayoutParams setImageSize(ImageView imageView, int[] size) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        int w = size[0];
        int h = size[1];
        // A zero width, the divisor below, falls back to a 330 by 417 ratio; only the width is
        // checked.
        if (w == 0) {
            w = 330;
            h = 417;
        }

        layoutParams.width = (mScreenWidth - DensityUtil.dp(mContext, 2.0F))/2;
        // Multiplying before dividing keeps integer precision: a width of 537 with the 330 by 417
        // fallback gives 537 * 417 / 330 = 678.
        layoutParams.height = layoutParams.width * h / w;


        int minHeight = DensityUtil.dp(mContext, 170.0F);
        int maxHeight = DensityUtil.dp(mContext, 300.0F);

        // Tall pictures are capped at the maximum and short ones raised to the minimum.
        if (layoutParams.height < minHeight){
            layoutParams.height = minHeight;
        }else if ( layoutParams.height > maxHeight){
            layoutParams.height = maxHeight;
        }

        return layoutParams;
    }
}
