/*
 * Builds a WebView in code as the whole content view and loads the "weburl" extra, with "webtitle"
 * as the window title; no other extras are read.
 */
package cn.lorvaria.balllolipop;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows the page at the "weburl" extra, titled by "webtitle". */
public class GGWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("webtitle"));
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("weburl"));
	}
}
