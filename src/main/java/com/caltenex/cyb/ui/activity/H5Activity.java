/*
 * Shows a web page in an in-app WebView under a title bar with a back arrow. initView chooses the
 * source: a non-empty "url" extra loads at once; otherwise the "key" extra goes to H5Presenter,
 * whose success callback hands back the URL to load and whose error callback shows a toast. The
 * page's title replaces the title bar text as soon as WebChromeClient reports it.
 */
package com.caltenex.cyb.ui.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseActivity;
import com.caltenex.cyb.contract.H5Contract;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.presenter.H5Presenter;

/**
 * h5界面：extra "url" 直接打开；extra "key" 先从服务端取出对应的网址再打开
 */
public class H5Activity extends BaseActivity<H5Presenter> implements H5Contract.View {

    private TitleBarView titleBar;
    private WebView wvH5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initPresenter() {
        // Must be set here so BaseActivity attaches the view before initView calls
        // toGetDictionary.
        mPresenter = new H5Presenter();
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        wvH5 = findViewById(R.id.wv_h5);
        initTitleBar();
        initWebView();

        String url = getIntent().getStringExtra("url");
        // An empty string counts as missing, so it also falls back to the key lookup.
        if (!TextUtils.isEmpty(url)) {
            wvH5.loadUrl(url);
        } else {
            mPresenter.toGetDictionary(getIntent().getStringExtra("key"));
        }
    }

    private void initTitleBar() {
        titleBar.setLeftTextDrawable(R.mipmap.home_icon_return)
                .setOnLeftTextClickListener(view -> finish());
    }

    private void initWebView() {
        wvH5.getSettings().setJavaScriptEnabled(true);
        wvH5.getSettings().setDomStorageEnabled(true);
        // Links open in this WebView instead of the browser.
        wvH5.setWebViewClient(new WebViewClient());
        // The page's own title is shown in the title bar.
        wvH5.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // WebChromeClient callbacks run on the UI thread, so the title bar can be updated
                // directly.
                titleBar.setTitleMainText(title);
            }
        });
    }

    @Override
    public void getDictionarySuccess(String data) {
        wvH5.loadUrl(data);
    }

    @Override
    public void getDictionaryError() {
        Toast.makeText(baseContext, "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Login results are ignored on this screen.
     */
    @Override
    public void loginSuccess(UserEntity user) {

    }

    @Override
    public void loginError() {

    }
}
