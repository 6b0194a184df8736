/*
 * Deprecated viewer that pages through ImageInfo objects passed under key_imgs through
 * ImagesPagerAdapter. It opens at key_img_position, 0 when absent, under a fixed photo title.
 */
package com.velbenor.sports.views.activitys;

import androidx.viewpager.widget.ViewPager;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.views.adapter.ImagesPagerAdapter;

import java.util.List;

@Deprecated
public class ImageViewActivity extends BaseActivity{
	private ViewPager viewPager;
	private List<ImageInfo> images;
	private int position;
	@Override
	protected void initDatas() {
		super.initDatas();
		// The extra must be a serializable List of ImageInfo. The generic cast is not checked at
		// runtime.
		images = (List<ImageInfo>) getIntent().getSerializableExtra("key_imgs");
		position = getIntent().getIntExtra("key_img_position", 0);
	}

	@Override
	protected void initViews() {
		super.initViews();
		viewPager = (ViewPager) findViewById(R.id.vp_img);
		viewPager.setAdapter(new  ImagesPagerAdapter(this, images, true));
		viewPager.setCurrentItem(position);
		setLeftButtonResoure(null);
		setTitle(R.string.title_photo_show);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_photo_view;
	}
}
