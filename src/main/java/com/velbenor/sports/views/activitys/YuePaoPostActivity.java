/*
 * Shows a post form with a title field and a radio group, and on the third right button sends the
 * title text and activityType to a YuePaoPostPresenter. The radio group's listener receives this
 * activity, and the presenter exists only once initViews has run.
 */
package com.velbenor.sports.views.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.velbenor.sports.R;
import com.velbenor.sports.presenter.YuePaoPostPresenter;

public class YuePaoPostActivity extends BaseActivity {

    private  YuePaoPostPresenter publisher;
    private EditText titleEdit;
    private RadioGroup groupRadio;
    /**
     * Starts at 3 and is sent as it stands unless the radio group's listener changes it.
     */
    int activityType=3;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_yuepao_post;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.titleEdit=((EditText)this.findViewById(R.id.et_title));
        this.groupRadio=((RadioGroup)this.findViewById(R.id.group));
        this.groupRadio.setOnCheckedChangeListener(new YuePaoPostCheckedListener(this));
        // The third right button is the send action handled in onClickRight3.
        setRightButtonResoure3(R.drawable.icon_fasong);
        this.setTitle(this.getStringFromResoure(R.string.title_create_yue_pao));
        this.setLeftButtonResoure(null);
        // Created last in initViews, so onClickRight3 needs initViews to have run first.
        publisher=new YuePaoPostPresenter(this);
    }

    @Override
    public void onClickRight3(View v) {
        // The title text is sent as typed, even when empty.
        publisher.submit(this.titleEdit.getText().toString(),activityType);
    }
}
