/*
 * Presenter for a member profile screen backed by ContactModel2. loadMember, applyMember and
 * loadImages start requests whose handlers read this presenter's view and model fields directly.
 * Those handlers fill the model, which openChat and openImage read later. Image pages get their
 * list and start position through a Bundle.
 */
package com.velbenor.sports.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.velbenor.sports.model.ContactModel2;
import com.velbenor.sports.model.SessionManager;
import com.velbenor.sports.model.bean.ImageInfo;
import com.velbenor.sports.model.bean.MemberInfo;
import com.velbenor.sports.views.ClubListView;
import com.velbenor.sports.views.activitys.ChatMessageActivity;
import com.velbenor.sports.views.activitys.ImagePageActivity;

import java.io.Serializable;
import java.util.List;

public class MemberPresenter2 {
	ClubListView view;
	ContactModel2 model;
	public static final int REQUEST_CODE = 0x101;

	public MemberPresenter2(ClubListView view) {
		super();
		this.view = view;
		// The model is built from the view's context, so the view must be able to supply one at
		// construction.
		model = new ContactModel2(this.view.getContext());
	}

	public void loadMember(long id) {
		model.fetchMemberDetail(id, new MemberDetailHandler(this));
	}

	public void applyMember(long id) {
		model.sendApply(id, new ApplyHandler(this));
	}

	public void showMemberName() {
		// The title comes from the stored session member, not from the member fetched by
		// loadMember.
		MemberInfo memberInfo = SessionManager.getInstance().loadMember(
				view.getContext());
		String name = memberInfo.getMemberName();
		view.showTitle(name);
	}

	public void onImagesLoaded() {

	}

	public void openChat(long id) {
		Bundle bundle = new Bundle();
		bundle.putLong("key_userid", id);
		// The member is whatever MemberDetailHandler stored, so this should follow a successful
		// loadMember.
		bundle.putSerializable("key_member", model.getMember());
		view.toActivity(ChatMessageActivity.class, bundle);
	}

	public List<ImageInfo> getImages() {
		return model.getImages();
	}

	public void openImage(int position) {
		Bundle arg2 = new Bundle();
		List<ImageInfo> objs = getImages();
		// The cast needs the model's list to implement Serializable, as ArrayList does, or it
		// throws.
		arg2.putSerializable("key_imgs_obj", (Serializable) objs);
		arg2.putInt("key_img_position", position);
		view.toActivity(ImagePageActivity.class, arg2);
	}

	/**
	 * Does the same launch as openImage, but with a list supplied by the caller instead of the
	 * model's images.
	 */
	public void openImages(List<ImageInfo> infos, int position) {
		Bundle arg2 = new Bundle();
		arg2.putSerializable("key_imgs_obj", (Serializable) infos);
		arg2.putInt("key_img_position", position);
		view.toActivity(ImagePageActivity.class, arg2);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void loadImages() {
		model.fetchImages(new MemberImagesHandler(this));
	}
}
