/*
 * Lets the user pick an area in a dialog, add a detailed address, and return both to the caller as
 * one string.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.views.AreaSelectDialog;

/**
 * 地址选择界面
 */
public class AddressChoiceActivity extends BaseActivity {

    TextView cityView;
    TextView tipsView;
    private EditText detailEdit;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_address_choice;
    }

    @Override
    protected void initViews() {
        super.initViews();
        cityView = (TextView) findViewById(R.id.tv_addr);
        detailEdit = (EditText) findViewById(R.id.et_addr);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        setTitle(R.string.title_addr);
        setLeftButtonResoure(null);
    }

    public void onClickAddr(View view) {
        AreaSelectDialog dialog = new AreaSelectDialog(this, 1);
        // The area dialog reports to AddressChoiceCallback, not to this activity.
        dialog.setListener(new AddressChoiceCallback(this));
        dialog.show9();
    }

    /**
     * 点击确定按钮
     */
    public void onClickSure(View view) {
        // The result is the area text and the detail text joined with no separator, stored under
        // "key_addr", the extra that ActivityYuePostActivity reads for REQUEST_ADDR. setResult
        // comes before finish so the caller receives it.
        Intent intent = new Intent();
        intent.putExtra("key_addr", cityView.getText().toString()
                + detailEdit.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
