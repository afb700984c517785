/*
 * Web page screen driven entirely by its launch extras. initData reads the title, the address and
 * optional search words, turns on JavaScript and DOM storage, then loads the page. When no title
 * extra is given, the page's own title fills the toolbar as it arrives. Back steps through the
 * page history before leaving, and the web view is destroyed along with the activity.
 */
package com.hh.unlock.mvp.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.hh.unlock.R;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

/**
 * 网页: shows the page of the "url" extra (or "url_data"), with the search words of "q" as its q
 * parameter when given, titled by "title" or else by the page's own title.
 */
public class WebviewActivity extends BaseActivity<IPresenter> {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_webview;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Falls back to an empty bundle when the activity is launched with no extras, so each
        // lookup below returns null instead of failing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String title = extras.getString("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // "url" wins, and "url_data" is only the default used when "url" is absent. If neither is
        // present, url stays null and no page is loaded.
        String url = extras.getString("url", extras.getString("url_data"));
        String q = extras.getString("q");
        if (url != null && q != null) {
            // Adds q to the address's query, encoded by Uri. For example, "/s" with q "lock"
            // becomes "/s?q=lock".
            url = Uri.parse(url).buildUpon().appendQueryParameter("q", q).build().toString();
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the extra captured in initData, so a given title is never replaced by
                // the page's title. The null check skips a title that arrives after the view field
                // has been cleared.
                if (TextUtils.isEmpty(title) && mToolbarTitle != null) {
                    mToolbarTitle.setText(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through pages opened inside this web view first, and closes the screen only
        // when there is no earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view before the base onDestroy runs, while the field still holds it.
        mWebView.destroy();
        super.onDestroy();
    }
}
