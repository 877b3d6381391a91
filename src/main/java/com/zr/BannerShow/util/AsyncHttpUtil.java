/*
 * Sends GET requests through the loopj asynchronous client, which later calls back the given
 * handler with the answer.
 */
package com.zr.BannerShow.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 异步网络请求工具，所有请求共用一个AsyncHttpClient
 * @ClassName: AsyncHttpUtil
 */
public class AsyncHttpUtil {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Returns at once; the result reaches only the handler.
	 */
	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		client.get(url, responseHandler);
	}
}
