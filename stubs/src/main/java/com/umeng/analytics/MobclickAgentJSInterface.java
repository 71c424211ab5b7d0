// Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgentJSInterface), which can't
// be had here: counts nothing from the page; it only hands the page's chrome client to the
// WebView, as the real one does around its own.
package com.umeng.analytics;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MobclickAgentJSInterface {

    public MobclickAgentJSInterface(Context context, WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
