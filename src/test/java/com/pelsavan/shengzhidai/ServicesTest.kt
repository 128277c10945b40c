/*
 * Robolectric tests of four screens, each started through AppTest.launch, which also idles the
 * main looper, and checked through their views and the latest toast. The coupon test stores
 * apply_time in preferences before each launch, so each fresh coupon screen sees the value under
 * test. UnreachableServerTest points the base URL at a closed port before the app starts and swaps
 * RxJava's computation scheduler for a TestScheduler, so retry delays pass only when the test
 * moves that clock.
 */
package com.pelsavan.shengzhidai

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.pelsavan.shengzhidai.ui.activity.FeedbackAct
import com.pelsavan.shengzhidai.ui.activity.RegisterActivity
import com.pelsavan.shengzhidai.ui.activity.TravelCouponsAct
import com.pelsavan.shengzhidai.ui.activity.WebViewActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServicesTest : AppTest() {
    /**
     * One day in milliseconds, 86,400,000; the final 1000L makes the product a Long, so multiples
     * such as 3 * day stay Long.
     */
    private val day = 24 * 3600 * 1000L

    private fun couponRows(applyTime: Long): List<View> {
        prefs.putLong("apply_time", applyTime)
        val list = launch(TravelCouponsAct::class.java).findViewById<ListView>(R.id.listview)
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun couponsRunFromApplyTimeForTwoDaysThenExpire() {
        val applied = System.currentTimeMillis()
        val rows = couponRows(applied)
        val format = SimpleDateFormat("yyyy-MM-dd")
        assertEquals(listOf("88", "188", "288", "588"), rows.map { it.text(R.id.tv_coupon_money) })
        // The expected period runs from the apply day to two days later, as dates only, joined by
        // the dash in the string.
        val period = "有效期：${format.format(Date(applied))}——${format.format(Date(applied + 2 * day))}"
        for (row in rows) {
            assertEquals(period, row.text(R.id.tv_coupon_date))
            assertEquals("可使用", row.text(R.id.tv_coupon_state))
            assertTrue(row.findViewById<View>(R.id.tv_coupon_state).isEnabled)
        }
        rows[0].findViewById<View>(R.id.tv_coupon_state).performClick()
        assertEquals("申请通过后方可使用！", toast())

        // Applying three days back puts today one day past the two-day period, so the last row
        // must show the expired state with its state view disabled.
        val expired = couponRows(applied - 3 * day)
        assertEquals("已失效", expired[3].text(R.id.tv_coupon_state))
        assertFalse(expired[3].findViewById<View>(R.id.tv_coupon_state).isEnabled)
    }

    @Test
    fun feedbackTypePopupSetsTheTypeAndSubmitChecksInOrder() {
        val feedback = launch(FeedbackAct::class.java)
        // Submit is pressed again after each field is filled, so each toast shows the next check
        // in order: type, then message, then phone, then success.
        feedback.click(R.id.btn_submit)
        assertEquals("请选择意见类型", toast())
        feedback.click(R.id.tv_feedbak_type)
        // Choosing an entry in the latest PopupWindow must close it and copy that entry's label
        // into the type field.
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(R.id.tv_type_sugget).click()
        assertFalse(popup.isShowing)
        assertEquals("产品建议", feedback.text(R.id.tv_feedbak_type))
        feedback.click(R.id.btn_submit)
        assertEquals("请输入问题或建议", toast())
        feedback.type(R.id.et_msg, "希望增加更多线路")
        feedback.click(R.id.btn_submit)
        assertEquals("请输入联系电话", toast())
        feedback.type(R.id.et_phone, "13800001234")
        feedback.click(R.id.btn_submit)
        assertEquals("您已成功提交", toast())
    }

    @Test
    fun webViewLoadsTheUrlUnderTheTitle() {
        val intent = Intent(app, WebViewActivity::class.java)
                .putExtra(WebViewActivity.TITLE, "服务协议").putExtra(WebViewActivity.URL, "file:///android_asset/agree.html")
        val web = launch(WebViewActivity::class.java, intent)
        assertEquals("file:///android_asset/agree.html", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("服务协议", web.text(R.id.public_toolbar_title))
    }
}

/** The app's base URL points at a port where nothing listens (set before the app starts). */
@RunWith(RobolectricTestRunner::class)
class UnreachableServerTest : AppTest() {
    companion object {
        private var saved: String? = null

        @BeforeClass
        @JvmStatic
        fun pointAtDeadPort() {
            // AppTest's startServer runs before this, because JUnit runs a superclass's
            // @BeforeClass methods first, so the property already holds the live server's URL and
            // saved is not null when restore puts it back.
            saved = System.getProperty("public_base_url")
            // Binding port 0 picks a free port, and use closes the socket at once, so the URL
            // names a port where nothing listens.
            System.setProperty("public_base_url", "http://localhost:${ServerSocket(0).use { it.localPort }}/")
        }

        @AfterClass
        @JvmStatic
        fun restore() {
            System.setProperty("public_base_url", saved!!)
        }
    }

    @Test
    fun failedRequestIsRetriedThreeTimesTwoSecondsApartThenShown() {
        val clock = TestScheduler()
        // This is set before launch, so delays on the computation scheduler advance only with
        // advanceTimeBy; AppTest.resetRx undoes it after the test.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val register = launch(RegisterActivity::class.java)
        register.type(R.id.et_phone, "13800001234")
        register.type(R.id.etVerifyCode, "abcd")
        register.click(R.id.btnGetCode)
        // Each of the three rounds gives the refused request 300 ms to fail on its own thread,
        // idles the looper, checks that no error is shown yet, and moves the clock two seconds to
        // release the next try; the first attempt and the first two retries stay silent, and the
        // third retry's failure is the one shown.
        repeat(3) {
            Thread.sleep(300)
            idle()
            assertNull(toast())
            clock.advanceTimeBy(2, TimeUnit.SECONDS)
        }
        idleUntil("the error shown") { toast() == "网络不可用" }
    }
}
