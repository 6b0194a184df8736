/*
 * A GridView with header and footer rows. Each added view is wrapped in a container measured to
 * the grid's inner width. The caller's adapter is wrapped in HeaderFooterAdapter, which puts that
 * container in the first cell of its own row and fills the rest of the row with invisible
 * placeholders. Adding a header or footer sets the stored adapter again so the wrapper's count
 * updates. Click positions are shifted back to positions in the caller's adapter.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以加头部和尾部的GridView：头部、尾部各占一整行
 */
public class HeaderGridView extends GridView {
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    /**
     * The adapter as passed in, kept so it can be wrapped again when headers or footers change.
     */
    private ListAdapter rawAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, false);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        headers.add(wrap(v));
        // Rewraps the stored adapter so the new row is counted; if no adapter has been set yet,
        // setAdapter wraps it later.
        resetAdapter();
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        footers.add(wrap(v));
        resetAdapter();
    }

    /** 头尾各放在一个自己的整行容器里，每次取这一行都用它 */
    private View wrap(View v) {
        FullWidthLayout container = new FullWidthLayout(getContext());
        // addView fails if the view already has a parent, so each header or footer view can be
        // added only once.
        container.addView(v);
        return container;
    }

    /** 点击的位置按数据项算，不含头部那几行的格子 */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each header row takes columns() cells, and clicks inside them are dropped.
                // Example: with one header and 3 columns, position 5 reaches the listener as 2.
                if (position >= headers.size() * columns()) {
                    listener.onItemClick(parent, view, position - headers.size() * columns(), id);
                }
            }
        });
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        rawAdapter = adapter;
        // With no headers or footers the adapter is used as is, and no position shift is needed.
        if (adapter != null && (!headers.isEmpty() || !footers.isEmpty())) {
            super.setAdapter(new HeaderFooterAdapter(adapter));
        } else {
            super.setAdapter(adapter);
        }
    }

    private void resetAdapter() {
        if (rawAdapter != null) {
            setAdapter(rawAdapter);
        }
    }

    private int columns() {
        int n = getNumColumns();
        // Falls back to 1 when the column count is not positive, so the divisions below never
        // divide by zero.
        return n > 0 ? n : 1;
    }

    /** 占满一行宽度的容器 */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's width minus its padding instead of the cell width, so the view spans
            // the whole row.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderFooterAdapter extends android.widget.BaseAdapter {
        private static final int TYPE_FULL = 0;
        private static final int TYPE_EMPTY = 1;
        private final ListAdapter adapter;

        HeaderFooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Passes changes in the wrapped adapter on, so the grid refreshes its own positions
            // too.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCount() {
            return headers.size() * columns();
        }

        /** 数据项补齐到整行 */
        private int itemCount() {
            int n = columns();
            // Rounds up to full rows so footers start on a row boundary: 7 items in 3 columns give
            // 9.
            return (adapter.getCount() + n - 1) / n * n;
        }

        @Override
        public int getCount() {
            // Example: 1 header, 7 items, 1 footer and 3 columns give 3 + 9 + 3 = 15 cells.
            // Positions 3 to 9 are items, 10 and 11 are padding, and 12 to 14 are the footer row.
            return headerCount() + itemCount() + footers.size() * columns();
        }

        /** 头尾的行：第一列放视图，其余列放占位 */
        private View fixedView(int position) {
            int headerCount = headerCount();
            if (position < headerCount) {
                return headers.get(position / columns());
            }
            int footer = position - headerCount - itemCount();
            // Padding cells after the data give a negative index and so return null.
            return footer >= 0 ? footers.get(footer / columns()) : null;
        }

        private int adapterPosition(int position) {
            int p = position - headerCount();
            return p >= 0 && p < adapter.getCount() ? p : -1;
        }

        @Override
        public Object getItem(int position) {
            int p = adapterPosition(position);
            return p >= 0 ? adapter.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = adapterPosition(position);
            return p >= 0 ? adapter.getItemId(p) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            int p = adapterPosition(position);
            return p >= 0 && adapter.isEnabled(p);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because header, footer and padding cells are disabled.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int p = adapterPosition(position);
            if (p >= 0) {
                int type = adapter.getItemViewType(p);
                // Wrapped types are shifted by 2 to stay clear of TYPE_FULL and TYPE_EMPTY;
                // negative values such as IGNORE_ITEM_VIEW_TYPE pass through unchanged.
                return type < 0 ? type : type + 2;
            }
            return fixedView(position) != null && position % columns() == 0 ? TYPE_FULL : TYPE_EMPTY;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = adapterPosition(position);
            if (p >= 0) {
                return adapter.getView(p, convertView, parent);
            }
            View fixed = fixedView(position);
            if (fixed != null && position % columns() == 0) {
                // Returns the row container itself rather than reusing convertView.
                return fixed;
            }
            // 占位：与本行头尾同高，不可见
            View empty = convertView != null ? convertView : new View(getContext());
            empty.setVisibility(INVISIBLE);
            // Takes the height of the row's header or footer from its last layout, so the row's
            // cells line up. The height is 0 before that layout and for padding cells.
            empty.setMinimumHeight(fixed != null ? fixed.getHeight() : 0);
            return empty;
        }
    }
}
