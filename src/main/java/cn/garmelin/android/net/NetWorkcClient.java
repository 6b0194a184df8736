/*
 * Static entry points that run a DownloadTask or PostTask on a shared fixed pool, so at most four
 * requests run at once across all callers.
 */
package cn.garmelin.android.net;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetWorkcClient {

	/**
	 * Tasks submitted while all four threads are busy wait in the pool's queue.
	 */
	public static ExecutorService executorService = Executors
			.newFixedThreadPool(4);

	public interface StringCallback {
		void onSuccess(String response);

		void onFailure(String message);
	}

	public interface DownloadCallback {
		void onComplete(boolean success);

		void onProgress(String... progress);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void download(Context context, String url, File targetFile,
			DownloadCallback callback) {
		DownloadTask downloadTask = new DownloadTask(url, targetFile, callback);
		// The empty string reaches doInBackground, but the task reads its address from its
		// constructor.
		downloadTask.executeOnExecutor(executorService, "");
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void HttpClent(Context context, String url,
			StringCallback callback) {
		PostTask postTask = new PostTask(url, callback);
		postTask.executeOnExecutor(executorService, "");
	}

}
