// Stand-in for antistatic.spinnerwheel.OnWheelChangedListener of android-spinnerwheel (no Maven package).
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
