/*
 * Posts URL-encoded UTF-8 form fields to a single URL on a background thread and hands the
 * response body to a TaskCallback on the main thread. callback.onStart runs in onPreExecute. The
 * request runs in doInBackground, using the URL given to execute. onPostExecute delivers the body
 * in a Bundle under the key result. The body is returned only for a 200 status; any other status,
 * or any exception, yields an empty string. A PHPSESSID cookie can be captured into a static field
 * shared by all tasks, and later sent by tasks that have sendSession set.
 */
package com.tortemex.pandastory.util;

import android.os.AsyncTask;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Http请求统一抽取，直接使用{@link PostRequestTask}的实例。
 * <ol>
 * <li>支持SSL；支持http和https；</li>
 * <li>可以附带Cookie，需设定<code>sendSession</code>为<code>true</code>；</li>
 * <li>可以存储Cookie，需设定<code>saveCookie</code>为<code>true</code>。</li>
 * </ol>
 * 
 */
public class PostRequestTask extends
		AsyncTask<String, Integer, String> {

	public interface TaskCallback {
		void onStart();
		void onResult(final Bundle b);
	}

	/**
	 * Both flags stay false when the two-argument constructor is used.
	 */
	private boolean saveCookie;
	private boolean sendSession;
	private final TaskCallback callback;
	private final List<BasicNameValuePair> params;
	/**
	 * Shared by every PostRequestTask; the latest saved PHPSESSID value replaces any earlier one.
	 */
	private static String sessionId;

	public PostRequestTask(TaskCallback callback,
			final List<BasicNameValuePair> params) {
		this.callback = callback;
		this.params = params;
	}

	public PostRequestTask(TaskCallback callback,
			final List<BasicNameValuePair> params, final boolean saveCookie,
			final boolean sendSession) {
		this.callback = callback;
		this.params = params;
		this.saveCookie = saveCookie;
		this.sendSession = sendSession;
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onStart();
		}
	}

	/**
	 * The parameter list must be an ArrayList. The cast comes before the try, so another List type
	 * throws from the task instead of returning empty. Only params[0] is used, as the URL.
	 */
	@Override
	protected String doInBackground(String... params) {
		((ArrayList<?>) this.params).trimToSize();

		// Stays empty unless a 200 response with a body arrives; LoginManager treats empty as a
		// network error.
		String result = "";
		HttpPost request = null;
		DefaultHttpClient client = null;
		try {
			request = new HttpPost(params[0]);
			request.setEntity(new UrlEncodedFormEntity(this.params, "UTF-8"));
			// The header is added only after some earlier task with saveCookie has stored a
			// PHPSESSID.
			if (sendSession && sessionId != null) {
				request.setHeader("Cookie", "PHPSESSID=" + sessionId);
			}

			// The prefix check is case-sensitive. URLs starting with https get a client with
			// HTTP/1.1 and explicit schemes for ports 80 and 443; all other URLs get the default
			// client.
			if (params[0].startsWith("https")) {
				SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				HttpParams parameters = new BasicHttpParams();
				HttpProtocolParams.setVersion(parameters,
						HttpVersion.HTTP_1_1);

				SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				schemeRegistry.register(new Scheme("https", sf, 443));

				ClientConnectionManager ccm = new ThreadSafeClientConnManager(
						parameters, schemeRegistry);
				client = new DefaultHttpClient(ccm, parameters);
			} else {
				client = new DefaultHttpClient();
			}
			HttpResponse response = client.execute(request);
			if (response != null) {
				StatusLine statusLine = response.getStatusLine();
				if (statusLine != null
						&& statusLine.getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						String body = EntityUtils.toString(entity);
						// The cookie store is read after the body is consumed, and only the first
						// PHPSESSID cookie is kept.
						if (saveCookie) {
							CookieStore cookieStore = client.getCookieStore();
							if (cookieStore != null) {
								List<Cookie> cookies = cookieStore.getCookies();
								if (cookies != null) {
									for (Cookie cookie : cookies) {
										if ("PHPSESSID".equals(cookie.getName())) {
											storeSessionId(cookie.getValue());
											break;
										}
									}
								}
							}
						}
						result = body;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each task builds its own client and shuts down its connection manager here, so only
			// the static sessionId carries anything over to later tasks.
			if (request != null) {
				request.abort();
			}
			if (client != null) {
				ClientConnectionManager cm = client.getConnectionManager();
				if (cm != null) {
					cm.shutdown();
				}
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// The result goes into a Bundle under the key result, the key LoginManager reads.
		if (callback != null) {
			Bundle bundle = new Bundle();
			bundle.putString("result", result);
			callback.onResult(bundle);
		}
	}

	private static void storeSessionId(String sessionId) {
		PostRequestTask.sessionId = sessionId;
	}
}
