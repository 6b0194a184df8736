// Stand-in for android.support.v4.util.SparseArrayCompat (support-v4 is not served), called by the
// etsy StaggeredGridView 1.0.5 classes (new, clear, indexOfKey, put, removeAt, size, valueAt): the
// androidx class does the work.
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
