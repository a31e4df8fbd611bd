/*
 * Shows a WeChat H5 pay page in a WebView and hands off to the WeChat app. onCreate inflates the
 * layout and enables JavaScript. It then loads the webUrl extra, sending the referer extra as its
 * Referer header. The WebView client sends the pay scheme to the system for a result and closes
 * the screen on any other URL. When the pay app returns, onActivityResult sets result code 8 and
 * finishes, so the starter's own onActivityResult runs.
 */
package com.ralnenor.sdk.pay.wechatpayh5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralnenor.sdk.R;

import java.util.HashMap;
import java.util.Map;

public class Wechatpayh5Activity extends Activity {
	
	/**
	 * Set to this in onCreate; the WebView client reaches the screen through it via getActivity.
	 */
	public Activity activity;

	public WebView webView;

	public WebViewClient webViewClient = new WebViewClient() {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only the WeChat pay scheme is handed to the system through ACTION_VIEW, for a result so
			// that onActivityResult closes this screen when the pay app returns. Returning true
			// stops the WebView from trying to load that URL itself.
			if (url.startsWith("weixin://wap/pay?")) {
		        Intent intent = new Intent();
		        intent.setAction(Intent.ACTION_VIEW);
		        intent.setData(Uri.parse(url));
		        try {
		            getActivity(Wechatpayh5Activity.this).startActivityForResult(intent, 8);
		        } catch (ActivityNotFoundException e) {
		            Toast.makeText(Wechatpayh5Activity.this, R.string.iswx_app_not_installed, Toast.LENGTH_LONG).show();
		        }
		        return true;
		    } else {
		    	// Any other URL finishes this screen, though the default super result still lets
		    	// the WebView go on loading it.
		    	getActivity(Wechatpayh5Activity.this).finish();
		        return super.shouldOverrideUrlLoading(view, url);
		    }
		}
	};

	public static Activity getActivity(Wechatpayh5Activity act) {
		return act.activity;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public final void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.clearCache(true);
		setFinishOnTouchOutside(false);//禁止点击屏幕关闭
	}
	
	public final void loadPayUrl() {
		String referer = getIntent().getStringExtra("referer");
		String webUrl = getIntent().getStringExtra("webUrl");
		Map<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("Referer", referer);
		webView.loadUrl(webUrl, extraHeaders);
	    webView.setWebViewClient(webViewClient);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 8 is set whatever the pay app returned; the requester's own handling decides
		// the outcome.
		setResult(8);
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		
		setContentView(R.layout.layout_wechat_h5_pay);
		webView = findViewById(R.id.wv_pay);
		initWebView();
		loadPayUrl();
	}	
}
