/*
 * Robolectric tests of the launcher screen. Each test swaps RxJava's computation scheduler for a
 * TestScheduler and builds the manifest's launcher activity. It then moves that clock by hand to
 * check which screen the splash starts after two seconds, and whether a stored token changes that
 * screen.
 */
package com.pelsavan.shengzhidai

import com.pelsavan.shengzhidai.ui.activity.MainActivity
import com.pelsavan.shengzhidai.ui.activity.RegisterActivity
import com.pelsavan.shengzhidai.ui.activity.SplashActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppTest() {
    /**
     * Computation-scheduler time moves only when a test advances this clock.
     */
    private val clock = TestScheduler()

    /** Starts the manifest's launcher activity and lets the splash's timer run for [millis]. */
    private fun startApp(): Pair<SplashActivity, Long> {
        // Installed before the activity is built, so any timer the splash puts on the computation
        // scheduler runs on clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The wall-clock milliseconds spent building the splash are returned with it, and the
        // first test subtracts them from its first advance.
        val before = System.currentTimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        return splash to System.currentTimeMillis() - before
    }

    @Test
    fun launcherWaitsTwoSecondsThenOpensRegisterWithoutToken() {
        val (splash, elapsed) = startApp()
        // The two advances add up to 2000 ms. With elapsed 30, the clock first goes to 1969 ms,
        // where nothing may be started yet, then 31 ms more to exactly 2000.
        clock.advanceTimeBy(2000 - elapsed - 1, TimeUnit.MILLISECONDS)
        idle()
        assertNull(splash.started())
        clock.advanceTimeBy(elapsed + 1, TimeUnit.MILLISECONDS)
        idle()
        assertEquals(RegisterActivity::class.java.name, splash.started())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun launcherOpensMainWithStoredToken() {
        // Written before startApp, so the token is already in prefs when the splash is created.
        prefs.putString("token", "stored")
        val (splash, _) = startApp()
        clock.advanceTimeBy(2000, TimeUnit.MILLISECONDS)
        idle()
        assertEquals(MainActivity::class.java.name, splash.started())
    }
}
