// Stand-in for antistatic.spinnerwheel.AbstractWheel of android-spinnerwheel (no Maven package):
// a vertical wheel picker that keeps its current item, draws the adapter's item views, moves the
// items with a touch drag, fling or tap, and reports item changes and scrolling to its listeners.
package antistatic.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.a.e;

/**
 * Keeps the current item index and a pixel offset, and draws the adapter's views for the slots
 * around the middle, shifted up by that offset. Drags, flings and taps all move items through
 * scrollItems. scrollItems turns each whole item height of offset into an item change, clamped at
 * the ends unless the wheel is cyclic. justify then animates any remaining offset back to zero
 * before it reports the end of scrolling. Item changes and scroll start and finish reach the
 * listeners, each called on a copy of its listener list, so a listener may add another while being
 * called.
 */
public abstract class AbstractWheel extends View {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private e adapter;
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = 5;
    private int itemHeight;
    private float offset; // how far the items are moved up from their rest place, in px
    private float lastY;
    private int lastScrollerY;
    private boolean touching, dragging, scrolling;
    private VelocityTracker velocityTracker;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            currentItem = normalize(currentItem);
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                if (scrollItems(y - lastScrollerY)) {
                    scroller.forceFinished(true);
                }
                lastScrollerY = y;
            }
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (!touching) {
                justify();
            }
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(e viewAdapter) {
        if (adapter != null) {
            adapter.b(observer);
        }
        adapter = viewAdapter;
        itemViews.clear();
        if (adapter != null) {
            adapter.a(observer);
        }
        observer.onChanged();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (count() == 0) {
            return;
        }
        offset = 0;
        setItem(normalize(index));
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.h();
    }

    private int normalize(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        return cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    private void setItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** The view shown in a slot (0 = middle) around the current item, or null. */
    private View itemView(int slot) {
        int count = count();
        if (count == 0) {
            return null;
        }
        int index = currentItem + slot;
        View old = itemViews.get(slot);
        View view;
        if (cyclic) {
            view = adapter.a((index % count + count) % count, old, null);
        } else if (index >= 0 && index < count) {
            view = adapter.a(index, old, null);
        } else {
            view = adapter.a(old, null);
        }
        if (view != null && view.getLayoutParams() == null) {
            // a measured TextView needs layout params when its text changes again
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemViews.put(slot, view);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        View middle = itemView(0);
        if (middle != null) {
            boolean exact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
            middle.measure(exact ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = Math.max(1, middle.getMeasuredHeight());
            width = middle.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int half = visibleItems / 2 + 1;
        float top = (getHeight() - itemHeight) / 2f - offset;
        for (int slot = -half; slot <= half; slot++) {
            View view = itemView(slot);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, top + slot * itemHeight);
            view.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                dragging = false;
                scroller.forceFinished(true);
                removeCallbacks(animator);
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getY();
                if (!dragging && Math.abs(dy) < touchSlop) {
                    break;
                }
                dragging = true;
                startScrolling();
                lastY = event.getY();
                scrollItems(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postOnAnimation(animator);
                } else if (dragging || scrolling) {
                    justify();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap above or below the middle brings that item to the middle
                    int slot = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (slot != 0) {
                        startScrolling();
                        smoothScroll(slot * itemHeight);
                    }
                }
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void smoothScroll(int dy) {
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, dy, 200);
        removeCallbacks(animator);
        postOnAnimation(animator);
    }

    /** Settles the items on their rest place, then reports the end of the scrolling. */
    private void justify() {
        if (Math.abs(offset) >= 1) {
            smoothScroll(-Math.round(offset));
            return;
        }
        offset = 0;
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** Moves the items up by delta px; returns true when a non-cyclic wheel hit its end. */
    private boolean scrollItems(float delta) {
        int count = count();
        if (count == 0) {
            return true;
        }
        offset += delta;
        int target = currentItem + Math.round(offset / itemHeight);
        if (!cyclic) {
            target = Math.max(0, Math.min(target, count - 1));
        }
        offset -= (target - currentItem) * itemHeight;
        setItem(normalize(target));
        boolean atEnd = !cyclic && (currentItem == 0 && offset < 0 || currentItem == count - 1 && offset > 0);
        if (atEnd) {
            offset = 0;
        }
        invalidate();
        return atEnd;
    }
}
