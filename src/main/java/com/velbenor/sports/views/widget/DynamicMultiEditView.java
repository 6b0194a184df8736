/*
 * Renders one free-text form field as a label above an editable text box, and turns its trimmed
 * content into a JSON answer keyed by the post item's id. setmPostItem fills the label, the
 * required marker and the hint. getResult and getJson read the text box at call time, so they
 * reflect whatever has been typed so far.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityApplyPostItem;
import com.velbenor.sports.views.FormItem;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicMultiEditView extends LinearLayout implements FormItem {
    private EditText mValueEdit;
    private ActivityApplyPostItem mPostItem;
    private TextView mKeyText;
    private String mReminder;
    private Context mContext;

    /**
     * Stores the item and applies it at once; text already typed is left as it is.
     */
    public void setmPostItem(ActivityApplyPostItem mPostItem) {
        this.mPostItem = mPostItem;
        setWidget();
    }

    public DynamicMultiEditView(Context context) {
        super(context);
        initWidget(context);
    }

    public DynamicMultiEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    private void initWidget(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dynamic_multi_edit_view, this);
        mKeyText = (TextView) findViewById(R.id.dynamic_multi_edit$key$text);
        mValueEdit = (EditText) findViewById(R.id.dynamic_multi_edit$value$edit);
    }

    private void setWidget() {
        if (mPostItem != null) {
            ActivityApplyPostItem.ActivityApplyDetailItem mDetailItem = mPostItem.getActivityApplyDetailItem();
            if (mDetailItem != null) {
                mKeyText.setText(mDetailItem.getDiscription());
                if (isRequired()) {
                    mKeyText.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.img_bitianxiang, 0);
                }

                // A null or empty reminder falls back to a generic input prompt, which is shown as
                // the hint.
                if(!TextUtils.isEmpty(mDetailItem.getReminder())){
                    mReminder = mDetailItem.getReminder();
                }else{
                    mReminder = mContext.getString(R.string.text_please_input);
                }

                mValueEdit.setHint(mReminder);
            }
        }
    }

    @Override
    public String getResult() {
        // Unlike the single-line widget, empty text still produces a JSON string here, so the only
        // empty result comes from a missing post item.
        if (mPostItem == null) {
            return "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("applyItemId", mPostItem.getItemId());
                // The input is trimmed, so typing "  ab " stores "ab", and blank input stores an
                // empty value.
                jsonObject.put("applyItemValue", mValueEdit.getText().toString().trim());
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    @Override
    public JSONObject getJson() {
        JSONObject jsonObject;
        // Because getResult is non-empty whenever mPostItem is set, the parse branch below is the
        // usual path; the build branch runs only when getResult returned empty.
        if (TextUtils.isEmpty(getResult())) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("applyItemId", mPostItem.getItemId());
                jsonObject.put("applyItemValue", getResult());
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = new JSONObject();
            }
        } else {
            try {
                jsonObject = new JSONObject(getResult());
            } catch (Exception e) {
                jsonObject = new JSONObject();
            }
        }
        return jsonObject;
    }

    @Override
    public boolean isRequired() {
        // Required when getIsEmpty() is 0; optional when no post item is set.
        if (mPostItem == null) {
            return false;
        } else {
            return mPostItem.getIsEmpty() == 0;
        }
    }
}
