/*
 * Full-screen pager over a list of PicInfo pictures passed in "key_imgs", opening at
 * "key_img_position". The right title button asks for confirmation in an AppAlertDialog, whose
 * sure and cancel actions are handled by separate listener classes. On back, the activity returns
 * RESULT_OK with the picture list under "key_imgs" and the deletedPictures list under
 * "key_imgs_del".
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.PicInfo;
import com.velbenor.sports.views.widget.AppAlertDialog;
import com.velbenor.sports.views.widget.PhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PhotoPagerActivity extends BaseActivity {

    ViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    List<PicInfo> pictures;
    /**
     * Sent back under "key_imgs_del" when the user leaves; it starts empty.
     */
    List<PicInfo> deletedPictures = new ArrayList<PicInfo>();

    private int currentPosition;

    @Override
    protected void initDatas() {
        super.initDatas();
        // Unchecked cast of the serializable extra; the adapter below receives this same list
        // object.
        pictures = (List<PicInfo>) getIntent().getSerializableExtra("key_imgs");
        currentPosition = getIntent().getIntExtra("key_img_position", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initImageLoader();

        viewPager = (ViewPager)findViewById(R.id.vp_img);
        pagerAdapter = new PhotoPagerAdapter(pictures);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager clamps a position that falls outside the list.
        viewPager.setCurrentItem(currentPosition);

        setLeftButtonResoure(null);
        setTitle(R.string.title_photo_show);
        setRightButtonResoure3(R.drawable.icon_del);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void onClickRight3(View v) {
        final AppAlertDialog dialog = new AppAlertDialog(this);
        dialog.setMessage(getStringFromResoure(R.string.text_del_img_tips));

        PhotoPagerDeleteClickListener deleteListener = new PhotoPagerDeleteClickListener(this, dialog);
        dialog.setSureButton( getStringFromResoure(R.string.text_sure), deleteListener);

        PhotoPagerCancelClickListener cancelClickListener = new PhotoPagerCancelClickListener(this, dialog);
        dialog.setCancelButton(getStringFromResoure(R.string.text_cancel),
                cancelClickListener);
        dialog.show();
    }

    /**
     * Back always reports RESULT_OK with both lists, so the caller can apply whatever changed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_imgs_del", (Serializable) deletedPictures);
        bundle.putSerializable("key_imgs", (Serializable) pictures);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    class PhotoPagerAdapter extends PagerAdapter {

        final PhotoPagerActivity activity = PhotoPagerActivity.this;
        private List<PicInfo> pictureList;

        public PhotoPagerAdapter(List<PicInfo> pictures) {
            // Keeps the reference rather than a copy, so changes to the activity's pictures list
            // appear after notifyDataSetChanged.
            this.pictureList = pictures;
        }

        @Override
        public int getCount() {
            return pictureList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, because instantiateItem returns the PhotoView it
            // added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        public View createPage(ViewGroup container, int position) {
            String url = pictureList.get(position).getImgPath();
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(new PhotoPagerTapListener(this));
            // A null path leaves that page blank instead of passing null to the image loader.
            if (url != null) {
                ImageLoader.getInstance().displayImage(url, photoView);
            }

            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged, so a
            // removed picture disappears instead of leaving a stale page.
            return POSITION_NONE;
        }
    }

}
