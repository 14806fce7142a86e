/*
 * Tests PositionAPI, ResultParser and HttpHelper against an in-process HTTP server that is started
 * once for the class. Its handler stores the last request's method, path, query and body in the
 * shared static request field. Callbacks are posted to the Robolectric main looper, so each async
 * call goes through await, which idles that looper until one result has been collected. Because
 * url and request are shared, each test checks request right after its own call.
 */
package com.evlabex.loc.uradiosys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Against a server on 127.0.0.1 that records the last request and knows the tag MAC alone. */
@RunWith(RobolectricTestRunner.class)
public class PositionAPITest {
	static final String MAC = "00:11:22:33:44:55";
	static String url, request;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back into url once the server
		// starts.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String query = ex.getRequestURI().getQuery();
			request = ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + "?" + query + " "
					+ new String(ex.getRequestBody().readAllBytes());
			// Only a query of exactly tagmac=MAC gets the success XML; any other query, including
			// one with extra params, gets ErrorCode 4.
			byte[] body = (("tagmac=" + MAC).equals(query)
					? "<GetTagStatusResult><ErrorCode>0</ErrorCode><MapId>7</MapId><X>12.5</X><Y>-3.25</Y></GetTagStatusResult>"
					: "<GetTagStatusResult><ErrorCode>4</ErrorCode></GetTagStatusResult>").getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Idles the main looper, where callbacks are posted, until one has come. */
	static <T> T await(List<T> got) throws InterruptedException {
		// Waits at most 2000 rounds of about 10 ms each, roughly 20 seconds.
		for (int i = 0; got.isEmpty() && i < 2000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Fails both on a timeout, with no items, and on a callback that fired twice.
		assertEquals(1, got.size());
		return got.get(0);
	}

	static TagStatus tagStatus(String tagMAC) throws InterruptedException {
		List<TagStatus> got = new ArrayList<>();
		PositionAPI.getTagStatus(tagMAC, got::add);
		return await(got);
	}

	@Test
	public void getTagStatusAsksTheServerSetAndBadUrlsKeepIt() throws Exception {
		// The test expects the null and empty servers to be ignored, so the real url stays in use.
		PositionAPI.setServer(url);
		PositionAPI.setServer(null);
		PositionAPI.setServer("");
		assertEquals("TagStatus [mapId=7, x=12.5, y=-3.25]", tagStatus(MAC).toString());
		// A GET has an empty body, so the recorded request ends with the space placed before the
		// body.
		assertEquals("GET /ServiceApi.asmx/GetTagStatus?tagmac=" + MAC + " ", request);
	}

	@Test
	public void errorCodeOrNoServerGivesNull() throws Exception {
		PositionAPI.setServer(url);
		assertNull(tagStatus("66:77:88:99:AA:BB"));
		// Nothing listens on port 1, so the connection fails, yet the callback still fires, with
		// null.
		PositionAPI.setServer("http://127.0.0.1:1");
		assertNull(tagStatus(MAC));
	}

	static TagStatus parse(String xml) {
		return ResultParser.parseTagStatus(xml.getBytes());
	}

	@Test
	public void parserReadsTheFirstResultCaseInsensitivelyAndNullOnErrors() {
		// Tags are matched in any case, and only the first result counts, so the later MapId 8 is
		// ignored.
		assertEquals("TagStatus [mapId=7, x=12.5, y=-3.25]", String.valueOf(parse("<r><gettagstatusresult><ERRORCODE>0</ERRORCODE>"
				+ "<mapid>7</mapid><x>12.5</x><y>-3.25</y></gettagstatusresult><GetTagStatusResult><MapId>8</MapId></GetTagStatusResult></r>")));
		// An ErrorCode other than 0 gives null, even when it comes after MapId.
		assertNull(parse("<GetTagStatusResult><MapId>7</MapId><ErrorCode>2</ErrorCode></GetTagStatusResult>"));
		// A MapId outside the result element gives null.
		assertNull(parse("<r><MapId>7</MapId><GetTagStatusResult/></r>"));
		// An X that is not a number gives null rather than an exception.
		assertNull(parse("<GetTagStatusResult><X>x</X></GetTagStatusResult>"));
	}

	@Test
	public void httpHelperSendsParamsAsQueryOrFormBodyUnderBaseUrl() throws Exception {
		List<Integer> got = new ArrayList<>();
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] res) {
				got.add(statusCode);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] res, Throwable error) {
				got.add(statusCode);
			}
		};
		HttpHelper helper = new HttpHelper();
		helper.updateBaseUrl(url + "/base");
		helper.get("/find", new RequestParams("tag", "a"), handler);
		assertEquals(200, (int) await(got));
		assertEquals("GET /base/find?tag=a ", request);
		got.clear();
		helper.post("/save", new RequestParams("map", "7"), handler);
		assertEquals(200, (int) await(got));
		// The post has no query, so the server's string concatenation writes null there, and the
		// param arrives as the form body map=7.
		assertEquals("POST /base/save?null map=7", request);
	}
}
