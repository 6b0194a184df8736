/*
 * Renders one single-choice form field: a label and a value line that opens a dialog listing the
 * post item's options. Picking a row stores that option in mSelectedItem, shows its label on the
 * value line and closes the dialog at once, so there is no confirm step. getResult and getJson
 * turn the chosen option into a JSON answer. setmPostItem must be called first to load the options
 * and enable the dialog.
 */
package com.velbenor.sports.views.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityApplyPostItem;
import com.velbenor.sports.views.FormItem;
import com.velbenor.sports.views.adapter.ActivityEnrollOptionAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicRadioView extends LinearLayout implements FormItem {
    private ActivityApplyPostItem mPostItem;
    ActivityEnrollOptionAdapter mAdapter;
    Context mContext;
    /**
     * The chosen option object itself, not its position. It is null until a row is picked and kept
     * when the dialog is reopened.
     */
    ActivityApplyPostItem.ItemDetails mSelectedItem;
    private String mReminder;
    List<ActivityApplyPostItem.ItemDetails> mItemDetailsList;
    TextView mValueText;
    private TextView mKeyText;
    AlertDialog mAlertDialog;

    public void setmPostItem(ActivityApplyPostItem mPostItem) {
        this.mPostItem = mPostItem;
        setWidget();
    }

    public DynamicRadioView(Context context) {
        super(context);
        initWidget(context);
    }

    public DynamicRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    /**
     * Inflates the layout shared with the multi-choice widget and finds its label and value text
     * views.
     */
    private void initWidget(Context context) {
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dynamic_radio_view, this);
        mKeyText = (TextView) findViewById(R.id.dynamic_radio$key$text);
        mValueText = (TextView) findViewById(R.id.dynamic_radio$value$text);
    }

    private void setWidget() {
        if (mPostItem != null) {
            ActivityApplyPostItem.ActivityApplyDetailItem mDetailItem = mPostItem.getActivityApplyDetailItem();
            if (mDetailItem != null) {
                mKeyText.setText(mDetailItem.getDiscription());
                if (isRequired()) {
                    mKeyText.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.img_bitianxiang, 0);
                }

                // A null or empty reminder falls back to a generic selection prompt, which stays
                // on the value line until an option is picked.
                if(!TextUtils.isEmpty(mDetailItem.getReminder())){
                    mReminder = mDetailItem.getReminder();
                }else{
                    mReminder = mContext.getString(R.string.text_please_selected);
                }

                mValueText.setText(mReminder);

                mItemDetailsList = mDetailItem.getItemDetails();

                // Without options no click handler is attached, so tapping the value line does
                // nothing.
                if(mItemDetailsList == null || mItemDetailsList.size() == 0){
                    return;
                }

                mValueText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUpWindow();
                    }
                });
            }
        }
    }

    /**
     * Creates a new dialog on every click; unlike the multi-choice widget, it leaves the activity
     * window's alpha untouched.
     */
    final void popUpWindow() {
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setContentView(R.layout.popup_activity_enroll_select_dialog);
        Window window = mAlertDialog.getWindow();
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        ListView mListView = (ListView) window.findViewById(R.id.lv);
        // The adapter receives the current selection, which is null on the first open.
        mAdapter = new ActivityEnrollOptionAdapter(mContext, mItemDetailsList, mSelectedItem);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is told first, then the field and the value line are updated; the
                // adapter built on the next open is handed this mSelectedItem.
                mAdapter.setSelected(mItemDetailsList.get(position));
                mSelectedItem = mItemDetailsList.get(position);
                mValueText.setText(mSelectedItem.getItemDetailOption());
                mValueText.setTextColor(mContext.getResources().getColor(R.color.white));

                // Choosing a row closes the dialog immediately.
                if (mAlertDialog != null)
                    mAlertDialog.dismiss();
            }
        });

        // An outside tap dismisses the dialog without changing the selection or the value line.
        mAlertDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public String getResult() {
        if (mSelectedItem == null) {
            return "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                // The id written here is the selected option's getItemId(), not mPostItem's, so a
                // non-empty answer is keyed by the option record; only the empty case in getJson
                // uses the post item's id.
                jsonObject.put("applyItemId", mSelectedItem.getItemId());
                jsonObject.put("applyItemValue", mSelectedItem.getItemDetailValue());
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
        // An empty result means nothing was picked, and the post item's id is paired with an empty
        // value. Otherwise the JSON string is parsed back, and any parse failure returns an empty
        // object.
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
