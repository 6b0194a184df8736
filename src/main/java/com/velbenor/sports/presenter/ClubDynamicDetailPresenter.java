/*
 * Drives the club dynamic detail screen. It starts the loads for the dynamic, its club and its
 * comments, each through its own response handler, and sends user actions to other screens through
 * Bundles. Handlers in this package read and write its package-private fields directly: they use
 * the loading flags to drop duplicate requests and treat the models as shared state. Publishing a
 * comment with images takes two steps: compress and upload the images, then post the comment with
 * the returned paths; without images it posts directly.
 */
package com.velbenor.sports.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.velbenor.sports.R;
import com.velbenor.sports.model.ClubCommentModel;
import com.velbenor.sports.model.ClubDynamicDetailModel;
import com.velbenor.sports.model.ClubModel2;
import com.velbenor.sports.model.ImageFileModel;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;
import com.velbenor.sports.util.BitmapUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.util.StringUtils;
import com.velbenor.sports.views.activitys.BaseTabsActivity;
import com.velbenor.sports.views.activitys.ClubDetialActivity;
import com.velbenor.sports.views.activitys.ClubDynamicDetailActivity;
import com.velbenor.sports.views.activitys.CommentFloorActivity;
import com.velbenor.sports.views.activitys.ImagePageActivity;
import com.velbenor.sports.views.activitys.LocalImagesActivity;
import com.velbenor.sports.views.fragments.MemberInfoFragment;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部动态详情
 * 
 */
public class ClubDynamicDetailPresenter extends BasePresenter {
	
	/**
	 * Upper limit of images per comment; pickImages subtracts the current selection from it.
	 */
	public static final int MAX_PICTURE_COUNT = 9;

	/**
	 * One request code serves both picking local images and editing the selected ones.
	 */
	public static final int REQUEST_CODE_PICK = 0x100;
	
	/**
	 * These flags are set true by a response handler's onStart and false by its onFinish; each
	 * paired load method checks its flag and skips a new request while one is pending.
	 */
	boolean dynamicDetailLoading;
	
	boolean clubLoading;
	
	boolean commentsLoading;
	
	boolean addingComment;

	ClubDynamicDetailActivity activity;
	
	ClubDynamicDetailModel dynamicDetailModel;
	
	ClubCommentModel commentModel;
	
	protected ImageFileModel imageUploader;
	
	/**
	 * Local paths chosen for the next comment; getImagePaths returns this list itself, not a copy.
	 */
	protected ArrayList<String> imagePaths;
	
	/**
	 * ImageUploadHandler holds this true while an upload runs, and submitComment returns early
	 * while it is set.
	 */
	protected boolean uploading = false; 
	
	ClubModel2 clubModel;

	/** 动态创建者 */
	long creatorId;
	
	/** 当前用户id */
	long currentUserId;
	
	public ClubDynamicDetailPresenter(ClubDynamicDetailActivity activity) {
		this.activity = activity;
		this.commentModel = new ClubCommentModel(activity.getContext());
		this.dynamicDetailModel = new ClubDynamicDetailModel(activity.getContext());
		this.clubModel = new ClubModel2(activity.getContext());
		// Captured once at construction; AddCommentHandler compares it with creatorId.
		this.currentUserId = SessionManager.getInstance().getUserId(activity.getContext());
		
		this.model = commentModel;
		this.view = this.activity;
		
		imagePaths = new ArrayList<String>();
		imageUploader = new ImageFileModel(activity);
	}
	
	/**
	 * 加载动态详情
	 * 
	 * @param dynamicId 动态id
	 */
	public void loadDynamicDetail(long dynamicId) {
		if(!dynamicDetailLoading){
			dynamicDetailModel.loadDynamic(dynamicId, new DynamicDetailLoadHandler(this));
		}
	}
	
	/**
	 * 俱乐部详情
	 * 
	 * @param clubId 俱乐部id
	 */
	public void loadClubDetail(long clubId) {
		if(!clubLoading){
			clubModel.loadClub(clubId, new ClubDetailLoadHandler(this));
		}
	}
	
	/**
	 * 显示评论
	 */
	public void showComments() {
		activity.displayComments(commentModel.getComments(), currentUserId);
	}

	/**
	 * 显示选择的图片
	 */
	public void showSelectedImages() {
		activity.displaySelectedImages(imagePaths);
	}

	/**
	 * 查看动态的图片
	 * @param location 图片位置
	 */
	public void openImagePage(int location) {
		// Call only after the dynamic has loaded, since the result of getDynamicInfo() is
		// dereferenced directly.
		List<RecommendClubDynamicInfo.ClubDynamicImages> images = dynamicDetailModel.getDynamicInfo().getImagesList();
		// Each image becomes an ImageInfo carrying only URL and id; a null image list gives an
		// empty list, and the viewer still receives the position.
		List<ImageInfo> imgInfos = new ArrayList<ImageInfo>();
		if(images != null) {
			for (int i = 0; i < images.size(); i++) {
				ImageInfo info = new ImageInfo();
				info.setImgUrl(images.get(i).getImgUrl());
				info.setImgId(images.get(i).getImgId());
				imgInfos.add(info);
			}
		}
		Bundle b = new Bundle();
		b.putInt("key_img_position", location);
		b.putSerializable("key_imgs_obj", (Serializable) imgInfos);
		activity.toActivity(ImagePageActivity.class, b);
	}

	/**
	 * 查看图片
	 * 
	 * @param images 图片
	 * @param location 图片位置
	 */
	public void openImagePage(List<RecommendClubDynamicInfo.ClubDynamicImages> images, int location) {
		// Same conversion as the other overload, applied to an image list supplied by the caller.
		List<ImageInfo> imgInfos = new ArrayList<ImageInfo>();
		if(images != null) {
			for (int i = 0; i < images.size(); i++) {
				ImageInfo info = new ImageInfo();
				info.setImgUrl(images.get(i).getImgUrl());
				info.setImgId(images.get(i).getImgId());
				imgInfos.add(info);
			}
		}
		Bundle b = new Bundle();
		b.putInt("key_img_position", location);
		b.putSerializable("key_imgs_obj", (Serializable) imgInfos);
		activity.toActivity(ImagePageActivity.class, b);
	}

	/**
	 * 打开创建者的资料
	 */
	public void openCreatorProfile() {
		Bundle b = new Bundle();
		
		// Nothing opens when the dynamic detail has not loaded yet.
		RecommendClubDynamicInfo.ClubDynamicInfo info = dynamicDetailModel.getDynamicInfo();
		if(info != null) {
			b.putLong("key_userid", info.getCreator());
			b.putBoolean("key_no_titlebar", true);
			b.putString("key_tag", MemberInfoFragment.class.getName());
			activity.toActivity(BaseTabsActivity.class, b);
		}
	}

	/**
	 * 打开成员的资料
	 * 
	 * @param position 位置
	 * @param userId 用户id
	 */
	public void openMemberProfile(int position, long userId) {
		Bundle b = new Bundle();
		b.putLong("key_userid", userId);
		b.putBoolean("key_no_titlebar", true);
		b.putString("key_tag", MemberInfoFragment.class.getName());
		activity.toActivity(BaseTabsActivity.class, b);
	}

	/**
	 * 展现动态详情
	 */
	public void showDynamicDetail() {
		activity.displayDynamic(dynamicDetailModel.getDynamicInfo());
	}

	@Override
	public void onLoadDetail(long dynamicId) {
		// Loads the comments, not the dynamic itself, and is guarded by commentsLoading.
		if(!commentsLoading){
			commentModel.loadComments(dynamicId, new DynamicCommentsLoadHandler(this));
		}
	}

	/**
	 * 打开俱乐部详情
	 * 
	 * @param clubId 俱乐部id
	 */
	public void openClubDetail(long clubId) {
		Bundle b = new Bundle();
		// Falls back to an empty title when the club has not loaded.
		String title = "";
		ClubShowInfo.Club club = clubModel.getClub();
		if(club != null){
			title = club.getClubName();
		}
		b.putLong("key_club_id", clubId);
		b.putString("key_title", title);
		activity.toActivity(ClubDetialActivity.class, b);
	}

	/**
	 * 发表评论
	 * @param dynamicId 动态id
	 * @param content 评论内容
	 */
	public void publishComment(long dynamicId, String content) {
		// Returns silently when there is neither text nor a selected image; an image-only comment
		// is allowed.
		if(!StringUtils.isNotEmpty(content) && imagePaths.size() == 0){
			return;
		}
		// With images selected, the upload runs first and ImageUploadHandler later calls
		// doPublishComment with the server paths; otherwise the comment is posted with null image
		// paths.
		if(imagePaths.size() > 0){
			submitComment(dynamicId, content, false);
		}else{
			doPublishComment(dynamicId, content, null);
		}
	}

	/**
	 * 提交评论
	 * @param dynamicId 动态id
	 * @param content 评论内容
	 * @param hasPic 是否有图片
	 */
	private void submitComment(long dynamicId, String content, boolean hasPic) {
		// Skips while an earlier upload is still running.
		if(uploading){
			return;
		}
		// Rebuilds the uploader's list from imagePaths on each attempt, so images removed since
		// the last try are not sent.
		compressSelectedImages();
		// When hasPic is true, an empty compressed list stops here with a hint message instead of
		// uploading.
		if(hasPic && imageUploader.getImages().size() == 0){
			activity.showMsg(activity.getStringFromResoure(R.string.no_pic_tips));
			return;
		}
		imageUploader.uploadImages(new ImageUploadHandler(this, dynamicId, content)); 
	}
	
	 /**
     * 压缩选择的图片
     */
	private void compressSelectedImages() {
		// Clearing first keeps a retried submit from adding the same images twice.
		imageUploader.clearImages();
		String imagePath; 
		int imageCount = imagePaths.size(); 
    	for (int i = 0; i < imageCount; i++) {
    		imagePath = imagePaths.get(i); 
    		// Empty paths are skipped, so the uploader can end up with fewer images than
    		// imagePaths.
    		if(!TextUtils.isEmpty(imagePath)){
                Bitmap bitmap = BitmapUtils.decodeFile(imagePath);
                // 判断图片是否需要旋转
                int degree = DensityUtil.getRotateDegree(imagePath);
                // A non-zero degree is applied to the bitmap before saving; in both branches the
                // cached copy, named after the original file, goes to the uploader instead of the
                // original path.
                if (degree != 0) {
                	bitmap = DensityUtil.rotateBitmap(bitmap, degree);
                	imagePath = BitmapUtils.saveToCache(bitmap, new File(imagePath).getName()); 
                	imageUploader.addImage(imagePath); 
                	// Only the rotated bitmap is recycled here.
                	bitmap.recycle();
                } else {
                	imagePath = BitmapUtils.saveToCache(bitmap, new File(imagePath).getName()); 
                	imageUploader.addImage(imagePath); 
                }
    		}
    	}
	}
	
	/**
	 * Package-private entry used by ImageUploadHandler after an upload and by publishComment for
	 * text-only comments.
	 */
	void doPublishComment(long dynamicId, String content, List<String> imgPaths) {
		requestAddComment(dynamicId, content, imgPaths);
	}
	
	private void requestAddComment(long dynamicId, String content, List<String> imgPaths) {
		// Ignored while AddCommentHandler has a post in flight.
		if(!addingComment){
			commentModel.postComment(dynamicId, content, imgPaths, new AddCommentHandler(this, dynamicId, content, imgPaths));
		}
	}

	/**
	 * 打开图片进行修改
	 * @param location 图片位置
	 */
	public void openImageForEdit(int location) {
		// The whole selection goes out as key_imgs with the chosen position, and the result
		// returns under REQUEST_CODE_PICK, the same code used by picking.
		Intent intent = new Intent(activity, ImagePageActivity.class);
		Bundle b = new Bundle();
		b.putInt("key_img_position", location);
		b.putInt("key_type", 2);
		b.putBoolean("key_flag", true);
		intent.putExtras(b);
		intent.putStringArrayListExtra("key_imgs", imagePaths);
		activity.startActivityForResult(intent, REQUEST_CODE_PICK);
	}

	/**
	 * 移除图片
	 * @param position 移除图片位置
	 * @return 剩余图片数量
	 */
	public int removeImage(int position) {
		// Removes by index, so position must lie in 0..size-1; the activity is refreshed before
		// the new count is returned.
		imagePaths.remove(position);
		activity.refreshSelectedImages();
		return imagePaths.size();
	}

	/**
	 * 选择图片
	 * @param isSelectOne 是否选择一张图片
	 */
	public void pickImages(boolean isSelectOne) {
		// key_num caps how many more images may be chosen: 1 in single mode, otherwise the
		// remaining room, for example 9 - 3 selected = 6.
		Bundle b = new Bundle();
		if (isSelectOne) {
			b.putInt("key_num", 1);
		} else {
			b.putInt("key_num", MAX_PICTURE_COUNT - imagePaths.size());
		}
		b.putBoolean("key_type", isSelectOne);
		activity.toActivityForResult(LocalImagesActivity.class, b, REQUEST_CODE_PICK);
	}

	/**
	 * 添加图片
	 * @param imgs 图片路径
	 * @param isRequesCrop 是否先清空已选图片
	 */
	public int addImages(ArrayList<String> imgs, boolean isRequesCrop) {
		// When isRequesCrop is true the new images replace the selection; otherwise they are
		// appended with no duplicate or limit check here, so 3 existing plus 2 new returns 5.
		if(isRequesCrop) {
			imagePaths.clear();
		}
		imagePaths.addAll(imgs);
		return imagePaths.size();
	}
	
	/**
	 * 获取选择的图片
	 * @return 选择的图片路径
	 */
	public ArrayList<String> getImagePaths() {
		return imagePaths;
	}

	/**
	 * 删除评论
	 * 
	 * @param commentId 评论id
	 * @param position 位置
	 * @param dynamicId 动态id
	 */
	public void deleteComment(long commentId, int position, long dynamicId) {
		// The position is kept in the handler so the row can be removed from the comment model
		// once the server confirms.
		commentModel.deleteComment(commentId, new DeleteCommentHandler(this, position, dynamicId));
	}

	/**
	 * 打开评论的楼层
	 * 
	 * @param position 评论的位置
	 * @param dynamicId 动态的id
	 * @param isPermission 是否有权限
	 */
	public void openCommentFloor(int position, long dynamicId, boolean isPermission) {
		Bundle b = new Bundle();
		// position must index the loaded comment list; the club and dynamic creator ids are added
		// only when those have loaded.
		b.putSerializable("key_club_dynamic_comment", (Serializable) commentModel.getComments().get(position));
		if(clubModel.getClub() != null) {
			b.putLong("key_club_creator_id", clubModel.getClub().getCreator());
		}
		b.putInt("key_position", position);
		if(dynamicDetailModel.getDynamicInfo() != null) {
			b.putLong("key_club_dynamic_creator_id", dynamicDetailModel.getDynamicInfo().getCreator());
		}
		b.putBoolean("key_is_join_club", isPermission);
		activity.toActivity(CommentFloorActivity.class, b);
	}

	/**
	 * 删除动态信息
	 * 
	 * @param dynamicId 动态id
	 */
	public void deleteDynamic(long dynamicId) {
		dynamicDetailModel.deleteDynamic(dynamicId, new DeleteDynamicHandler(this));
	}

	/**
	 * 更新俱乐部信息
	 * 
	 * @param club 俱乐部
	 */
	public void updateClubInfo(ClubShowInfo.Club club) {
		// Copies only the listed display fields into the stored club, and only when it is the same
		// club; club must not be null.
		if(clubModel.getClub() != null && clubModel.getClub().getClubId() == club.getClubId()){
			ClubShowInfo.Club mClub = clubModel.getClub();
			mClub.setClubName(club.getClubName());
			mClub.setClubCulture(club.getClubCulture());
			mClub.setClubDesc(club.getClubDesc());
			mClub.setClubLogo(club.getClubLogo());
			mClub.setParentCategory(club.getParentCategory());
			mClub.setCategoryCode(club.getCategoryCode());
			mClub.setCity(club.getCity());
			mClub.setDistrict(club.getDistrict());
			activity.displayClub(mClub);
		}
	}
	
}
