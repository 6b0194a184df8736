/*
 * Collects a club's name, culture text, description and chosen hobby and passes them to a
 * ClubPostPresenter2. The send button in the title bar submits them only after the presenter's
 * validateInput accepts them. City and sport type are chosen in dialogs, each with its own
 * callback. onAreaSelected updates the city view and the presenter's filters. The screen supplies
 * a head icon view and no image grid.
 */
package com.velbenor.sports.views.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.presenter.BasePostPresenter;
import com.velbenor.sports.presenter.ClubPostPresenter2;
import com.velbenor.sports.views.AreaSelectDialog;
import com.velbenor.sports.views.SportTypeDialog;

import de.greenrobot.event.EventBus;

/**
 * 发布圈子界面<br>
 */
public class AddClubActivity extends BasePostActivity implements AreaSelectDialog.OnAreaSelectListener {
    private EditText nameEdit;

    private EditText cultureEdit;

    private EditText clubDescEdit;

    TextView cityView;
    TextView typeView;

    /**
     * Passed to both validateInput and submit and read at click time, so whatever value it holds
     * at that moment is what gets checked and sent.
     */
    HobbyEntity selectedHobby;

    @Override
    protected BasePostPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_club;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Posts this activity instance itself as the event, so subscribers receive it through the
     * AddClubActivity type.
     */
    public void postEvent() {
        EventBus.getDefault().post(AddClubActivity.this);
    }

    @Override
    protected int getHeadIconId() {
        return R.id.iv_head_icon;
    }

    @Override
    protected int getImageGridId() {
        // No image grid resource is given here; the head icon id above is the only image view this
        // screen supplies.
        return 0;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftButtonResoure(null);
        setRightButtonResoure3(R.drawable.icon_fasong);
        nameEdit = (EditText) findViewById(R.id.et_club_name);
        cultureEdit = (EditText) findViewById(R.id.et_club_culture);
        clubDescEdit = (EditText) findViewById(R.id.et_club_desc);
        cityView = (TextView) findViewById(R.id.tv_city);
        typeView = (TextView) findViewById(R.id.tv_type);
        setTitle(getStringFromResoure(R.string.title_add_club));
    }

    @Override
    public void onClickRight3(View v) {
        if (((ClubPostPresenter2) presenter).validateInput(nameEdit.getText()
                        .toString(), cultureEdit.getText().toString(),
                clubDescEdit.getText().toString(), selectedHobby)) {
            ((ClubPostPresenter2) presenter).submit(nameEdit.getText()
                            .toString(), cultureEdit.getText().toString(),
                    clubDescEdit.getText().toString(),selectedHobby);
        }
    }

    public void onClickToImage(View v) {
        ((ClubPostPresenter2) presenter).openImagePicker(true);
    }

    /**
     * onClickCity and onClickAddr open the same kind of area dialog. The first reports to
     * AddClubCityCallback and the second to this activity's onAreaSelected.
     */
    public void onClickCity(View view) {
        AreaSelectDialog dialog = new AreaSelectDialog(this, 1);
        dialog.setListener(new AddClubCityCallback(this));
        dialog.show9();
    }

    public void onClickSportTypes(View view) {
        SportTypeDialog dialog = new SportTypeDialog(getActivity(), 2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new AddClubHobbyCallback(this));
        dialog.display();
    }

    protected ClubPostPresenter2 newPresenter() {
        return new ClubPostPresenter2(this);
    }

    public void onClickAddr(View view) {
        AreaSelectDialog dialog = new AreaSelectDialog(this, 1);
        dialog.setListener(this);
        dialog.show9();
    }

    @Override
    public void onAreaSelected(Dialog dialog, String provinceId,
                               String province, String city) {
        // Same rule as the activity post screen: when the city is the in_city string, the province
        // is shown and an empty city id is sent; any other city is shown and sent as the id.
        String cityAreaId = "";
        if (getStringFromResoure(R.string.in_city).equals(city)) {
            cityView.setText(province);
        } else {
            cityView.setText(city);
            cityAreaId = city;
        }
        ((ClubPostPresenter2) presenter).setFilters(province, cityAreaId);
    }
}
