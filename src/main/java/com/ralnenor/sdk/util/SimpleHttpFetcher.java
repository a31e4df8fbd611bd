/*
 * Fetches a URL with a single GET request and returns the body decoded as UTF-8, or null for a
 * non-200 status, an empty body or any exception. Before each fetch it installs the same
 * default-trust SSL context used elsewhere in the package, and it applies the platform hostname
 * check to HTTPS connections.
 */
package com.ralnenor.sdk.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public class SimpleHttpFetcher {

	public static String fetchString(String url, int timeout){

		HttpURLConnection conn = null;
		
		try{
			// Installed before the connection is opened so that the new HttpsURLConnection uses
			// the fresh default factory.
			initSslContext();

			URL requestUrl = new URL(url);
			NeLog.d("com.ralnenor.sdk", url);
			if( requestUrl.getProtocol().toLowerCase().equals("https") ) {
				HttpsURLConnection https = (HttpsURLConnection)requestUrl.openConnection();
				https.setHostnameVerifier(hostnameVerifier);
				conn = https;
			} else {
				conn = (HttpURLConnection)requestUrl.openConnection();
			}
			// The single timeout value, in milliseconds, is used for both connecting and reading.
			conn.setConnectTimeout(timeout);
	        conn.setReadTimeout(timeout);
			conn.setRequestMethod("GET");
			conn.connect();
			
			NeLog.d("com.ralnenor.sdk", "" + conn.getResponseCode());
			
			if( 200 == conn.getResponseCode() ){
				InputStream is = conn.getInputStream();
		        StringBuilder result = new StringBuilder();  
		        try (BufferedReader br = new BufferedReader(  
		                new InputStreamReader(is, "UTF-8"))) {
		            String line = null;
		            // readLine strips line terminators, so a body of "a\nb" is returned as "ab".
		            while ((line = br.readLine()) != null) {
		                result.append(line);
		            }
		        }
		        
		        String content = result.toString();
		        
		        // An empty body is treated as a failure and returns null, the same result as a
		        // failed request.
		        if( null == content || "".equals(content) ){
		        	NeLog.d("com.ralnenor.sdk", "网络连接异常");
		        	return null;
		        }else{
		        	NeLog.d("com.ralnenor.sdk", content);
		            return content;
		        }
		        
			}else{
				NeLog.d("com.ralnenor.sdk", "网络读取失败");
				return null;
			}
			 
		}catch(SSLPeerUnverifiedException ex){
			NeLog.d("com.ralnenor.sdk", url + "," + ex.getMessage());
	    	return null;
		}catch(Exception ex){
			// Any other failure, such as a malformed URL or a timeout, is logged with the URL and
			// also yields null.
			NeLog.d("com.ralnenor.sdk", url + "," + ex.getMessage());
	    	return null;
	    }finally{
			// The connection is let go on every path, a failed status or read included.
			if( conn != null ){
				conn.disconnect();
			}
		}
    }
    
    /**
     * Delegates each check to the platform default verifier, so the hostname must match the server
     * certificate.
     */
    public final static HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            // Use the platform's default hostname check
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
    
    /**
     * Uses the platform default key and trust managers, and replaces the process-wide default
     * socket factory on each call.
     */
    public static void initSslContext() {
        // Install an SSL context that uses the platform's default trust managers
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
