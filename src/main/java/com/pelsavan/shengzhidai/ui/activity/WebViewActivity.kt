/*
 * Shows a web page whose title and URL arrive as intent extras, written by the companion
 * startActivity and read back in initData. initData configures the WebView settings before loading
 * the URL. onDestroy blanks the page, clears history, detaches the view from its parent and
 * destroys it, all before the superclass teardown.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebSettings
import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity: BaseActivity<IPresenter>() {

    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_webview
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 获取跳转数据
        var title=intent.getStringExtra(TITLE)
        // A missing extra gives null here, and that null is passed on to setTitle and loadUrl.
        var url=intent.getStringExtra(URL)
        setTitle(title)
        val webSettings: WebSettings = webView.settings
        //禁用放缩
        webSettings.setSupportZoom(false)
        //设置使用广泛视野
        webSettings.setUseWideViewPort(true)
        //设置自适应屏幕（缩小到整个页面）
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setDefaultTextEncodingName("utf-8")
        webSettings.setLoadsImagesAutomatically(true)
        //加载web资源
        webView.loadUrl(url)
    }

    companion object {
        /**
         * These keys must match between startActivity and initData, or the extras come back null.
         */
        val TITLE = "title"
        val URL = "url"
        /**
         * @param title 标题
         * @param url   地址
         */
        fun startActivity(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(URL, url)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        if (webView != null) {
            // Loading an empty HTML page first clears the current content before the WebView is
            // destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            (webView.parent as ViewGroup).removeView(webView)
            // The WebView is destroyed only after it has been removed from its parent.
            webView.destroy()
        }
        super.onDestroy()
    }

}
