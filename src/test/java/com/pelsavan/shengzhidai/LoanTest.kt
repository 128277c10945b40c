/*
 * Robolectric tests of the loan application flow. They cover the auth screen's four-step progress
 * (which step buttons are enabled and how the step labels are coloured), the popups its buttons
 * raise, and the photo-picking round trip. They also follow the chain from application state
 * through the two treaty screens to loan confirmation. Fragment-hosted screens are driven by
 * clicking inside the single visible fragment and then calling idle(). Popups are read back as the
 * application's latest popup window.
 */
package com.pelsavan.shengzhidai

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.pelsavan.shengzhidai.ui.activity.ConfirmTheLoanStateActivity
import com.pelsavan.shengzhidai.ui.activity.LoanAppliacitonStateActivity
import com.pelsavan.shengzhidai.ui.activity.LoanApplicationAuthActivity
import com.pelsavan.shengzhidai.ui.activity.LoanTreatyActivity
import com.pelsavan.shengzhidai.ui.activity.RepaymentTreatyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoanTest : AppTest() {
    /**
     * Gives only the most recent popup the application showed, so read it right after the tap that
     * opens it.
     */
    private fun popup(): PopupWindow = shadowOf(app).latestPopupWindow

    /** The view of the one fragment showing in the activity. */
    private fun FragmentActivity.shown(): View = supportFragmentManager.fragments.single { it.isVisible }.view!!

    /**
     * Idling after the click lets posted work, such as a fragment change, finish before the caller
     * asserts.
     */
    private fun FragmentActivity.tap(id: Int) = shown().findViewById<View>(id).click().also { idle() }

    private fun PopupWindow.tap(id: Int) = contentView.findViewById<View>(id).click().also { idle() }

    /**
     * Buttons up to and including step are disabled and later ones enabled. Labels up to step are
     * white and later ones pale. At step 2 the enabled states are false, false, true, true and the
     * colours are white, white, pale, pale.
     */
    private fun LoanApplicationAuthActivity.assertStep(step: Int) {
        val buttons = listOf(R.id.btn_step_one, R.id.btn_step_two, R.id.btn_step_three, R.id.btn_step_four)
        val texts = listOf(R.id.tv_idcard_auth, R.id.tv_phone_auth, R.id.tv_account_auth, R.id.tv_add_info)
        val white = app.getColor(R.color.white)
        val pale = app.getColor(R.color.public_color_fff0a2)
        assertEquals("enabled at step $step", (1..4).map { it > step }, buttons.map { findViewById<View>(it).isEnabled })
        assertEquals("colours at step $step", (1..4).map { if (it <= step) white else pale },
                texts.map { findViewById<TextView>(it).currentTextColor })
    }

    /**
     * The failure message lists every text in the shown fragment.
     */
    private fun FragmentActivity.shows(text: String) = assertTrue(textsOf(shown()).toString(), text in textsOf(shown()))

    /** Through id card, phone, fund and taobao to the education step. */
    private fun toEducationStep(): LoanApplicationAuthActivity {
        // The id card step advances only once its tips popup is confirmed. Phone then moves to
        // step 3, and the fund and taobao taps both stay on step 3.
        val loan = launch(LoanApplicationAuthActivity::class.java)
        loan.assertStep(1)
        loan.tap(R.id.btn_auth)
        val tips = popup()
        assertTrue(tips.isShowing)
        tips.tap(R.id.btn_makesure_submit)
        assertFalse(tips.isShowing)
        loan.assertStep(2)
        loan.shows("身份认证成功，请进行手机实名认证")
        loan.tap(R.id.btn_auth)
        loan.assertStep(3)
        loan.shows("手机认证成功")
        loan.tap(R.id.btn_auth)
        loan.shows("公积金认证成功")
        loan.tap(R.id.btn_auth)
        loan.shows("淘宝认证成功")
        loan.assertStep(3)
        return loan
    }

    /**
     * Step 4 is the more-information page. Submitting there starts the application-state screen
     * and finishes this one.
     */
    private fun LoanApplicationAuthActivity.submitsFromMoreInfo() {
        assertStep(4)
        shows("补充更多信息可提高审核通过率")
        tap(R.id.btn_submit_auth)
        assertEquals(LoanAppliacitonStateActivity::class.java.name, started())
        assertTrue(isFinishing)
    }

    @Test
    fun applicationStepsFromIdCardThroughAccountsToMoreInfoThenSubmits() {
        val loan = toEducationStep()
        // Tapping auth on the education step moves on to step 4.
        loan.tap(R.id.btn_auth)
        loan.submitsFromMoreInfo()
    }

    @Test
    fun skippingEducationGoesOnToMoreInfo() {
        val loan = toEducationStep()
        // Skipping shows a toast and reaches the same step 4 as passing does.
        loan.tap(R.id.btn_skip)
        assertEquals("跳过认证", toast())
        loan.submitsFromMoreInfo()
    }

    @Test
    fun eachPhotoSlotOpensItsPopupAndShowsThePickedPicture() {
        val loan = launch(LoanApplicationAuthActivity::class.java)
        // Maps each photo slot to the string its tips popup is titled with.
        val slots = mapOf(R.id.iv_idcard_font to R.string.idcard_font_tips,
                R.id.iv_idcard_back to R.string.idcard_back_tips, R.id.iv_idcard_with_user to R.string.idcard_user_tips)
        for ((slot, title) in slots) {
            loan.tap(slot)
            val pop = popup()
            assertTrue(pop.isShowing)
            assertEquals(app.getString(title), (pop.contentView.findViewById<TextView>(R.id.tv_pop_title)).text.toString())
            pop.tap(R.id.iv_dismiss)
            assertFalse(pop.isShowing)
            // The second tap on the slot gives the popup whose select-photo button is tapped next.
            loan.tap(slot)
            val pick = popup()
            // Selecting a photo starts an activity for a result. The test answers that same intent
            // with RESULT_OK and a file Uri of a picture it writes, reusing one cache file for all
            // slots.
            pick.tap(R.id.btn_selete_photo)
            val picture = writePicture(File(app.cacheDir, "p.png"))
            shadowOf(loan).receiveResult(loan.startedIntent(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            idle()
            assertFalse(pick.isShowing)
            assertShowsPicture(loan.shown().findViewById(slot))
        }
        // Picking photos leaves the progress at step 1.
        loan.assertStep(1)
    }

    @Test
    fun idCardTipsPopupClosesOrEditsWithoutAdvancingAndIsReusedForConfirm() {
        val loan = launch(LoanApplicationAuthActivity::class.java)
        loan.tap(R.id.btn_auth)
        val tips = popup()
        // Both the edit button and the dismiss button close the popup without leaving step 1.
        // Tapping auth again must show the very same PopupWindow.
        for (close in listOf(R.id.btn_update_info, R.id.iv_dismiss)) {
            tips.tap(close)
            assertFalse(tips.isShowing)
            loan.assertStep(1)
            loan.shows("请上传身份证照片")
            loan.tap(R.id.btn_auth)
            assertSame(tips, popup())
            assertTrue(tips.isShowing)
        }
        // Only confirming advances to step 2.
        tips.tap(R.id.btn_makesure_submit)
        loan.assertStep(2)
    }

    @Test
    fun stateShowsSuccessThenTreatiesLeadToLoanConfirmation() {
        val state = launch(LoanAppliacitonStateActivity::class.java)
        assertEquals("贷款申请", state.text(R.id.public_toolbar_title))
        state.tap(R.id.btn_watch_wechat)
        assertEquals("打开微信公众号", toast())
        state.tap(R.id.btn_watch_result)
        assertEquals("¥1999", state.shown().findViewById<TextView>(R.id.tv_loan_amount).text.toString())
        state.tap(R.id.btn_open_up_immediately)
        // Each treaty screen is launched with the intent the previous screen started, so any
        // extras that intent carries reach it.
        val loanTreaty = launch(LoanTreatyActivity::class.java, state.startedIntent())
        assertEquals("借款协议", loanTreaty.text(R.id.public_toolbar_title))
        assertEquals("审核已通过，请签署《借款协议》", loanTreaty.text(R.id.tv_sign_tips))
        // Treaty screens are clicked on the activity itself rather than inside a fragment.
        loanTreaty.click(R.id.btn_sign_immediately)
        val repaymentTreaty = launch(RepaymentTreatyActivity::class.java, loanTreaty.startedIntent())
        assertEquals("还款协议", repaymentTreaty.text(R.id.public_toolbar_title))
        assertEquals("请签署《还款协议》", repaymentTreaty.text(R.id.tv_sign_tips))
        repaymentTreaty.click(R.id.btn_sign_immediately)
        assertEquals(ConfirmTheLoanStateActivity::class.java.name, repaymentTreaty.started())
    }
}
