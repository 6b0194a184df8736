/*
 * Fetches the body of a URL as one string: readUrl opens and connects the connection, then
 * readStream joins every line it reads into that string.
 */
package com.umeng.socialize.weixin.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * 使用URL读取并返回WEB文档
 * 
 */
public class UrlReader {
	/**
	 * 读取URL地址返回String
	 * 
	 * @param surl
	 *            URL地址
	 * @return 文档正文
	 */
	public static String readUrl(String surl) {
		// Stays empty when anything fails, since exceptions are only printed.
		String html = "";
		try {
			URL url = new URL(surl);
			URLConnection con = url.openConnection();
			if (con != null) {
				con.connect();
				InputStream in = con.getInputStream();
				if (in != null) {
					html = readStream(in);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return html;
	}

	/**
	 * 读取输入流
	 * 
	 * @param in
	 *            InputStream
	 * @return 读出的数据
	 * @throws java.io.IOException
	 *             IOException
	 */
	private static String readStream(InputStream in) throws IOException {
		String html = "";
		// Decodes with the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String s = "";
		while ((s = reader.readLine()) != null) {
			// Line breaks are dropped, so lines are joined with no separator.
			html += s;
		}
		return html.trim();
	}
}
