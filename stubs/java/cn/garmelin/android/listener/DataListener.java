// Stand-in for the DataListener of the "DOW" offer-wall SDK (cn.garmelin.android, no Maven package):
// the answer to an offer-wall request.
package cn.garmelin.android.listener;

public interface DataListener {
    /** data[0]: a List<Map<String, Object>> of ads, or the Map<String, Object> of one ad (null: none) */
    void onResponse(Object... data);
}
