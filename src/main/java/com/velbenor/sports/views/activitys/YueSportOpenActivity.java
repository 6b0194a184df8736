/*
 * Shows the matching screen: a radar animation played at double speed and the member's avatar
 * loaded at the size of its image view. The avatar URL comes from the stored session member. It is
 * resized and displayed only after the view has been laid out. If the animation cannot be decoded,
 * the error is printed and the image view stays empty.
 */
package com.velbenor.sports.views.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.util.DisplayUtils;
import com.velbenor.sports.views.listener.ImageLoadingListenerFactory;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class YueSportOpenActivity extends BaseActivity {

    private GifImageView gifImage;
    private ImageView headImage;
    TextView centerText;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_yue_sport_open;
    }

    @Override
    public void initDatas() {
        super.initDatas();
    }

    @Override
    public void initViews() {
        super.initViews();
        setStatusBarView(R.color.bright_white);
        headImage = (ImageView) findViewById(R.id.head$img);
        centerText = (TextView) findViewById(R.id.center$text);
        gifImage = (GifImageView) findViewById(R.id.gif$img);

        try {
            GifDrawable drawable = new GifDrawable(getResources(), R.drawable.img_matching_radar);
            // A speed factor of 2 plays the animation twice as fast as its encoded timing.
            drawable.setSpeed(2f);
            gifImage.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String memberLogo = SessionManager.getInstance().loadMember(getContext()).getMemberLogo();
        // Posting defers the size read until the view's message queue runs, after the view has
        // been laid out; read now, width and height would still be 0.
        headImage.post(new LogoLoadRunnable(headImage, memberLogo));
        headImage.setClickable(true);
        headImage.setOnTouchListener(new ImageTouchListener(this));

    }

    /**
     * Asks for the logo resized to the view's pixel size, then shows it with the inherited loader
     * and display options.
     */
    private class LogoLoadRunnable implements Runnable {

        private ImageView imageView;
        private String memberLogo;

        public LogoLoadRunnable(ImageView imageView, String logoUrl) {
            this.imageView = imageView;
            this.memberLogo = logoUrl;
        }

        @Override
        public void run() {
            int picWidth = imageView.getWidth();
            int picHeight = imageView.getHeight();
            // The last argument 1.0f is passed unchanged to the URL resizer along with the view's
            // width and height.
            String newUrl = DisplayUtils.getResizedImageUrl(memberLogo, picWidth, picHeight, 1.0f);
            mImageLoader.displayImage(newUrl, imageView, mOpt, ImageLoadingListenerFactory.get());
        }
    }
}
