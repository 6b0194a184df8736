/*
 * Shared logic for the photo and video release screens. It is abstract so that subclasses decide
 * what happens after an upload and after a denied permission. The picture list lives in
 * PicListModel and is fed by the camera, the gallery and the image pager through onActivityResult.
 * Before each upload, ImageFileModel's queue is rebuilt from that list. UploadResponseHandler2
 * passes the uploaded paths back to onUploadDone together with the permissions that started the
 * upload. The location comes from paged POI results through PoiSearchModel and PoiSearchListener2,
 * and the sport type is held in SportTypeModel.
 */
package com.velbenor.sports.presenter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.velbenor.sports.R;
import com.velbenor.sports.model.ImageFileModel;
import com.velbenor.sports.model.PicListModel;
import com.velbenor.sports.model.PoiSearchModel;
import com.velbenor.sports.model.SportTypeModel;
import com.velbenor.sports.model.bean.PicInfo;
import com.velbenor.sports.model.bean.SportsTypeInfo;
import com.velbenor.sports.util.BitmapUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.views.activitys.ImagePageActivity;
import com.velbenor.sports.views.activitys.ReleaseActivity;

import java.io.File;
import java.util.List;

/**
 * 视频和照片的发布界面
 */
public abstract  class ReleasePresenter3 {
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int REQUEST_PICK_PHOTO = 0X1010;
	public static final int REQUEST_EDIT_PICS = 0X1011;
	protected ReleaseActivity activity;
	protected SportTypeModel sportTypeModel;
	/** 位置信息 */
	protected PoiSearchModel poiModel;

	protected ImageFileModel uploadModel;
	/** 拍照后生成的临时文件 */
	protected File photoFile;
	private int releaseType;
	protected PicListModel picModel;
	/**
	 * Pictures removed in the image pager, taken from its result.
	 */
	protected List<PicInfo> deletedPics;

	public ReleasePresenter3(ReleaseActivity activity, int type) {
		this.releaseType = type;
		sportTypeModel = new SportTypeModel(activity);
		picModel = new PicListModel(activity);
		poiModel = new PoiSearchModel(activity);
		uploadModel = new ImageFileModel(activity);
		this.activity = activity;
	}

	public void showPicList() {
		activity.showPicGrid(picModel.getPics());
	}

	/**
	 * 从相册里或者拍照添加图片
	 * 
	 * @param type
	 *            0：拍照，1：从相册里
	 */
	public void pickPhoto(int type) {
		// Only stores the new file in photoFile, which onActivityResult reads when a
		// DensityUtil.REQUEST_CAMERA result arrives. Types other than 0 and 1 do nothing.
		if (type == 0) {
			photoFile = DensityUtil.createImageFile(activity);
		} else if (type == 1) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			this.activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
		}
	}

	public void openPicPreview(int position) {
		// The last grid entry is the add slot, so tapping it offers the photo choice instead of
		// the pager.
		if (position == picModel.getPics().size() - 1) {
			activity.showPicChoiceDialog();
		} else {
			Bundle args = new Bundle();
			args.putInt("key_img_position", position);
			args.putSerializable("key_imgs", picModel.getPics());
			activity.toActivityForResult(ImagePageActivity.class, args,
					REQUEST_EDIT_PICS);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == DensityUtil.REQUEST_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				// photoFile has to last until this callback; if it is null or missing, only a
				// message is shown.
				if (photoFile != null && photoFile.exists()) {// 拍照成功后的回调
					Bitmap bitmap = BitmapUtils.decodeFile(photoFile
							.getAbsolutePath());
					// The bitmap is saved to the cache under the original file name, and the
					// cached path is what goes into the list.
					String cachePic = BitmapUtils.saveToCache(bitmap,
							photoFile.getName());
					picModel.addLocalPic(cachePic);
					activity.refreshPicGrid();
				} else {
					activity.showMsg(activity
							.getStringFromResoure(R.string.photo_file_isnull));
				}

			}
		} else if (requestCode == REQUEST_PICK_PHOTO) {
			if (resultCode == Activity.RESULT_OK) {
				Uri uri1 = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// Resolves the gallery URI to a file path through the DATA column. A null cursor,
				// an empty cursor or a missing column leave path null, and the result is dropped.
				Cursor cursor = activity.getContentResolver().query(uri1, proj,
						null, null, null);
				if (cursor == null) {
					return;
				}
				String path = null;
				if (cursor.moveToFirst()) {
					int column_index = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					if (column_index >= 0) {
						path = cursor.getString(column_index);
					}
				}
				// Closed before the null-path return below, so both paths release the cursor.
				cursor.close();
				if (path == null) {
					return;
				}
				photoFile = new File(path);
				Bitmap bitmap = BitmapUtils.decodeFile(path);
				String cachePic = BitmapUtils.saveToCache(bitmap,
						photoFile.getName());
				picModel.addLocalPic(cachePic);
				activity.refreshPicGrid();
			}
		} else if (requestCode == REQUEST_EDIT_PICS) {
			if (resultCode == Activity.RESULT_OK) {
				// The pager returns both the deleted pictures and the remaining list, and the
				// remaining list replaces the model's list.
				deletedPics = (List<PicInfo>) data
						.getSerializableExtra("key_imgs_del");
				List<PicInfo> pics = (List<PicInfo>) data.getSerializableExtra("key_imgs");
				picModel.setPics(pics);
				// Of the deleted pictures, only those of type 9 are removed from the upload model.
				for (PicInfo pic : deletedPics) {
					if (pic.getType() == 9) {
						uploadModel.removeImage(pic.getImgPath());
					}
				}
				activity.refreshPicGrid();
			}
		}
	}

	public void onPermissionResult(final int[] grantResults,
			final String... permissions) {
		// A return of 0 from checkPermissions counts as all granted; any other value goes to the
		// denial branch.
		int denieLoc = StringUtils.checkPermissions(grantResults, permissions);
		if (denieLoc == 0) {
			if (picModel.isReplaceFirst()) {// 第一张图片可以用来替换，所以list的size可能为1
				if (picModel.getPics().size() <= 0) {
					activity.showMsg(activity
							.getStringFromResoure(R.string.no_pic_tips));
					return;
				}
			} else {
				// Without replaceFirst, one entry is the add slot, so a size of 1 means no real
				// picture. A list holding only the add slot shows no_pic_tips, while a photo plus
				// the add slot goes ahead.
				if (picModel.getPics().size() <= 1) {
					activity.showMsg(activity
							.getStringFromResoure(R.string.no_pic_tips));
					return;
				}
			}
			// The queue is rebuilt from the current list right before uploading, so edits made
			// since the last upload are included.
			resetUploadQueue();
			uploadModel.uploadImages(new UploadResponseHandler2(this,
					permissions));
		} else {
			// With a single permission a fixed hint is shown; with more, the subclass hook gets
			// the checkPermissions value.
			if (permissions.length == 1) {
				activity.showMsg(activity
						.getStringFromResoure(R.string.hint_release));
			} else {
				onPermissionDenied(denieLoc);
			}
		}
	}
	
	/**
	 * Empty hook for subclasses; idx is the value returned by checkPermissions.
	 */
	public void onPermissionDenied(int idx){
		
	}

	/**
	 * 重置上传队列
	 */
	public void resetUploadQueue() {
		List<PicInfo> pics = picModel.getPics();
		int size = pics.size();
		// The queue is cleared first, so calling this twice does not add duplicates.
		uploadModel.clearImages();
		for (int i = 0; i < size; i++) {
			if (pics.get(i).getType() == 17) {// 最后一个是添加图片的按钮
				continue;
			}

			String filePath = pics.get(i).getImgPath();
			// Pictures with an empty path are skipped as well.
			if (!TextUtils.isEmpty(filePath)) {
				uploadModel.addImage(filePath);
			}
		}
	}

	/**
	 * UploadResponseHandler2 calls this with the uploaded paths; it is empty here so that
	 * subclasses decide what to publish.
	 */
	public void onUploadDone(final List<String> paths,
			final String... permissions) {

	}
	
	/**
	 * The upload handler does not call this overload; it uses the one that takes permissions.
	 */
	public void onUploadDone(final List<String> paths) {
	}

	public void clearPoiSearch() {
		// After a reset the page number is 0 again, so the next search opens the dialog instead of
		// appending.
		poiModel.resetPage();
	}

	public void searchPoi() {
		// Later pages show a footer spinner, while the first page is reported through the dialog.
		if (poiModel.getPageNum() != 0) {
			activity.showFooterLoading();
		}
		poiModel.searchPoi("", poiModel.getPageNum(), new PoiSearchListener2(
				this));
	}

	public void selectPoi(int which) {
		// which indexes the items gathered across all loaded pages.
		PoiItem poi = poiModel.getPoiItems().get(which);
		poiModel.setSelectedPoi(poi);
		activity.onPoiSelected(poi);
	}

	public void selectSportType(SportsTypeInfo.SportType item) {
		sportTypeModel.setSelectedType(item);
	}

	public void setCanAddPics(boolean canAdd) {
		// canAdd becomes replaceFirst, which lowers the minimum list size that onPermissionResult
		// accepts from 2 to 1.
		this.picModel.setReplaceFirst(canAdd);
	}
}
