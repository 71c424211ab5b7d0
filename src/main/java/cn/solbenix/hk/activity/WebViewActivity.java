/*
 * Shows a web page whose title and URL come from the starting intent. initListeners reads them and
 * calls loadPage, which enables JavaScript and zoom and sets the chrome and page clients. The back
 * key walks the page history before leaving.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgentJSInterface;

import cn.solbenix.hk.R;
import cn.solbenix.hk.view.dialog.ConfirmDialog;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private String url;
    ProgressBar progressBar;
    /**
     * Callers put the extras under these keys. An empty or missing title leaves the title
     * unchanged, and an empty or missing URL loads nothing.
     */
    public static String titleKey = "WEBVIEW_TITLE_KEY";
    public static String urlKey = "WEBVIEW_URL_KEY";
    public ConfirmDialog dialDialog;

    private void loadPage(String url) {
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        //清楚WEB缓存
        webView.clearCache(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setWebViewClient(new WebViewUrlClient(this));
    }

    @Override
    protected void initViews() {
        progressBar = (ProgressBar) this.findViewById(R.id.webviewLoadingBar);
        webView = (WebView) this.findViewById(R.id.web);
        // Registers the Umeng analytics JavaScript bridge with a new plain WebChromeClient;
        // loadPage later sets WebViewChromeClient on the view.
        new MobclickAgentJSInterface(this, webView, new WebChromeClient());
    }

    @Override
    protected void initListeners() {
        Intent i = this.getIntent();
        String title = i.getStringExtra(titleKey);
        this.url = i.getStringExtra(urlKey);

        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }

        if (!TextUtils.isEmpty(this.url)) {
            loadPage(this.url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webview);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history steps back inside the page and consumes the key. Back without history
        // finishes the activity and still passes the key on.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }
    }
}
