// Stand-in for the DownloadListener of the "DOW" offer-wall SDK (cn.garmelin.android, no Maven
// package): the outcome of an ad's app download.
package cn.garmelin.android.listener;

public interface DownloadListener {
    void onDownloadSuccess(String packName);

    void onDownloadFailed(String packName);
}
