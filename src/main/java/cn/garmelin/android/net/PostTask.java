/*
 * Sends a POST with no body to a URL on a background thread and reports the result through
 * StringCallback. postRequest returns a two-slot array. It holds the status code as text plus the
 * first non-empty line of a 200 response, or "-1" plus the exception message. deliverResult runs
 * on the UI thread and calls onSuccess for "200" and onFailure for anything else.
 */
package cn.garmelin.android.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("rawtypes")
class PostTask extends AsyncTask<String, String, String[]> {
	private final String url;
	private final NetWorkcClient.StringCallback listener;

	PostTask(String url, NetWorkcClient.StringCallback callback) {
		this.url = url;
		this.listener = callback;
	}

	@Override
	protected String[] doInBackground(String... params) {
		return postRequest(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		deliverResult(result);
	}

	@SuppressWarnings("unused")
	protected String[] postRequest(String... params) {
		// Slot 1 stays null for any non-200 status.
		String[] result = new String[2];
		try {
			StringBuilder tempLine = new StringBuilder();
			URL uri = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.connect();
			// 获取服务器端返回响应码
			int statuCode = conn.getResponseCode();
			result[0] = "" + statuCode;
			if (200 == statuCode) {
				// 取返回内容的第一个非空行
				InputStream in = conn.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line;
				// Stops at the first non-empty line or at end of stream. A body of two blank lines
				// followed by "ok" yields "ok", while an all-blank body leaves slot 1 null.
				while (true) {
					line = reader.readLine();
					if (!TextUtils.isEmpty(line)) {
						result[1] = line;
						reader.close();
						break;
					}
					if (line == null) {
						reader.close();
						break;
					}
					tempLine.append(line);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result[0] = "-1";
			result[1] = e.getMessage();
		}
		return result;
	}

	protected void deliverResult(String[] result) {
		super.onPostExecute(result);
		// A 404 response calls onFailure(null), since slot 1 was never filled. A thrown exception
		// calls onFailure with its message.
		switch (Integer.valueOf(result[0])) {
		case 200:
			if (listener != null) {
				listener.onSuccess(result[1]);
			}
			break;

		default:
			if (listener != null) {
				listener.onFailure(result[1]);
			}
			break;
		}
	}
}
