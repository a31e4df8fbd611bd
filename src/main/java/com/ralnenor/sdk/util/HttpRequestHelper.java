/*
 * Sends HTTP and HTTPS requests with HttpURLConnection and returns the response body as a string,
 * or null when the request fails. The many public overloads only fill in defaults (no headers, the
 * static timeouts) or turn a parameter map into a query string or JSON, and all of them end in
 * sendRequest, either on the calling thread or inside an AsyncTask built by executeAsync. GET
 * variants append the query to the URL, while POST variants write it as the body. downloadFile
 * streams a GET response to a file. For HTTPS, initSslContext installs a process-wide default
 * socket factory before each connection is opened, and hostnameVerifier is set on every HTTPS
 * connection.
 */
package com.ralnenor.sdk.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralnenor.sdk.callback.Callable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpRequestHelper {

    /**
     * Both timeouts are in milliseconds and are read each time an overload without explicit
     * timeouts is called, so assigning them changes every later request in the process.
     */
    public static int connectTimeout = 5 * 1000;
    public static int readTimeout = 5 * 1000;

    public static String postText(String url, String data) {
        return postTextWithHeaders(url, data, null);
    }

    public static AsyncTask postAsync(String url, String data, final Callable<String> callable) {
        return postAsyncWithHeaders(url, data, null, callable);
    }

    public static String postTextWithHeaders(String url, String data, Map<String, String> headers) {
        return postTextWithTimeout(url, data, headers, connectTimeout, readTimeout);
    }

    public static String postTextWithTimeout(String url, final String data, Map<String, String> headers, final int connectTimeout, final int readTimeout) {
        return sendRequest("POST", url, data, headers, connectTimeout, readTimeout);
    }

    /**
     * Returns the whole body as read by StringUtil.readStream, or null after any IOException. The
     * connection and both streams are released before returning.
     */
    public static String sendRequest(String method, String url, final String data, Map<String, String> headers, final int connectTimeout, final int readTimeout) {

        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {

            NeLog.debug("com.ralnenor.sdk", url + "\n" + data);
            URL requestUrl = new URL(url);
            if (url.startsWith("https")) {
                initSslContext();
                HttpsURLConnection https = (HttpsURLConnection) requestUrl.openConnection();
                https.setHostnameVerifier(hostnameVerifier);
                conn = https;
            } else {
                conn = (HttpURLConnection) requestUrl.openConnection();
            }

            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);// 读取超时
            conn.setRequestMethod(method);//必须大写
            conn.setDoInput(true);

            if (headers != null) {
                for (String key : headers.keySet()) {
                    conn.addRequestProperty(key, headers.get(key));
                }
            }

            // The literal "null" is skipped because executeAsync passes data through
            // String.valueOf, which turns a null body into the four characters "null". An empty
            // string also sends no body, so the request goes out without output enabled.
            if (data != null && !data.equals("null") && !TextUtils.isEmpty(data)) {
                conn.setDoOutput(true);// 允许输出
                os = conn.getOutputStream();
                // getBytes() encodes the body with the platform default charset.
                os.write(data.getBytes());
                os.flush();
                os.close();
            }

            is = conn.getInputStream();
            // For error statuses getInputStream throws an IOException, so a 404 or 500 ends in the
            // catch block and the caller gets null, not the error body.
            return StringUtil.readStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This close also covers the case where write or flush throws before the close inside
            // the try block is reached.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached only after an IOException. Any other exception, such as a ClassCastException,
        // propagates to the caller.
        return null;
    }

    /**
     * Takes a raw Map so that executeAsync can pass the untyped Object from its parameter array
     * straight through.
     */
    public static String sendRequestRaw(String method, String url, final String data, Map headers,
                                        final int connectTimeout, final int readTimeout) {
        return sendRequest(method, url, data, headers, connectTimeout, readTimeout);
    }

    public static AsyncTask postAsyncWithHeaders(String url, String data, final Map<String, String> headers, final Callable<String> callable) {

        return postAsyncWithTimeout(url, data, headers, connectTimeout, readTimeout, callable);
    }

    public static AsyncTask postAsyncWithTimeout(String url, final String data, final Map<String, String> headers,
                                                 final int connectTime, final int readTime, final Callable<String> callable) {

        return executeAsync("POST", url, data, headers, connectTime, readTime, callable);
    }

    //可以实现get或post异步请求
    public static AsyncTask executeAsync(final String method, final String url, final String data,
                                         final Map<String, String> headers, final int connectTime, final int readTime, final Callable<String> callable) {

        // The request runs in doInBackground off the main thread. onPostExecute delivers the
        // result on the main thread.
        AsyncTask<Object, Integer, String> asyncTask = new AsyncTask<Object, Integer, String>() {
            @Override
            public String doInBackground(Object... params) {
                // Array positions must match the execute call below: method, url, data, headers,
                // connect timeout, read timeout. The two ints arrive autoboxed as Integer.
                return sendRequestRaw(String.valueOf(params[0]), String.valueOf(params[1]),
                        String.valueOf(params[2]), (Map) params[3], (Integer) params[4], (Integer) params[5]);
            }

            @Override
            public void onPostExecute(String s) {
                super.onPostExecute(s);
                // The callback receives null when the request failed. It is not called at all
                // after the task has been cancelled, or when no callback was given.
                if (callable != null && !isCancelled()) {
                    NeLog.debug("com.ralnenor.sdk", s);
                    callable.call(s);
                }
            }
        };

        // The order of these arguments is the contract with the casts in doInBackground.
        asyncTask.execute(method, url, data, headers, connectTime, readTime);
        return asyncTask;
    }

    public static String getText(String uri, String params) {

        return getTextWithHeaders(uri, params, null);
    }

    public static AsyncTask getAsync(String uri, String params, final Callable<String> callable) {
        return getAsyncWithHeaders(uri, params, null, callable);
    }

    public static String getTextWithHeaders(String uri, String params, Map<String, String> headers) {
        return getTextWithTimeout(uri, params, headers, connectTimeout, readTimeout);
    }


    public static AsyncTask getAsyncWithHeaders(final String uri, final String params, final Map<String, String> headers
            , final Callable<String> callable) {

        return getAsyncWithTimeout(uri, params, headers, connectTimeout, readTimeout, callable);
    }

    public static String getTextWithTimeout(String uri, final String params, final Map<String, String> headers,
                                            final int connectTimeout, final int readTimeout) {
        StringBuilder builder = new StringBuilder();
        builder.append(uri);
        if (!TextUtils.isEmpty(params)) {
            builder.append("?");
            builder.append(params);
        }

        return sendRequest("GET", builder.toString(), null, headers, connectTimeout, readTimeout);
    }

    public static AsyncTask getAsyncWithTimeout(final String uri, final String params, final Map<String, String> headers,
                                                final int connectTimeout, final int readTimeout, final Callable<String> callable) {

        StringBuilder builder = new StringBuilder();
        builder.append(uri);
        if (!TextUtils.isEmpty(params)) {
            builder.append("?");
            builder.append(params);
        }

        return executeAsync("GET", builder.toString(), null, headers, connectTimeout, readTimeout, callable);
    }

    //普通http的post请求
    public static String postParams(String uri, Map<String, Object> params) {
        return postParams(uri, params, null);
    }

    /**
     * The map is sent as a JSON body, and the header tells the server how to parse it.
     */
    public static AsyncTask postJsonAsync(final String uri, final Map<String, Object> params, final Callable<String> callable) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return postAsyncWithHeaders(uri, toJson(params, false), headers, callable);
    }

    public static AsyncTask getAsyncWithParams(String uri, Map<String, Object> params, final Callable<String> callable) {

        return getParamsAsync(uri, params, null, callable);
    }

    public static AsyncTask postParamsAsyncWithTimeout(String uri, Map<String, Object> params,
                                                       Map<String, String> headers, int connectTimeout, int readTimeout, final Callable<String> callable) {
        String data = toJson(params, false);
        return postAsyncWithTimeout(uri, data, headers, connectTimeout, readTimeout, callable);
    }

    public static String toJson(Map<String, Object> parameters, boolean encode) {
        return JsonUtil.toJson(parameters);
    }

    public static AsyncTask getParamsAsyncWithTimeout(final String uri, final Map<String, Object> params, final Map<String, String> headers,
                                                      final int connectTimeout, final int readTimeout, final Callable<String> callable) {
        // This variant URL-encodes keys and values (encode is true), unlike getParamsAsync, which
        // inserts them raw.
        String data = buildQuery(params, true);
        return getAsyncWithTimeout(uri, data, headers, connectTimeout, readTimeout, callable);
    }

    //参数不编码的post请求
    public static AsyncTask postParamsOnlyAsync(String uri, Map<String, Object> params, Callable<String> callable) {
        return postParamsAsync(uri, params, null, callable);
    }

    public static AsyncTask postParamsAsync(final String uri, final Map<String, Object> params, final Map<String, String> headers, final Callable<String> callable) {
        String data = buildQuery(params, false);
        return postAsyncWithHeaders(uri, data, headers, callable);
    }

    public static AsyncTask getParamsAsync(String uri, Map<String, Object> params, final Map<String, String> headers, final Callable<String> callable) {
        String query = buildQuery(params, false);
        return getAsyncWithHeaders(uri, query, headers, callable);
    }

    //参数不编码的post请求
    public static String postParams(String uri, Map<String, Object> params, Map<String, String> headers) {
        return postTextWithHeaders(uri, buildQuery(params, false), headers);
    }

    public static String postParamsWithTimeout(String uri, Map<String, Object> params, Map<String, String> headers, int connectTimeout, int readTimeout) {
        String query = buildQuery(params, false);
        return postTextWithTimeout(uri, query, headers, connectTimeout, readTimeout);
    }

    //参数不编码的get请求
    public static String getParams(String uri, Map<String, Object> params) {
        return getParamsWithHeaders(uri, params, null);
    }

    public static String getParamsWithHeaders(String uri, Map<String, Object> params, Map<String, String> headers) {
        String query = buildQuery(params, false);
        return getTextWithHeaders(uri, query, headers);
    }

    public static String getParamsWithTimeout(String uri, Map<String, Object> params,
                                              Map<String, String> headers, int connectTimeout, int readTimeout) {
        // Encodes keys and values, unlike getParamsWithHeaders, which builds the same query
        // without encoding.
        String query = buildQuery(params, true);
        return getTextWithTimeout(uri, query, headers, connectTimeout, readTimeout);
    }

    /**
     * Returns the written file only for a 200 response. Any other status, or any exception,
     * returns null after logging.
     */
    public static File downloadFile(String dest, String url, int timeout) {
        HttpURLConnection conn = null;

        try {
            initSslContext();

            URL fileUrl = new URL(url);
            // The protocol is lower-cased before comparing, so mixed-case schemes still get the
            // HTTPS hostname verifier here, unlike the prefix test in sendRequest.
            if (fileUrl.getProtocol().toLowerCase().equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) fileUrl.openConnection();
                https.setHostnameVerifier(hostnameVerifier);
                conn = https;
            } else {
                conn = (HttpURLConnection) fileUrl.openConnection();
            }
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            // "identity" asks the server to send the body with no content coding.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestMethod("GET");
            conn.connect();

            // Only exactly 200 counts as success. A 206 or a redirect status also returns null,
            // and no file is created in those cases.
            if (200 == conn.getResponseCode()) {
                File file = new File(dest);
                try (InputStream is = conn.getInputStream();
                     FileOutputStream fos = new FileOutputStream(file)) {

                    int count = 0;
                    byte[] buffer = new byte[1024];

                    // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
                    // Try-with-resources closes both streams even if a write fails.
                    while ((count = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                }

                return file;
            } else {
                NeLog.debug("com.ralnenor.sdk", "文件未下载完");
                return null;
            }

        } catch (Exception ex) {
            NeLog.error("com.ralnenor.sdk", url + "," + ex.getMessage());
            return null;
        } finally {
            // The connection is let go on every path: success, another status or an error.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Joins pairs in map iteration order with "&". For {a=1, b="x y"} with encode true the result
     * is "a=1&b=x+y", because URLEncoder turns a space into "+". With encode false it is "a=1&b=x
     * y".
     */
    public static String buildQuery(Map<String, Object> parameters, boolean encode) {

        try {
            if (parameters != null && parameters.size() >= 1) {
                StringBuilder query = new StringBuilder();
                boolean first = true;

                for (String key : parameters.keySet()) {
                    if (first) {
                        //第一个参数前不拼接&
                        first = false;
                    } else {
                        query.append("&");
                    }
                    // String.valueOf turns a null value into the text "null", so {k=null} yields
                    // "k=null".
                    String value = String.valueOf(parameters.get(key));
                    if (encode) {
                        key = URLEncoder.encode(key, "UTF-8");
                        value = URLEncoder.encode(value, "UTF-8");
                    }

                    query.append(key).append("=").append(value);
                }
                return query.toString();
            }
        } catch (Exception ex) {
        }

        // Returns null for a null or empty map, and also when encoding throws, since the catch
        // above falls through to here.
        return null;
    }

    //使用系统默认的证书校验
    public static void initSslContext() {
        // Install an SSL context that uses the platform's default trust managers
        try {
            // Initialising with null key and trust managers makes the context use the platform
            // defaults. The result replaces the default factory for every HttpsURLConnection
            // created afterwards in the process. A failure is only printed, and the previous
            // default stays in place.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the platform default verifier on each call, so the hostname is checked against
     * the server certificate in the usual way.
     */
    public static HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Use the platform's default hostname check
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
}
