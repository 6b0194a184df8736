/*
 * Shows a list of image paths in a swipeable pager, reading mode, start index, selection limit and
 * any preselected paths from the launching intent. In select mode a checkbox and a count button
 * let the user pick up to maxCount images. position, kept current by onPageSelected, tells
 * toggleSelect, updateSelectIcon and confirmSelection which image is on screen. On back the
 * activity returns either the chosen paths or the full path list under key_imgs with RESULT_OK,
 * and adds key_imgs_del in delete mode.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.widget.ImageViewPager;
import com.velbenor.sports.views.widget.PhotoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImagePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	ImageViewPager viewPager;
	private boolean fromLocal;
	ArrayList<String> imagePaths;
	Handler handler = new ImagePageHandler(this);
	ImagePagerAdapter adapter;
	int position;
	private int maxCount;
	private int mode;
	public static final int MODE_VIEW = 0;
	public static final int MODE_SELECT = 1;
	public static final int MODE_DELETE = 2;
	private ImageView selectIcon;
	/**
	 * Used as an ordered set: values are always null, put ignores duplicates, and keySet keeps the
	 * order in which paths were chosen, which getSelectedPaths hands back.
	 */
	private Map<String, Object> selectedPaths = new LinkedHashMap<String, Object>();
	private Button rightButton;
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_imageviewpager;
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		Intent intent = getIntent();
		if(intent != null){
			imagePaths = new ArrayList<String>();
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				// Missing keys fall back to 0, so mode defaults to MODE_VIEW and maxCount to 0.
				mode = bundle.getInt("key_type");
				position = bundle.getInt("key_img_position", 0);
				fromLocal = bundle.getBoolean("key_flag", false);
				maxCount = bundle.getInt("key_num");
				if(bundle.containsKey("key_message")){
					ArrayList<String> selectedPath = bundle.getStringArrayList("key_message");
					if(selectedPath != null){
						for(int i = 0;i<selectedPath.size();i++){
							selectedPaths.put(selectedPath.get(i), null);
						}
					}
				}
				// key_imgs, a plain path list, wins over key_imgs_obj; from ImageInfo objects only
				// getImgUrl is kept.
				if(bundle.containsKey("key_imgs")){
					imagePaths.addAll(intent.getStringArrayListExtra("key_imgs"));
				}else if(bundle.containsKey("key_imgs_obj")){
					@SuppressWarnings("unchecked")
					List<ImageInfo> images = (List<ImageInfo>) intent.getSerializableExtra("key_imgs_obj");
					if(images != null){
						for(int i = 0;i<images.size();i++){
							imagePaths.add(images.get(i).getImgUrl());
						}
					}
					
				}
			}
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		initImageLoader();
		setLeftButtonResoure(null);
		rightButton = (Button)findViewById(R.id.btn_right_2);
		selectIcon = (ImageView) findViewById(R.id.iv_imagepage_select);
		viewPager = (ImageViewPager) findViewById(R.id.pager_image);
		adapter = new ImagePagerAdapter(imagePaths);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(this);
		// Delete mode turns the right button into a small icon button with an empty label; select
		// mode below shows the checkbox row and a confirm button.
		if(mode == MODE_DELETE){
			setRightButtonResoure2(R.drawable.icon_shanchu, "");
			rightButton.getLayoutParams().width = DensityUtil.dpToPx(this, 20.0F);
			rightButton.getLayoutParams().height = DensityUtil.dpToPx(this, 20.0F);
			findViewById(R.id.btn_right_2).setOnClickListener(new ImagePageDelayClick(this));
		}else if(mode == MODE_SELECT){
			rightButton.setText("完成");
			rightButton.setBackgroundResource(R.drawable.btn_yellow);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.getLayoutParams().width = DensityUtil.dpToPx(this, 62.0F);
			rightButton.getLayoutParams().height = DensityUtil.dpToPx(this, 30.0F);
			findViewById(R.id.layout_imagespage).setVisibility(View.VISIBLE);
			// The page listener is attached after setCurrentItem, so onPageSelected does not fire
			// for the starting page; a preselected starting image has to be marked here.
			if(selectedPaths.containsKey(imagePaths.get(position))){
				selectIcon.setBackgroundResource(R.drawable.cbx_h);
				rightButton.setText("完成("+selectedPaths.size()+"/"+maxCount+")");
			}
			rightButton.setOnClickListener(new ImagePageToggleClick(this));
			selectIcon.setOnClickListener(new ImagePageHideClick(this));
			findViewById(R.id.tv_imagepage_select).setOnClickListener(new ImagePageFinishClick(this));
		}
		// The title is one-based: position 0 of 5 paths shows 1/5.
		setTitle((position+1)+"/" + imagePaths.size());
	}

	/**
	 * Flips the selection of the visible image and refreshes the checkbox and the count label.
	 * Adding past the limit is refused with a toast and leaves the label untouched: with maxCount
	 * 3 and three paths chosen, a fourth tap only shows the toast. An empty selection makes the
	 * button unclickable.
	 */
	final void toggleSelect(){
		String path = imagePaths.get(position);
		if(selectedPaths.containsKey(path)){
			selectedPaths.remove(path);
			selectIcon.setBackgroundResource(R.drawable.cbx);
		}else{
			if(selectedPaths.size() >= maxCount){
				Toast.makeText(this, "你最多只能选择"+maxCount+"张照片", Toast.LENGTH_SHORT).show();;
				return ;
			}else{
				selectedPaths.put(path, null);
				selectIcon.setBackgroundResource(R.drawable.cbx_h);
			}
		}
		if(selectedPaths.size() == 0){
			rightButton.setText("完成");
			rightButton.setClickable(false);
		}else{
			rightButton.setClickable(true);
			rightButton.setText("完成("+selectedPaths.size()+"/"+maxCount+")");
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {}
	@Override
	public void onPageSelected(int position) {
		// Stored for the selection methods, which all index imagePaths by this field.
		this.position = position;
		setTitle((viewPager.getCurrentItem()+1)+"/" + imagePaths .size());
		updateSelectIcon();
	}
	@Override
	public void onPageScrollStateChanged(int state) {}

	private void updateSelectIcon(){
		String path = imagePaths.get(position);
		if(selectedPaths.containsKey(path)){
			selectIcon.setBackgroundResource(R.drawable.cbx_h);
		}else{
			selectIcon.setBackgroundResource(R.drawable.cbx);
		}
	}

	class ImagePagerAdapter extends PagerAdapter {
		/**
		 * Makes the enclosing activity reachable from objects that get the adapter, such as the
		 * photo-tap listener created in createPage.
		 */
		final ImagePageActivity activity = ImagePageActivity.this;
		private List<String> paths;
		public ImagePagerAdapter(List<String> paths) {
			this.paths = paths;
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager destroy and rebuild every page on
			// notifyDataSetChanged, so the pages follow changes to the path list.
			return POSITION_NONE;
		}
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the PhotoView itself, the same view that destroyItem removes
			// from the container.
			return arg0 == arg1;
		}
		public View createPage(ViewGroup container, int position) {
			String path = paths.get(position);
			PhotoView view = new PhotoView(container.getContext());
			view.setOnPhotoTapListener(new ImagePagePhotoTapListener(this));
			if(path != null){
				if(fromLocal){
					ImageLoader.getInstance().displayImage("file://"+path, view, mOpt);
				}else{
					ImageLoader.getInstance().displayImage(path, view, mOpt);
				}
			}
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}
	}

	/**
	 * Adds the visible image to the selection before returning, so confirming selects what is on
	 * screen; the map ignores it if it is already chosen. The result goes into the launching
	 * intent with RESULT_OK.
	 */
	final void confirmSelection(){
		Intent intent = getIntent();
		if(this.position < imagePaths.size()){
			String path = imagePaths.get(this.position);
			selectedPaths.put(path, null);
		}
		intent.putStringArrayListExtra("key_imgs", getSelectedPaths());
		setResult(RESULT_OK,intent);
		finish();
	}

	private ArrayList<String> getSelectedPaths(){
		ArrayList<String> selectedPath = new ArrayList<String>();
		for (String pth : selectedPaths.keySet()) {
			selectedPath.add(pth);
		}
		return selectedPath;
	}

	/**
	 * In view mode the caller gets back the unchanged path list. key_imgs_del is set only in
	 * delete mode.
	 */
	final void setResultPaths(ArrayList<String> paths){
		Bundle bundle = new Bundle();
		Intent intent = getIntent();
		if(mode == MODE_DELETE){
			bundle.putBoolean("key_imgs_del", true);
		}
		bundle.putStringArrayList("key_imgs", paths);
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
	}
	@Override
	public void onBackPressed() {
		if(mode == MODE_SELECT){
			setResultPaths(getSelectedPaths());
		}else{
			setResultPaths(imagePaths);
		}
		// The result is set before super.onBackPressed finishes the activity, so it reaches the
		// caller.
		super.onBackPressed();
	}
}
