/*
 * Sends GET and POST requests relative to BASE_URL through one shared static HttpClient, and keeps
 * login cookie state in static fields. Each request runs on a new thread inside a FutureTask, and
 * the caller blocks on get() until it finishes. When a POST's JSON reply reports success with
 * rows, the cookie store is rebuilt from each row's authorization value. setContext then builds
 * the context that later GETs pass to execute.
 */
package com.pridezo.tonguediagnosis.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.CookieSpecs;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.cookie.CookieSpecProvider;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BestMatchSpecFactory;
import org.apache.http.impl.cookie.BrowserCompatSpecFactory;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    public static final String SERVICE_IP=System.getProperty("service.ip","203.0.113.10");	// IP地址，可由系统属性service.ip设置
    /**
     * Every request path is appended to this, e.g. postRequest("tcmuser/sendMsg", ...) posts to
     * BASE_URL + "tcmuser/sendMsg".
     */
    public static final String BASE_URL="http://"+SERVICE_IP+":8080/tonguediagnosis/";

    /**
     * Shared by both request methods, and each call reaches it from its own new thread.
     */
    public static HttpClient httpClient = new DefaultHttpClient();
	public static CookieStore cookieStore = null;	// 后台返回的，每次调用接口都要传
	/**
	 * Null until the first POST with a 200 reply calls setContext, so earlier GETs execute with a
	 * null context.
	 */
	static HttpClientContext context = null;		// 后台登陆过来的session，每次调用接口都要传

	/*
	 * get请求数据
	 * url请求地址
	 */
	public static String getRequest(final String url) throws Exception{
		FutureTask<String> task = new FutureTask<String>(new Callable<String>(){
			@Override
			public String call() throws Exception {
				HttpGet get = new HttpGet(BASE_URL+url);
				HttpResponse httpResponse = httpClient.execute(get,context);
				// Any status other than 200 yields null, so callers must handle a null result.
				if (httpResponse.getStatusLine().getStatusCode()==200) {
					return EntityUtils.toString(httpResponse.getEntity());
				}
				EntityUtils.consume(httpResponse.getEntity());	// 释放连接，否则共用的httpClient之后的请求都会失败
				return null;
			}
		});
		new Thread(task).start();
		// Blocks the calling thread until the request completes. Failures inside call() come out
		// of get() wrapped in an ExecutionException.
		return task.get();
	}

	/*
	 * post请求提交数据
	 * url 请求的地址
	 * localMap 参数集合
	 */
	public static String postRequest(final String url,final Map<String, String> localMap) throws Exception{
		FutureTask<String> task = new FutureTask<String>(new Callable<String>(){
			@Override
			public String call() throws Exception {
				HttpPost httpPost = new HttpPost(BASE_URL+url);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Each map entry becomes one form field, sent URL-encoded as UTF-8.
				for (String key : localMap.keySet()) {
					params.add(new BasicNameValuePair(key, localMap.get(key)));
				}
				UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(params,"UTF-8");
				httpPost.setEntity(urlEncodedFormEntity);
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode()==200) {
					String result = EntityUtils.toString(httpResponse.getEntity());
					// Cookie setup happens only when the reply has success true, total above 0 and
					// a non-empty rows list.
					Map resultMap = isRequestSuccessAvailable(result);
					if (resultMap != null) {
						List<Map> rows = (List<Map>) resultMap.get("rows");
						if (rows != null && !rows.isEmpty()) {
							for (Map user : rows) {
								// Each row replaces the whole cookie store, so with several rows
								// only the last row's authorization remains.
								setCookieStore(httpResponse, (String) user.get("authorization"));
							}
						}
					}
					// Runs on every 200 reply, even when no row set a cookie, and then carries
					// whatever cookieStore already held, possibly null.
					setContext();
					return result;
				}
				EntityUtils.consume(httpResponse.getEntity());	// 释放连接，否则共用的httpClient之后的请求都会失败
				return null;
			}
		});
		new Thread(task).start();
		return task.get();
	}

	/*
	 * 验证post请求是否成功,并返回结果集
	 */
	public static Map isRequestSuccessAvailable(String result) {
		// Returns the parsed map only when success is true and total is above 0. For example,
		// {"success":true,"total":0} yields null, as does an empty string.
		if (!CommonlyUtils.isEmpty(result)) {
			Map resultMap = (Map) JSON.parse(result);
			// A missing success key makes this unboxing cast throw a NullPointerException; the
			// same holds for total below.
			boolean success = (boolean) resultMap.get("success");
			// 服务器端的结果集
			if (success) {
				int total = (int) resultMap.get("total");
				if (total > 0) {
					return resultMap;
				}
			}
		}
		return null;
	}

	/*
	 * 设置Cookie值
	 */
	public static void setCookieStore(HttpResponse httpResponse, String authorization) {
		// Always starts a fresh store, so all earlier cookies are discarded.
		cookieStore = new BasicCookieStore();
		// 响应带有Set-Cookie时，用后台返回的authorization作为JSESSIONID
		Header header = httpResponse.getFirstHeader("Set-Cookie");
		BasicClientCookie cookie = null;
		if (null != header) {
			cookie = new BasicClientCookie("JSESSIONID", authorization);
			cookie.setVersion(0);
			// The domain and path match URLs built from BASE_URL, so the cookie goes with every
			// later request to the service.
			cookie.setDomain(HttpUtils.SERVICE_IP);
			cookie.setPath("/tonguediagnosis");
		}
		cookieStore.addCookie(cookie);
	}

	public static void setContext() {
		context = HttpClientContext.create();
		// Registers both best-match and browser-compatibility cookie specs for the context.
		Registry<CookieSpecProvider> registry = RegistryBuilder.<CookieSpecProvider> create()
				.register(CookieSpecs.BEST_MATCH, new BestMatchSpecFactory())
				.register(CookieSpecs.BROWSER_COMPATIBILITY, new BrowserCompatSpecFactory()).build();
		context.setCookieSpecRegistry(registry);
		// The context holds the current store object, and setCookieStore creates a new one.
		// setContext must therefore run again after it, as postRequest does.
		context.setCookieStore(cookieStore);
	}
}
