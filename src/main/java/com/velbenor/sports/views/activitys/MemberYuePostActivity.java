/*
 * Composes and sends a text post with images, on top of BasePostActivity, using a PostPresenter.
 * The third right-hand title button validates the text and then submits it with the selected
 * images. A place picked in PoiListDialog comes back through onPoiSelected, which shows its title
 * and hands it to the presenter. The sport-type dialog reports through MemberYueHobbyCallback.
 * publishUpdate posts the activity itself on the default EventBus.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.velbenor.sports.R;
import com.velbenor.sports.presenter.BasePostPresenter;
import com.velbenor.sports.presenter.PostPresenter;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.PoiListDialog;
import com.velbenor.sports.views.SportTypeDialog;

import de.greenrobot.event.EventBus;

public class MemberYuePostActivity extends BasePostActivity implements PoiListDialog.PoiSelectListener {

    private Button rightButton;

    private EditText contentEdit;

    TextView typeText;

    private TextView locationText;

    @Override
    protected BasePostPresenter createPresenter() {
        return createYuePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_yue_release;
    }

    @Override
    protected void initViews() {
        super.initViews();

        contentEdit = (EditText) findViewById(R.id.et_content);
        rightButton = (Button) findViewById(R.id.btn_right_1);
        // Fixes the right button's width at 50 dp, converted to pixels for the screen's density.
        rightButton.getLayoutParams().width = DensityUtil.dpToPx(this, 50.0F);
        typeText = (TextView) findViewById(R.id.tv_type);
        locationText = (TextView) findViewById(R.id.tv_location);
        setRightButtonResoure3(R.drawable.icon_fasong);
        // The address row and the divider line above it are hidden on this screen.
        findViewById(R.id.layout_addr).setVisibility(View.GONE);
        findViewById(R.id.v_line1).setVisibility(View.GONE);

        setLeftButtonResoure(getStringFromResoure(R.string.text_back));
        setTitle(R.string.title_send_yue);
    }

    @Override
    public void onClickRight3(View v) {
        // The text is submitted only when the presenter's validation accepts it; otherwise nothing
        // is sent.
        if (((PostPresenter)presenter).validateContent(contentEdit.getText().toString())) {
            ((PostPresenter)presenter).submitWithImages(contentEdit.getText().toString(), true);
        }
    }

    public void onClickGetLocation(View view) {

        PoiListDialog poiListDialog = new PoiListDialog(this);
        poiListDialog.setListener(this);
        // The dialog starts loading places itself; the chosen one arrives later in onPoiSelected
        // through the listener set above.
        poiListDialog.loadMore();

    }

    public void onClickSportTypes(View view) {
        SportTypeDialog sportTypeDialog = new SportTypeDialog(getActivity(), 2);
        // Touches outside are ignored, so only the dialog's own controls close it.
        sportTypeDialog.setCanceledOnTouchOutside(false);
        sportTypeDialog.setListener(new MemberYueHobbyCallback(this));
        sportTypeDialog.display();
    }

    @Override
    protected int getImageGridViewId() {
        return R.id.gv_imgs;
    }

    @Override
    public void onPoiSelected(PoiItem poiItem) {
        // A null selection leaves both the shown location and the presenter's location unchanged.
        if (poiItem != null) {
            locationText.setText(poiItem.getTitle());
            ((PostPresenter)presenter).setLocation(poiItem);
        }
    }

    protected PostPresenter createYuePresenter() {
        return new PostPresenter(this);
    }

    public void publishUpdate() {
        // The activity instance itself is the event object, so subscribers receive it by this
        // class's type.
        EventBus.getDefault().post(this);
    }
}
