/*
 * Downloads one URL into a target file on a background thread. The address and file come from the
 * constructor, not from the arguments passed to execute. The response is copied in 1024-byte
 * chunks, and a percentage is published as a string after each chunk. Progress and the final
 * success flag are then passed on the UI thread to the callback, if one was given.
 */
package cn.garmelin.android.net;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask extends AsyncTask<String, String, Boolean> {
	private final String url;
	private final File target;
	private final NetWorkcClient.DownloadCallback listener;

	DownloadTask(String url, File target, NetWorkcClient.DownloadCallback callback) {
		this.url = url;
		this.target = target;
		this.listener = callback;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return downloadFile(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		notifyProgress(progress);
	}

	protected Boolean downloadFile(String... params) {
		InputStream input = null;
		FileOutputStream output = null;
		Boolean ret = false;
		try {
			URL uri = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.connect();
			input = conn.getInputStream();
			long totalLength = conn.getContentLength();
			if (input != null) {
				output = new FileOutputStream(target);
				byte[] bytes = new byte[1024];
				int count = -1;
				int length = -1;
				while ((count = input.read(bytes)) != -1) {
					length += count;
					// Multiplying by 100L keeps the math in long, so large files do not overflow
					// int. For example, with totalLength 2048 and a first chunk of 1024, length
					// becomes 1023, and 1023*100/2048 = 49 is published.
					publishProgress("" + (int) ((length * 100L) / totalLength));
					output.write(bytes, 0, count);
				}
			}
			output.flush();
			output.close();
			input.close();
			conn.disconnect();

			// Reached only when every step above finished without throwing; any exception leaves
			// ret false.
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the streams again here, since an exception may have skipped the normal close
			// calls above.
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	protected void notifyProgress(String... progress) {
		super.onProgressUpdate(progress);
		if (listener != null) {
			listener.onProgress(progress);
		}
	}

	protected void notifyResult(Boolean result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onComplete(result);
		}
	}
}
