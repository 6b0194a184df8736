/*
 * Opens the image viewer through the comment adapter's presenter, passing one comment's whole
 * image list and the tapped position.
 */
package com.velbenor.sports.views.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.velbenor.sports.views.callback.ItemSelectListener;

import java.util.List;

class CommentReplyItemClickListener implements ItemSelectListener {
	final ClubCommentAdapter adapter;
	final List images;
	CommentReplyItemClickListener(ClubCommentAdapter adapter, List ls) {
		this.adapter = adapter;
		images = ls;
	}
	@Override
	public void onItemSelected(AdapterView pr, View v, int position, long id) {
		adapter.actionHandler.openImagePage(images, position);
	}
}
