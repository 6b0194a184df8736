// Stand-in for antistatic.spinnerwheel.WheelVerticalView of android-spinnerwheel (no Maven package):
// the vertical wheel inflated from layouts; the picking itself is in AbstractWheel.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

public class WheelVerticalView extends AbstractWheel {
    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
