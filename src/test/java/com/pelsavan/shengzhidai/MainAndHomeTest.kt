/*
 * Robolectric tests of the main screen. They cover switching between the home and account tabs,
 * the double back press to leave, and the home fragment's apply buttons and links. One test writes
 * an application flag through the same Retrofit service the app obtains from its component, then
 * waits for the home screen to relabel a button.
 */
package com.pelsavan.shengzhidai

import com.pelsavan.shengzhidai.model.service.CommonService
import com.pelsavan.shengzhidai.ui.activity.AuthActivity
import com.pelsavan.shengzhidai.ui.activity.AuthStateActivity
import com.pelsavan.shengzhidai.ui.activity.FeedbackAct
import com.pelsavan.shengzhidai.ui.activity.HowToTravelActivity
import com.pelsavan.shengzhidai.ui.activity.MainActivity
import com.pelsavan.shengzhidai.ui.activity.TravelCouponsAct
import com.pelsavan.shengzhidai.ui.fragment.AccountFragment
import com.pelsavan.shengzhidai.ui.fragment.HomeFragment
import android.widget.TextView
import com.jess.arms.utils.ArmsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainAndHomeTest : AppTest() {

    /**
     * A fragment counts as shown when it is added and not hidden, so a hidden fragment is left out
     * of the list.
     */
    private fun MainActivity.shown() = supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden }.map { it.javaClass }

    private fun MainActivity.tabColours() = listOf(R.id.rb_loan_application, R.id.rb_account).map { findViewById<TextView>(it).currentTextColor }

    @Test
    fun tabsSwitchBetweenHomeAndAccountAndFragmentsEndWithTheScreen() {
        prefs.putString("phone", "13800001234")
        // The controller is kept so the test can destroy the activity at the end.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        assertEquals(listOf(HomeFragment::class.java), main.shown())
        val colours = main.tabColours()
        // The selected and unselected tab colours differ, and switching tabs must swap them
        // exactly.
        assertNotEquals(colours[0], colours[1])
        main.click(R.id.rb_account)
        idle()
        assertEquals(listOf(AccountFragment::class.java), main.shown())
        assertEquals(colours.reversed(), main.tabColours())
        main.click(R.id.rb_loan_application)
        idle()
        assertEquals(listOf(HomeFragment::class.java), main.shown())
        assertEquals(colours, main.tabColours())
        // each destroyed fragment goes to the watcher that the app's lifecycle stored at start
        controller.destroy()
        assertTrue(main.isDestroyed)
    }

    @Test
    fun firstBackPressOnlyWarnsSecondLeaves() {
        val main = launch(MainActivity::class.java)
        // Both presses come with no clock advance between them.
        main.onBackPressed()
        assertEquals("再按一次退出省之贷", toast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun userFlagsFromServerRelabelApplyButtonsAndSendContinuingUsersToAuthState() {
        signUp("13900000001")
        // The Retrofit service comes from the app's own repository manager. blockingFirst waits
        // for the apply call to answer before main is opened.
        val service = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager().obtainRetrofitService(CommonService::class.java)
        assertTrue(service.apply(mapOf("flag" to "1")).blockingFirst().isSuccess)
        val main = launch(MainActivity::class.java)
        // Only button one takes the continue label. Button two keeps its own label, yet its click
        // now starts AuthStateActivity with flag 2.
        idleUntil("the relabelled button") { main.text(R.id.tv_apply_one) == "继续申请" }
        assertNotEquals("继续申请", main.text(R.id.tv_apply_two))
        main.click(R.id.tv_apply_two)
        val intent = main.startedIntent()
        assertEquals(AuthStateActivity::class.java.name, intent.component!!.className)
        assertEquals("2", intent.getStringExtra(AuthActivity.FLAG))
    }

    @Test
    fun homeLinksAndApplyButtonsOpenTheirScreens() {
        // A number with no apply call, so the same button opens AuthActivity instead.
        signUp("13900000002")
        val main = launch(MainActivity::class.java)
        main.click(R.id.tv_apply_two)
        val intent = main.startedIntent()
        assertEquals(AuthActivity::class.java.name, intent.component!!.className)
        assertEquals("2", intent.getStringExtra(AuthActivity.FLAG))
        // Two links lead to HowToTravelActivity. Each click is checked against the latest started
        // activity before the next click.
        val links = mapOf(R.id.tvHow2Travel to HowToTravelActivity::class.java, R.id.tv_strategy to HowToTravelActivity::class.java,
                R.id.tv_coupon to TravelCouponsAct::class.java, R.id.tv_feedback to FeedbackAct::class.java)
        for ((id, screen) in links) {
            main.click(id)
            assertEquals(screen.name, main.started())
        }
    }
}
