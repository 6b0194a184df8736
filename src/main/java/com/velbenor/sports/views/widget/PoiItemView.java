/*
 * A list row that inflates its own layout holding two text views, filled through setText and
 * setAddress. It implements Checkable by storing the checked state as the selected state of the
 * first text view. The layout's selectors can then style the chosen row, and isChecked reads the
 * same flag back.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbenor.sports.R;

public class PoiItemView extends LinearLayout implements Checkable {
    private TextView mTvAddr,address;

    public PoiItemView(Context context) {
        super(context);
        init();
    }

    public PoiItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PoiItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.location_listview_item, this);
        mTvAddr = (TextView) findViewById(R.id.location_lilstview_location);
        address = (TextView) findViewById(R.id.location_lilstview_province);

    }

    public void setText(String content) {
        mTvAddr.setText(content);
    }

    public void setAddress(String content) {
        address.setText(content);
    }

    @Override
    public void setChecked(boolean checked) {
        mTvAddr.setSelected(checked);
    }

    @Override
    public boolean isChecked() {
        return mTvAddr.isSelected();
    }

    /**
     * toggle goes through setChecked, so any change made there also applies to toggling.
     */
    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
