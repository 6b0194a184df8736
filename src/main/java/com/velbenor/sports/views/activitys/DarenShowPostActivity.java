/*
 * Posting screen for a show entry built on BasePostActivity: it reuses the yue release layout,
 * hides the sport type and address rows, sends text and images through a DarenShowPostPresenter,
 * and can attach a place chosen in a POI dialog. postRefresh broadcasts the activity itself on the
 * EventBus.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.BasePostPresenter;
import com.velbenor.sports.presenter.DarenShowPostPresenter;
import com.velbenor.sports.views.PoiListDialog;

import de.greenrobot.event.EventBus;

public class DarenShowPostActivity extends BasePostActivity implements PoiListDialog
		.PoiSelectListener {


	private EditText contentEdit;
	private TextView typeText;
	private TextView locationText;

	@Override
	protected BasePostPresenter createPresenter() {
		// Goes through createDarenPresenter, so presenter holds a DarenShowPostPresenter and the
		// casts below hold.
		return createDarenPresenter();
	}

	@Override
	protected void initViews() {
		super.initViews();
        contentEdit = (EditText) findViewById(R.id.et_content);
        typeText = (TextView) findViewById(R.id.tv_type);
        locationText = (TextView) findViewById(R.id.tv_location);

		// Hides rows of the shared layout that this post type does not use.
		findViewById(R.id.sport_type).setVisibility(View.GONE);
		findViewById(R.id.layout_addr).setVisibility(View.GONE);
		findViewById(R.id.v_line).setVisibility(View.GONE);
		findViewById(R.id.v_line1).setVisibility(View.GONE);
		findViewById(R.id.v_line2).setVisibility(View.GONE);

		setRightButtonResoure3(R.drawable.icon_fasong);
		setLeftButtonResoure(getStringFromResoure(R.string.text_back));
		setTitle(R.string.title_send_show);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_yue_release;
	}

	public void postRefresh() {
		EventBus.getDefault().post(this);
	}

	@Override
	public void onClickRight3(View view) {
		((DarenShowPostPresenter)presenter).submitPost(contentEdit.getText().toString());
	}

	@Override
	protected int imageGridId() {
		return R.id.gv_imgs;
	}

	protected DarenShowPostPresenter createDarenPresenter() {
		return new DarenShowPostPresenter(this);
	}

	public void onClickGetLocation(View view) {
		// A new dialog on each tap; loadMore starts fetching places, and onPoiSelected receives
		// the choice.
		PoiListDialog poiDialog = new PoiListDialog(this);
		poiDialog.setListener(this);
		poiDialog.loadMore();
	}

	public void onImageCountChanged(int count) {

	}

	@Override
	public void onPoiSelected(PoiItem item) {
		// A null selection leaves the location text and the presenter untouched.
		if (item != null) {
			locationText.setText(item.getTitle());
			((DarenShowPostPresenter) presenter).onPoiSelected(item);
		}
	}

	@Override
	protected boolean hasContent() {
		// Any image or any typed character, spaces included, counts as content.
		return ((DarenShowPostPresenter)presenter).getImagePaths().size() > 0
				|| contentEdit.getText().toString().length() > 0;
	}
}
