/*
 * Lets the user pick up to maxCount local images from a grid. When external storage is mounted, a
 * background thread scans for images; folder contents load on TaskExecutor, and a popup of scanned
 * folders switches the grid. Picks are kept as full paths in selectedPaths, which the grid
 * adapter, the preview launch and the result code share. Tapping an image opens ImagePageActivity
 * in select mode and the camera cell starts a capture. Each route ends in setSelectionResult,
 * which writes key_imgs into the launching intent with RESULT_OK.
 */
package com.velbenor.sports.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ImageFloder;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.util.TaskExecutor;
import com.velbenor.sports.views.adapter.CommonAdapter;
import com.velbenor.sports.views.widget.ImagesDirPopupWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class LocalImagesActivity extends BaseActivity implements ImagesDirPopupWindow.OnImageDirSelected{
	GridView imageGrid;
	TextView chooseDirText;
	TextView totalCountText;
	RelativeLayout layout;
	ImagesDirPopupWindow dirPopup;
	LocalImageGridAdapter imageAdapter;
	List<ImageFloder> folders = new ArrayList<ImageFloder>();
	int folderIndex = 0;
	int currentIndex;
	File currentDir;
	List<File> currentFiles;
	Handler handler = new LocalImagesRefreshHandler(this);
	/**
	 * Entries are full paths made of the folder path, a slash and the file name; bindItem and
	 * openPreview build paths the same way, and an entry only matches when the strings are
	 * identical.
	 */
	public ArrayList<String> selectedPaths = new ArrayList<String>();
	HashSet<String> seenPaths =  new HashSet<String>();
	/**
	 * Distinct request codes let onActivityResult tell a camera result from a preview result.
	 */
	public static final int REQUEST_CAPTURE=0x1000;
	public static final int REQUEST_PICK=0x1100;
	private Button rightButton;
	/**
	 * Default limit, replaced from key_num in initDatas. A limit of 1 hides the confirm button and
	 * the per-image checkboxes.
	 */
	int maxCount = 9;
	private boolean deleteMode;
	@Override
	public int getContentLayoutId() {
		return R.layout.layout_images_local;
	}
	@Override
	protected void initDatas() {
		super.initDatas();
		deleteMode = getIntent().getBooleanExtra("key_type", false);
		maxCount = getIntent().getIntExtra("key_num", 9);
	}
	@Override
	protected void initViews() {
		super.initViews();
		setTitle("图片");
		setLeftButtonResoure(null);
		rightButton = (Button) findViewById(R.id.btn_right_2);
		rightButton.setBackgroundResource(R.drawable.btn_yellow);
		rightButton.setText("完成");
		rightButton.setClickable(false);
		if(maxCount == 1){
			rightButton.setVisibility(View.GONE);
		}else{
			rightButton.setVisibility(View.VISIBLE);
		}
		rightButton.getLayoutParams().width = DensityUtil.dpToPx(this, 62.0F);
		rightButton.getLayoutParams().height = DensityUtil.dpToPx(this, 30.0F);
		rightButton.setOnClickListener(new LocalImagesBackClick(this));
		imageGrid = (GridView) findViewById(R.id.gv_images_loacl);
		chooseDirText = (TextView) findViewById(R.id.tv_image_local_choose_dir);
		totalCountText = (TextView) findViewById(R.id.tv_image_local_total_count);
		layout = (RelativeLayout) findViewById(R.id.layout_images_local);
		layout.setOnClickListener(new LocalImagesPopupClick(this));
		checkStorageAndScan();
	}

	private void checkStorageAndScan(){
		// Without mounted external storage only a toast is shown, and no scan starts.
		if( !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ){
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();;
		}else{
			new Thread(new LocalImagesScanTask(this)).start();;
		}
	}

	final void loadImages(){
		TaskExecutor.execute(new LocalImagesLoadTask(this));
	}

	class LocalImageGridAdapter extends CommonAdapter{
		final LocalImagesActivity activity = LocalImagesActivity.this;
		String folderPath;
		boolean showCamera;

		@Override
		public Object getItem(int position) {
			return getFile(position);
		}
		@Override
		public void convert(CommonViewHolder helper, Object item,int position) {
			bindItem(helper, (File)item, position);
		}

		public LocalImageGridAdapter(Context context, List<File> mDatas,
				int layoutId, String folderPath, boolean showCamera) {
			super(context, mDatas, layoutId);
			this.folderPath = folderPath;
			this.showCamera = showCamera;
		}

		public int getCount(){
			// An empty list still reports one cell, so the grid never has zero cells; getFile
			// returns a placeholder File for that cell.
			return mDatas.size() > 0?mDatas.size():1;
		}

		public File getFile(int position){
			if (mDatas.size()==0) return new File("");
			return (File) mDatas.get(position);    
		}

		public void bindItem(CommonViewHolder helper, final File file,final int position){

			ImageView imageView = (ImageView) helper.getView2(R.id.iv_item_image_local);
			ImageView imageSelect = (ImageView) helper.getView2(R.id.ibn_item_image_select);
			RelativeLayout layoutCamer = (RelativeLayout) helper.getView2(R.id.ly_item_camer);
			
			// the first cell opens the camera when enabled
			if(position == 0&&showCamera){  
				imageSelect.setVisibility(View.GONE);
				layoutCamer.setVisibility(View.VISIBLE);
				layoutCamer.setOnClickListener(new LocalImagesFolderClick(this));
			}else{
				if(maxCount == 1){
					imageSelect.setVisibility(View.GONE);
				}else{
					imageSelect.setVisibility(View.VISIBLE);
				}
				layoutCamer.setVisibility(View.GONE);
				// Defaults are reset before the saved selection is applied, so a reused cell does
				// not keep an earlier file's checkmark or dimming.
				helper.setImageResource2(R.id.iv_item_image_local, R.drawable.default_icon);
				helper.setImageResource2(R.id.ibn_item_image_select, R.drawable.icon_unselected);
				helper.loadImage(R.id.iv_item_image_local,folderPath+"/"+file.getName());
				imageView.setColorFilter(null);
				imageView.setOnClickListener(new LocalImagesSingleSelectClick(this,file,position));
				imageSelect.setOnClickListener(new LocalImagesMultiSelectClick(this,file,imageSelect,imageView));
				// Selected images get the checked icon and a translucent black filter that darkens
				// the thumbnail.
				if(selectedPaths.contains(folderPath+"/"+file.getName())){
					imageSelect.setImageResource(R.drawable.icon_selected);
					imageView.setColorFilter(Color.parseColor("#77000000"));
				}
			}
		}
	}

	@Override
	public void selected(ImageFloder folder) {
		// currentDir changes at once, while the folder's files load later on TaskExecutor.
		currentDir = new File(folder.getDir());
		TaskExecutor.execute(new LocalImagesFolderLoadTask(this,folder));
	}

	final void showDirPopup(){
		View dirView = LayoutInflater.from(this).inflate(R.layout.layout_listview, null);
		// The popup height is 70% of mScreenHeight; 1920 gives 1344 after the int cast. This
		// method builds and wires the popup but does not show it.
		dirPopup = new ImagesDirPopupWindow(dirView,ViewGroup.LayoutParams.MATCH_PARENT,(int)(mScreenHeight*0.7),true,folders);
		dirPopup.setOnDismissListener(new LocalImagesDismissListener(this));
		dirPopup.setOnImageDirSelected(this);
	}
	/**
	 * Saves the photo under DCIM/Camera on external storage, or under the system root when none is
	 * mounted, and creates the folder if needed. capturePath records the target file so
	 * onActivityResult can check that the camera wrote it.
	 */
	final void openCamera(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);  
		File dir;  
		StringBuffer mFileTemp = new StringBuffer();     
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			mFileTemp.append(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
		}else {
			mFileTemp.append(Environment.getRootDirectory().getPath() + "/DCIM/Camera");
		}
		dir = new File(mFileTemp.toString());
		if (!dir.exists()) {
			dir.mkdirs();  
		}        
		File tmpFile = new File(dir,createImageFileName());
		capturePath = tmpFile.getPath();
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
		startActivityForResult(intent, REQUEST_CAPTURE);
	}

	private String createImageFileName(){
		Date date = new Date(System.currentTimeMillis());
		// Names follow IMG_yyyyMMdd_HHmmss.jpg, so they have one-second resolution.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");  
		return "IMG_"+dateFormat.format(date) + ".jpg";
	}

	/**
	 * With showCamera, the files list holds an entry at index 0 under the camera cell, so the loop
	 * skips it and the start index drops by one. Tapping grid cell 3 sends files 1 onward and
	 * opens the preview at index 2, which is files[3]. The current selection and the limit travel
	 * along so the preview can show and enforce them.
	 */
	final void openPreview(int position,List<File> files,String folderPath,boolean showCamera){
		Intent intent = new Intent(this,ImagePageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("key_img_position", showCamera?position-1:position);
		bundle.putInt("key_type", ImagePageActivity.MODE_SELECT);
		bundle.putBoolean("key_flag", true);
		bundle.putStringArrayList("key_message",selectedPaths);  
		bundle.putInt("key_num", maxCount);
		intent.putExtras(bundle);
		if(files != null){
			ArrayList<String> filePaths = new ArrayList<String>();
			for(int i=showCamera?1:0;i<files.size();i++){
				filePaths.add(folderPath+"/"+files.get(i).getName());
			}
			intent.putStringArrayListExtra("key_imgs", filePaths);
		}
		startActivityForResult(intent,REQUEST_PICK);
	}


	private String capturePath;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode == REQUEST_CAPTURE){
				// A capture replaces any earlier picks with just the new photo and closes the
				// picker.
				if(capturePath != null && new File(capturePath).exists()){
					this.selectedPaths.clear();
					this.selectedPaths.add(capturePath);
					setSelectionResult();
					finish();
				}
			}else if(requestCode == REQUEST_PICK ){
				if(data != null){
					List<String> paths = data.getStringArrayListExtra("key_imgs");
					// ImagePageActivity also returns RESULT_OK on back, so leaving the preview
					// with at least one path chosen closes this picker too; an empty list keeps
					// the grid open.
					if(paths.size() > 0){
						this.selectedPaths.clear();
						this.selectedPaths.addAll(paths);
						setSelectionResult();
						finish();;
					}
				}
			}
		}

	}

	final void setSelectionResult(){
		Bundle bundle = new Bundle();
		Intent intent = getIntent();
		bundle.putStringArrayList("key_imgs", selectedPaths);
		// key_imgs_del is added only for a single-image pick opened with key_type true.
		if(maxCount == 1 && deleteMode){
			bundle.putBoolean("key_imgs_del", true);
		}
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
	}

	@Override
	public void onBackPressed() {
		// Backing out still returns the current selection with RESULT_OK.
		setSelectionResult();
		super.onBackPressed();
	}

	final void updateConfirmButton(){
		// The confirm button is clickable only with at least one pick, and its label then shows
		// count over limit, such as 2/9.
		boolean enable = selectedPaths.size()==0?false:true;
		rightButton.setClickable(enable);
		if(enable){
			rightButton.setText("完成("+selectedPaths.size()+"/"+maxCount+")");
		}else{
			rightButton.setText("完成");
		}
	}
}
