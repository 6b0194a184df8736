/*
 * Renders one multiple-choice field of an enrollment form: a label, plus a value line that opens a
 * dialog listing the post item's options with toggles when there are any. Positions of chosen
 * options live in mSelectedItem, which the dialog's adapter receives. The finish button and
 * getResult read those positions back through mItemDetailsList, building the displayed labels and
 * the submitted values. setmPostItem must run first, since it fills the label, the reminder and
 * the option list and attaches the click handler. While the dialog is open the host activity's
 * window is dimmed, and dismissal restores full opacity.
 */
package com.velbenor.sports.views.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ActivityApplyPostItem;
import com.velbenor.sports.views.FormItem;
import com.velbenor.sports.views.adapter.MultiChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicCheckView extends LinearLayout  implements FormItem {
    private ActivityApplyPostItem mPostItem;
    MultiChoiceAdapter mAdapter;
    Context mContext;
    String mReminder;
    List<ActivityApplyPostItem.ItemDetails> mItemDetailsList;
    /**
     * Positions into mItemDetailsList, read in the order they appear here. It is created empty and
     * never cleared in this class, so choices survive reopening the dialog; this class never adds
     * or removes entries itself.
     */
    List<Integer> mSelectedItem;
    TextView mValueText;
    private TextView mKeyText;
    AlertDialog mAlertDialog;
    /**
     * Cached attributes of the host activity's window, reused both for dimming and for restoring.
     */
    WindowManager.LayoutParams windowLP;

    /**
     * Stores the item and rebuilds the widget from it; calling it again re-applies the texts, but
     * the selection list is not reset.
     */
    public void setmPostItem(ActivityApplyPostItem mPostItem) {
        this.mPostItem = mPostItem;
        setWidget();
    }

    public DynamicCheckView(Context context) {
        super(context);
        initWidget(context);
    }

    public DynamicCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    /**
     * Uses the dynamic_radio_view layout and its ids, the same ones the single-choice widget uses;
     * only the two text views are looked up.
     */
    private void initWidget(Context context) {
        mContext = context;
        mSelectedItem = new ArrayList<>();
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
                // isRequired is true when getIsEmpty() is 0, and then a marker drawable is placed
                // to the right of the label.
                if (isRequired()) {
                    mKeyText.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.img_bitianxiang, 0);
                }

                // A null or empty reminder falls back to a generic selection prompt; the same text
                // is restored later whenever the selection is emptied.
                if(!TextUtils.isEmpty(mDetailItem.getReminder())){
                    mReminder = mDetailItem.getReminder();
                }else{
                    mReminder = mContext.getString(R.string.text_please_selected);
                }

                mValueText.setText(mReminder);

                mItemDetailsList = mDetailItem.getItemDetails();

                // With no options the value line shows only the reminder and gets no click
                // handler, so no dialog can open.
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
     * Builds a fresh dialog on every click. The cast of mContext to Activity means the widget must
     * be created with an activity context, or a ClassCastException is thrown.
     */
    final void popUpWindow() {
        if (windowLP == null) {

            windowLP = ((Activity) mContext).getWindow().getAttributes();
        }
        // Dims the activity behind the dialog; the dismiss listener below sets alpha back to 1.
        windowLP.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(windowLP);

        mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.show();
        mAlertDialog.setContentView(R.layout.popup_activity_enroll_multi_dialog);
        Window window = mAlertDialog.getWindow();
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView finishTextView = (TextView) window.findViewById(R.id.finish);
        finishTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection reverts the value line to the reminder in the hint color.
                if(mSelectedItem.size() == 0){
                    mValueText.setText(mReminder);
                    mValueText.setTextColor(mContext.getResources().getColor(R.color.login_edittext_hint_color));
                }else{
                    // Labels are joined in selection order with a blank line between them: if
                    // positions [2, 0] hold labels X and Y, the text is X, a blank line, then Y,
                    // with no trailing separator.
                    StringBuilder stringBuilder = new StringBuilder();
                    for(int i =0; i < mSelectedItem.size(); i++){
                        if(i < mSelectedItem.size() - 1){
                            stringBuilder.append(mItemDetailsList.get(mSelectedItem.get(i)).getItemDetailOption() + "\n\n");
                        }else{
                            stringBuilder.append(mItemDetailsList.get(mSelectedItem.get(i)).getItemDetailOption());
                        }
                    }
                    mValueText.setText(stringBuilder.toString());
                    mValueText.setTextColor(mContext.getResources().getColor(R.color.white));
                }

                if (mAlertDialog != null)
                    mAlertDialog.dismiss();
            }
        });

        ListView mListView = (ListView) window.findViewById(R.id.lv);
        // A new adapter is built on each open but is handed the same mSelectedItem list, so it is
        // given the earlier choices.
        mAdapter = new MultiChoiceAdapter(mContext, mItemDetailsList, mSelectedItem);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only calls the adapter's toggle; the displayed text changes only
                // when finish is pressed.
                mAdapter.toggle(position);
            }
        });

        // Tapping outside closes the dialog without running the finish handler, so the value line
        // keeps its previous text.
        mAlertDialog.setCanceledOnTouchOutside(true);

        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on any dismissal, whether from finish or an outside tap, so the activity
                // always returns to full opacity.
                if (windowLP == null) {
                    windowLP = ((Activity) mContext).getWindow().getAttributes();
                }
                windowLP.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(windowLP);
            }
        });
    }

    @Override
    public String getResult() {
        // No selection yields an empty string, which getJson treats as the unanswered case.
        if (mSelectedItem == null || mSelectedItem.size() == 0) {
            return "";
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("applyItemId", mPostItem.getItemId());
                StringBuilder stringBuilder = new StringBuilder();
                // Option values are joined with commas in selection order: values a and c give
                // {"applyItemId": id, "applyItemValue": "a,c"}.
                for(int i =0; i < mSelectedItem.size(); i++){
                    if(i < mSelectedItem.size() - 1){
                        stringBuilder.append(mItemDetailsList.get(mSelectedItem.get(i)).getItemDetailValue() + ",");
                    }else{
                        stringBuilder.append(mItemDetailsList.get(mSelectedItem.get(i)).getItemDetailValue());
                    }
                }
                jsonObject.put("applyItemValue", stringBuilder.toString());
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
        // getResult is recomputed on each of its calls here. When it is empty, an object pairing
        // the post item's id with an empty value is built; otherwise the string is parsed back,
        // and any parse failure yields an empty object.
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
        if (mPostItem == null) {
            return false;
        } else {
            return mPostItem.getIsEmpty() == 0;
        }
    }
}
