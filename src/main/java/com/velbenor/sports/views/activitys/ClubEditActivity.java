/*
 * Edits an existing club, with the form filled from the Club passed in key_club_detail. Area and
 * sport-type pickers report back through ClubEditDialogListener and ClubEditHobbyListener, which
 * can reach the package-visible areaView and hobbyView. The send button checks the raw fields,
 * then submits trimmed values with the club's current logo, categories and location. On success
 * the updated Club is posted on the default EventBus.
 */
package com.velbenor.sports.views.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubShowInfo;
import com.velbenor.sports.presenter.BasePostPresenter;
import com.velbenor.sports.presenter.ClubEditPresenter;
import com.velbenor.sports.views.AreaSelectDialog;
import com.velbenor.sports.views.SportTypeDialog;

import de.greenrobot.event.EventBus;

/**
 * 编辑部落资料(key_club_detail)
 */
public class ClubEditActivity extends BasePostActivity {

    TextView areaView;
    TextView hobbyView;
    private EditText nameEdit, cultureEdit, descEdit;
    private ClubShowInfo.Club club;

    @Override
    protected BasePostPresenter createPresenter() {
        return new ClubEditPresenter(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_club_edit;
    }

    @Override
    protected int getHeadIconId() {
        return R.id.club_edit$logo;
    }

    @Override
    protected void initDatas() {
        // initViews reads club without a null check, so callers must pass key_club_detail.
        club = (ClubShowInfo.Club) getIntent().getSerializableExtra("key_club_detail");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLeftButtonResoure(null);
        setTitle(R.string.title_edit_club);
        setRightButtonResoure3(R.drawable.icon_fasong);
        nameEdit = (EditText) findViewById(R.id.club_edit$name);
        cultureEdit = (EditText) findViewById(R.id.club_edit$culture);
        descEdit = (EditText) findViewById(R.id.club_edit$desc);
        areaView = (TextView) findViewById(R.id.club_edit$area);
        hobbyView = (TextView) findViewById(R.id.club_edit$hobby);
        imageLoader.displayImage(club.getClubLogo(), (ImageView) findViewById(R.id.club_edit$logo), displayOptions);
        nameEdit.setText(club.getClubName());
        cultureEdit.setText(club.getClubCulture());
        descEdit.setText(club.getClubDesc());
        // The district is shown when set; an empty district falls back to the city.
        areaView.setText(TextUtils.isEmpty(club.getDistrict()) ? club.getCity() : club.getDistrict());
    }

    public void onClickArea(View view) {
        AreaSelectDialog dialog = new AreaSelectDialog(this, AreaSelectDialog.TYPE_CITY);
        dialog.setListener(new ClubEditDialogListener(this));
        dialog.show9();
    }

    public void onClickSportTypes(View view) {
        SportTypeDialog dialog = new SportTypeDialog(this, 2);
        // Only a button in the dialog closes it; a tap outside does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new ClubEditHobbyListener(this));
        dialog.display();
    }

    @Override
    public void onClickRight3(View view) {
        String name = nameEdit.getText().toString();
        String culture = cultureEdit.getText().toString();
        String desc = descEdit.getText().toString();
        ClubEditPresenter editPresenter = (ClubEditPresenter) presenter;
        // Checks run on the untrimmed text, but trimmed values are sent, e.g. "  Runners " is
        // saved as "Runners".
        if (editPresenter.validateInput(name, culture, desc)) {
            // Logo, categories, city and district are sent as they were in the club passed in, not
            // read from the pickers' views.
            editPresenter.submitWithLogo(club.getClubId(), name.trim(), culture.trim(), desc.trim(),
                    club.getClubLogo(), club.getParentCategory(), club.getCategoryCode(), club.getCity(),
                    club.getDistrict());
        }
    }

    /** 更新成功，通知部落详情等界面 */
    public void onClubUpdated(ClubShowInfo.Club club) {
        // The Club object itself is the event, so subscribers match on the Club type.
        EventBus.getDefault().post(club);
    }
}
