package com.pelsavan.shengzhidai

import accountserver.AccountServer
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jess.arms.utils.ArmsUtils
import com.pelsavan.shengzhidai.model.service.CommonService
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil
import java.io.File
import java.net.URL

/**
 * Runs the app under Robolectric against the account server stand-in, started once on a free port;
 * the app's base-URL setting points at it.
 */
abstract class AppTest {
    companion object {
        lateinit var server: AccountServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (!::server.isInitialized) {
                server = AccountServer.start(0)
                System.setProperty("public_base_url", "http://localhost:${server.port}/")
            }
        }
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    val app get() = RuntimeEnvironment.getApplication()
    val prefs: PreferenceUtil get() = PreferenceUtil.getInstance()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
            Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (requests are answered on other threads). */
    fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun View.click() = assertEquals(true, performClick())

    fun Activity.click(id: Int) = findViewById<View>(id).click()

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /** The activity this one started last, as its class name. */
    fun Activity.started(): String? = shadowOf(this).nextStartedActivity?.component?.className

    fun Activity.startedIntent(): Intent = shadowOf(this).nextStartedActivity

    fun textsOf(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Writes a real small picture (a blue 20x10 PNG) where a camera or the album would leave it. */
    fun writePicture(file: File): File = file.apply {
        parentFile.mkdirs()
        outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The image view shows the picture that writePicture wrote. */
    fun assertShowsPicture(view: ImageView) = assertEquals(20 to Color.BLUE, (view.drawable as BitmapDrawable).bitmap.run { width to getPixel(0, 0) })

    /** A registered user, signed in through the app's own service as RegisterActivity does it. */
    fun signUp(mobile: String): String {
        val service = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager()
                .obtainRetrofitService(CommonService::class.java)
        URL("http://localhost:${server.port}/api/travel/account/getVerificationCodeImage?verifyId=$mobile").readBytes()
        service.getSmsCode(mapOf("mobile" to mobile, "verifyId" to mobile, "verifyCode" to server.captcha(mobile))).blockingFirst()
        val token = service.register(mapOf("mobile" to mobile, "code" to server.lastSmsCode(mobile))).blockingFirst().info
        prefs.putString("token", token)
        prefs.putString("phone", mobile)
        return token
    }
}
