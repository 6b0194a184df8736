/*
 * Renders a ranking list in which each row shows a member's avatar, name, age, city and distance,
 * plus a progress bar scaled against the first entry. The first entry's sum is the reference
 * mapped to a progress of 90. The distance label's right margin shrinks as a row's share of that
 * reference grows. Avatars load through PaihangLogoTask, which is posted to the avatar view so
 * that its size is read later. Entries with no member are left unfilled.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.model.bean.PaiHangResponseInfo.PaiHangResponse;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import java.util.List;

public class PaihangListAdapter extends BaseImageAdapter {
    private List<PaiHangResponse> responses;

    public PaihangListAdapter(Context context,
            List<PaiHangResponse> responses) {
        super(context);
        this.responses = responses;
    }

    @Override
    public int getCount() {
        return responses != null ? responses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getResponseAt(position);
    }

    /**
     * Typed accessor shared by getItem, getItemId and getView; it assumes a non-null list and an
     * in-range position.
     */
    public PaiHangResponse getResponseAt(int position) {
        return responses.get(position);
    }

    @Override
    public long getItemId(int position) {
        MemberInfo member = getResponseAt(position).getMember();
        // Uses the member's user ID when there is one and falls back to the position when the
        // entry has no member.
        return member != null ? member.getUserId() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaihangViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_qupao_paihang,
                    null);
            holder = new PaihangViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PaihangViewHolder) convertView.getTag();
        }
        PaiHangResponse response = getResponseAt(position);
        MemberInfo member = response.getMember();
        if (member != null) {
            holder.avatarView.post(new PaihangLogoTask(holder.avatarView,
                    member.getMemberLogo()));
            holder.nameView.setText(member.getMemberAlias());
            try {
                String birthday = member.getBirthday();
                // A null birthday is parsed as 0, and a non-numeric string throws
                // NumberFormatException, which the catch only prints, leaving the age text
                // unchanged.
                long birth = Long.parseLong(birthday == null ? "0"
                        : birthday);
                int age = DateUtils.ageInYears(birth);
                holder.ageView.setText(" " + age);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A sex equal to this literal gets the icon_boy background, and any other value,
            // including null, gets icon_girl.
            if ("\u7537".equals(member.getSex())) {
                holder.ageView.setBackgroundResource(R.drawable.icon_boy);
            }else{
                holder.ageView.setBackgroundResource(R.drawable.icon_girl);
            }
            if (!TextUtils.isEmpty(member.getCity())) {
                holder.cityView.setText(member.getCity());
                holder.cityView.setVisibility(View.VISIBLE);
            }else{
                holder.cityView.setVisibility(View.GONE);
            }
            // String.format without a locale uses the default locale, so the decimal separator may
            // be a comma; the value always shows two decimals followed by "km".
            holder.distanceView.setText(String.format("%.2f", response.getSum())+ "km");
            // progress is scaled against the first entry's distance
            holder.progressBar.setProgress((int) (responses.get(0).getSum()==0?0:response.getSum()*90/responses.get(0).getSum()));
            // Recomputes the same ratio used for the bar: sum * 90 / first sum, or 0 when the
            // first sum is 0. Example: a first entry of 10.0 and this entry at 4.0 give 36, and
            // the first row itself gives 90.
            int p = (int) (responses.get(0).getSum()==0?0:response.getSum()*90/responses.get(0).getSum());
            // The floor of 20 caps the margin at 80 steps, however short the distance.
            if(p<20)p=20;
           // Each step below 100 adds 3 dp, on top of a 7 dp base. At 3 px per dp, p = 36 gives 64
           // * 9 + 21 = 597 px, and the first row (p = 90) gives 10 * 9 + 21 = 111 px.
           int margin = (100-p)*DensityUtil.dpToPx(mContext, 3)+DensityUtil.dpToPx(mContext, 7);
            ((ViewGroup.MarginLayoutParams)holder.distanceView.getLayoutParams()).rightMargin = margin;

        }
        

        return convertView;
    }
    /**
     * The fields are private, but getView can still read them because this is an inner class of
     * the adapter.
     */
    public class PaihangViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView ageView;
        private TextView cityView;
        private TextView distanceView;
        private ProgressBar progressBar;

        public PaihangViewHolder(View convertView) {
            avatarView = (ImageView) convertView.findViewById(R.id.iv_head_icon);
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
            ageView = (TextView) convertView
                    .findViewById(R.id.tv_age);
            cityView = (TextView) convertView.findViewById(R.id.tv_city);
            distanceView = (TextView) convertView
                    .findViewById(R.id.tv_distance);
            progressBar = (ProgressBar) convertView.findViewById(R.id.pb);
        }
    }
    /**
     * Requests the avatar resized with factor 1.0f and passes DefaultAvatarLoader as the loading
     * listener.
     */
    private class PaihangLogoTask implements Runnable {
        private ImageView imageView;
        private String logoUrl;

        public PaihangLogoTask(ImageView imageView, String url) {
            this.imageView = imageView;
            this.logoUrl = url;
        }

        @Override
        public void run() {
            // The view's size is read when run executes, which is after getView has posted the
            // task.
            String url = DensityUtil.getResizedUrl(logoUrl, imageView.getWidth(),
                                                   imageView.getHeight(), 1.0f);
            mImageLoader.displayImage(url,
                           imageView, mOpt, DefaultAvatarLoader.getInstance());

        }
    }
}
