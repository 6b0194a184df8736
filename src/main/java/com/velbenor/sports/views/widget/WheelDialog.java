/*
 * Adds a string-result callback to the single-column wheel dialog. setResultCallback installs the
 * parent's item listener, which passes each selected item's text to the callback; setCurrent and
 * showNow pass straight to the parent's setSelection and show8.
 */
package com.velbenor.sports.views.widget;

import android.app.Activity;

import com.velbenor.sports.views.ListWheelDialog;

import java.util.List;

/**
 * 单列滚轮选择对话框，确定后返回选中的文字
 */
public class WheelDialog extends ListWheelDialog {

    public interface ResultCallback {
        void onResult(String result);
    }

    public WheelDialog(Activity activity, List<String> items, boolean cyclic) {
        super(activity, items, cyclic);
    }

    public void setCurrent(int index) {
        setSelection(index);
    }

    public void setResultCallback(final ResultCallback callback) {
        setListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(String item) {
                callback.onResult(item);
            }
        });
    }

    public void showNow() {
        show8();
    }
}
