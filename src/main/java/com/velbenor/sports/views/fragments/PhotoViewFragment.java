/*
 * Full-screen image viewer that reads the photo list, the source kind and the start index from the
 * host activity's intent, shows them in a ViewPager and keeps a position counter up to date. Each
 * page is a plain ImageView with a PhotoViewAttacher for zooming, loaded through the shared image
 * loader, and a tap on a photo closes the screen.
 */
package com.velbenor.sports.views.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 全屏查看图片，可左右滑动、缩放，点击图片关闭
 */
public class PhotoViewFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener {

    private List<PhotoInfo> photos;
    private boolean isNet;
    private int index;
    private TextView indexText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo_view_pager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        super.initData();
        // A missing list becomes an empty one, so the adapter and the counter can call size().
        photos = (List<PhotoInfo>) getActivity().getIntent().getSerializableExtra("key_info_list");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Defaults: paths are treated as network addresses and the first image is shown.
        isNet = getActivity().getIntent().getBooleanExtra("key_isNet", true);
        index = getActivity().getIntent().getIntExtra("key_img_index", 0);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        indexText = (TextView) view.findViewById(R.id.photo_view$index$text);
        ViewPager pager = (ViewPager) view.findViewById(R.id.photo_view$pager);
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(index);
        // Called directly because the listener may not report the starting page, for example when
        // index is 0 and the pager is already there.
        onPageSelected(index);
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based: position 2 of 10 photos shows 3/10.
        indexText.setText((position + 1) + "/" + photos.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the ImageView itself, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getActivity());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The attacher adds zoom to the view and sends taps to onPhotoTap, which closes the
            // screen.
            PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            attacher.setOnPhotoTapListener(PhotoViewFragment.this);
            String path = photos.get(position).getPath();
            imageLoader.displayImage(isNet ? path : "file://" + path, imageView, imageOptions);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
