/*
 * Asks a location server for a tag's status and hands the parsed result to a caller's callback. A
 * shared static helper holds the server base URL, and setServer can replace it. getTagStatus sends
 * the tag MAC as a query parameter, and ResultParser turns the reply bytes into a TagStatus. The
 * callback receives null on a transport failure, a parse exception or a non-zero error code in the
 * reply.
 */
package com.evlabex.loc.uradiosys;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class PositionAPI {
	private static HttpHelper httpHelper = new HttpHelper("http://www.locserver.example:8063");
	
	public static interface TagStatusCallback {
		public void onResult(TagStatus tagStatus);
	}
	
	
	/**
	 * A null or empty URL only logs a warning and keeps the previous base.
	 */
	public static void setServer(String url) {
		if(url == null || url.isEmpty()) {
			Log.w("PositionAPI", "initServer, invalid url");
			return;
		}
		httpHelper.updateBaseUrl(url);
	}

	public static void getTagStatus(String tagMAC, final TagStatusCallback callback) {
		RequestParams params = new RequestParams();
		params.put("tagmac", tagMAC);
		httpHelper.get("/ServiceApi.asmx/GetTagStatus", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] res) {
				TagStatus tagStatus;
				try {
					tagStatus = ResultParser.parseTagStatus(res);
				} catch (Exception e) {
					Log.e("PositionAPI", e.toString());
					callback.onResult(null);
					return;
				}
				if(tagStatus != null) {
					Log.v("PositionAPI", "getTagStatus success, status: " + tagStatus);
				}
				
				callback.onResult(tagStatus);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] res, Throwable error) {
				Log.w("PositionAPI", "getTagStatus failure: " + error);
				callback.onResult(null);
			}
		});
	}
}
