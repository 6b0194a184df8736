// Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimeListener (no Maven package),
// under the obfuscated names the project writes.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class f {
    /** onDateTimeSet */
    public abstract void a(Date date);

    /** onDateTimeCancel */
    public void a() {
    }
}
