// Stand-in for antistatic.spinnerwheel.OnWheelScrollListener of android-spinnerwheel (no Maven package).
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
