/*
 * Robolectric tests of registration. They cover the local checks of phone, captcha, SMS code and
 * agreement, the get-code countdown, and the round trip with the server. The server reports the
 * captcha for the screen's verifyId and the last SMS code it sent to a number. A right code stores
 * token and phone in prefs and opens main; wrong input shows the server's message.
 */
package com.pelsavan.shengzhidai

import android.widget.CheckBox
import android.widget.ImageView
import com.pelsavan.shengzhidai.ui.activity.MainActivity
import com.pelsavan.shengzhidai.ui.activity.RegisterActivity
import com.pelsavan.shengzhidai.ui.activity.WebViewActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RegisterTest : AppTest() {
    /**
     * Eleven digits. The countdown test types a ten-digit number to fail the phone check.
     */
    private val phone = "13800001234"

    /**
     * Every field is overwritten on each call, so each case starts from exactly the values given.
     */
    private fun RegisterActivity.fill(phone: String, captcha: String, sms: String, agree: Boolean) {
        type(R.id.et_phone, phone)
        type(R.id.etVerifyCode, captcha)
        type(R.id.etSmsCode, sms)
        findViewById<CheckBox>(R.id.cb_agree).isChecked = agree
    }

    /** The captcha that the stand-in drew for this screen's verifyId, once the screen shows its image. */
    private fun RegisterActivity.shownCaptcha(): String {
        // verifyId is private, so it is read by reflection. The server is asked for the captcha
        // text only after the screen has set its image.
        val verifyId = RegisterActivity::class.java.getDeclaredField("verifyId").apply { isAccessible = true }.get(this) as String
        idleUntil("the captcha image") { findViewById<ImageView>(R.id.iv_verifyCode).drawable != null }
        return server.captcha(verifyId).lowercase()
    }

    /** Types the shown captcha, asks the stand-in for an SMS code through the get-code button and returns the code it sent. */
    private fun RegisterActivity.requestCode(): String {
        type(R.id.etVerifyCode, shownCaptcha())
        // The code held before the click. Waiting for a different one keeps a code from an earlier
        // request from being returned.
        val before = server.lastSmsCode(phone)
        click(R.id.btnGetCode)
        idleUntil("the SMS code") { server.lastSmsCode(phone).let { it != null && it != before } }
        return server.lastSmsCode(phone)
    }

    @Test
    fun getCodeChecksPhoneAndCaptchaThenCountsDown() {
        val clock = TestScheduler()
        // Set before the screen is launched, so the countdown runs on clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val register = launch(RegisterActivity::class.java)
        register.fill("1380000123", "abcd", "", false)
        register.click(R.id.btnGetCode)
        assertEquals("请输入有效的手机号码", toast())
        register.fill(phone, "", "", false)
        register.click(R.id.btnGetCode)
        assertEquals("请输入图形验证码", toast())

        // The typed captcha is replaced by the shown one inside requestCode.
        register.fill(phone, "abcd", "", false)
        register.requestCode()
        // Runs the actions due at time zero, so the label reads 120 seconds. After 118 s it reads
        // 2. After 119 s the original label is back and the button is enabled again.
        clock.triggerActions()
        idle()
        assertEquals("120秒后重发", register.text(R.id.btnGetCode))
        assertFalse(register.findViewById<android.view.View>(R.id.btnGetCode).isEnabled)
        clock.advanceTimeBy(118, TimeUnit.SECONDS)
        idle()
        assertEquals("2秒后重发", register.text(R.id.btnGetCode))
        assertFalse(register.findViewById<android.view.View>(R.id.btnGetCode).isEnabled)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        assertEquals("获取验证码", register.text(R.id.btnGetCode))
        assertTrue(register.findViewById<android.view.View>(R.id.btnGetCode).isEnabled)
    }

    @Test
    fun wrongCaptchaShowsServerMessageAndSendsNoSmsCode() {
        val register = launch(RegisterActivity::class.java)
        val mobile = "13800005678"
        // Appending x makes the captcha wrong. A null last code for this number then means no SMS
        // was sent.
        register.fill(mobile, register.shownCaptcha() + "x", "", true)
        register.click(R.id.btnGetCode)
        idleUntil("the server's message") { toast() == "图形验证码错误" }
        assertNull(server.lastSmsCode(mobile))
    }

    @Test
    fun registerChecksPhoneCaptchaSmsCodeAndAgreementInOrder() {
        val register = launch(RegisterActivity::class.java)
        // Each case is valid up to the field under test, so the toast shows which check fails
        // first. The last case expects the agreement message even with a code that was never
        // requested.
        val cases = listOf(
                arrayOf("", "abcd", "123456", true) to "请输入有效的手机号码",
                arrayOf(phone, "", "123456", true) to "请输入图形验证码",
                arrayOf(phone, "abcd", "", true) to "请输入短信验证码",
                arrayOf(phone, "abcd", "123456", false) to "您没有同意服务协议")
        for ((input, message) in cases) {
            register.fill(input[0] as String, input[1] as String, input[2] as String, input[3] as Boolean)
            register.click(R.id.btnRegister)
            assertEquals(message, toast())
        }
        // No failing case may navigate.
        assertEquals(null, register.started())
    }

    @Test
    fun rightSmsCodeStoresTokenAndPhoneAndOpensMain() {
        val register = launch(RegisterActivity::class.java)
        register.fill(phone, "abcd", "", true)
        register.type(R.id.etSmsCode, register.requestCode())
        register.click(R.id.btnRegister)
        // Waits for a non-empty token, then checks that main was started and the phone stored.
        idleUntil("main to open") { prefs.getString("token").isNotEmpty() }
        assertEquals(MainActivity::class.java.name, register.started())
        assertTrue(register.isFinishing)
        assertEquals(phone, prefs.getString("phone"))
    }

    @Test
    fun wrongSmsCodeShowsServerMessageAndStoresNoToken() {
        val register = launch(RegisterActivity::class.java)
        register.fill(phone, "abcd", "", true)
        val code = register.requestCode()
        // Picks a code that differs from the one sent: 000000, unless that was the code sent, in
        // which case 111111.
        register.type(R.id.etSmsCode, if (code == "000000") "111111" else "000000")
        register.click(R.id.btnRegister)
        idleUntil("the server's message") { toast() == "短信验证码错误" }
        assertEquals("", prefs.getString("token"))
        assertEquals(null, register.started())
    }

    @Test
    fun agreementLinkOpensWebViewOnAgreement() {
        val register = launch(RegisterActivity::class.java)
        register.click(R.id.tv_service)
        val intent = register.startedIntent()
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        // The agreement opens a bundled asset page, with its title passed as an extra.
        assertEquals("file:///android_asset/agree.html", intent.getStringExtra(WebViewActivity.URL))
        assertEquals("服务协议", intent.getStringExtra(WebViewActivity.TITLE))
    }
}
