package com.pelsavan.shengzhidai

import accountserver.AccountServer
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): under Robolectric, the Android host here, it
 * starts the account server stand-in where the app's base-URL setting points, opens the manifest's
 * launcher activity, lets the splash run out, then prints the screen that shows and its texts and
 * draws it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val baseUrl = System.getProperty("public_base_url", app.getString(R.string.public_base_url))
        val server = AccountServer.start(Uri.parse(baseUrl).port)
        try {
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val splash = open(launcher.component!!.className, launcher)
            val end = System.currentTimeMillis() + 10_000
            var next = shadowOf(splash).nextStartedActivity
            while (next == null && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(splash).nextStartedActivity
            }
            val screen = open(next!!.component!!.className, next)
            // lets pictures that come over the network (the register screen's captcha) arrive
            repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
            println("Account server stand-in on $baseUrl")
            println("Screen: ${screen.javaClass.simpleName}")
            texts(screen.window.decorView).forEach { println("  $it") }
            val decor = screen.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/start-screen.png")
        } finally {
            server.stop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(className: String, intent: android.content.Intent): Activity =
            Robolectric.buildActivity(Class.forName(className) as Class<Activity>, intent).setup().get()
                    .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf("${view.javaClass.simpleName}: " + (if (view.text.isEmpty()) "(${view.hint ?: ""})" else view.text))
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
