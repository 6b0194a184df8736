// Stand-in for antistatic.spinnerwheel.adapters.WheelViewAdapter of android-spinnerwheel (no Maven
// package), under the obfuscated name the project's wheel adapters implement.
package antistatic.spinnerwheel.a;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface e {
    /** getItemsCount */
    int h();

    /** getItem: the view of item index, reusing convertView when not null */
    View a(int index, View convertView, ViewGroup parent);

    /** getEmptyItem: the view drawn where a non-cyclic wheel has no item */
    View a(View convertView, ViewGroup parent);

    /** registerDataSetObserver */
    void a(DataSetObserver observer);

    /** unregisterDataSetObserver */
    void b(DataSetObserver observer);
}
