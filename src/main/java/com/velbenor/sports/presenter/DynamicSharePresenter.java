/*
 * Publishes a post with images in two network steps. File names queued with uploadFile are
 * uploaded by the image model, and UploadResponseHandler3 receives the stored image paths and
 * calls submitDynamic. The comment model then posts the remark and paths under the given id, and
 * ShareResponseHandler reports success to the view. cancelUpload clears the queue. The fields are
 * package-visible because those handlers read them.
 */
package com.velbenor.sports.presenter;

import com.velbenor.sports.model.ClubCommentModel;
import com.velbenor.sports.model.ImageFileModel;
import com.velbenor.sports.views.ViewContract;

import java.util.List;

/**
 * 分享动态的presenter
 * 
 */
public class DynamicSharePresenter {
	ViewContract view;
	ClubCommentModel dynamicModel;
	protected ImageFileModel uploadModel;

	public DynamicSharePresenter(ViewContract v) {
		dynamicModel = new ClubCommentModel(v.getContext());
		uploadModel = new ImageFileModel(v.getContext());
		this.view = v;
	}

	public void publishDynamic(long id, String remark) {
		uploadImagesAndShare(id, remark);

	}

	/**
	 * 分享到部落
	 * 
	 * @param id
	 * @param remark
	 * @param allImageList
	 */
	public void submitDynamic(long id, String remark, List<String> allImageList) {
		dynamicModel.postComment(id, remark, allImageList, new ShareResponseHandler(this));

	}

	/**
	 * 添加待上传的图片
	 * 
	 * @param fileName
	 */
	public void uploadFile(String fileName) {
		uploadModel.addImage(fileName);

	}

	public void cancelUpload() {
		uploadModel.clearImages();

	}

	/**
	 * 上传文件，并分享到部落
	 * 
	 * @param id
	 * @param remark
	 */
	public void uploadImagesAndShare(final long id, final String remark) {
		uploadModel.uploadImages(new UploadResponseHandler3(this, id, remark));
	}

}
