/*
 * Wraps one async HTTP client so that GET and POST calls take a path relative to a base URL, which
 * can be replaced at runtime.
 */
package com.evlabex.loc.uradiosys;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpHelper {
	private String baseUrl;
    private AsyncHttpClient client = new AsyncHttpClient();
    
    public HttpHelper() {
    	baseUrl = "";
	}
    
	public HttpHelper(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	
	public void updateBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

    public void get(String url, AsyncHttpResponseHandler responseHandler) {
        client.get(buildUrl(url), responseHandler);
    }

    public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(buildUrl(url), params, responseHandler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(buildUrl(url), params, responseHandler);
    }

    private String buildUrl(String url) {
        return baseUrl + url;
    }
}
