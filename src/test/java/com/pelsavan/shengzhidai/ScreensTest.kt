/*
 * Robolectric tests of smaller screens. They cover the repayment and spread-plan popups, opened by
 * buttons or the toolbar title and closed by their close button, and screens that only show titles
 * and text. They also check the failure screen's apply-again button and the filter list adapter's
 * row reuse. Popups are read back as the application's latest popup window and checked by the
 * texts they hold.
 */
package com.pelsavan.shengzhidai

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.pelsavan.shengzhidai.model.entity.FilterEntity
import com.pelsavan.shengzhidai.ui.activity.ConfirmTheLoanStateActivity
import com.pelsavan.shengzhidai.ui.activity.HowToTravelActivity
import com.pelsavan.shengzhidai.ui.activity.LoanApplicationAuthActivity
import com.pelsavan.shengzhidai.ui.activity.LoanApplyFailActivity
import com.pelsavan.shengzhidai.ui.activity.RepaymentActivity
import com.pelsavan.shengzhidai.ui.activity.RepaymentAuthActivity
import com.pelsavan.shengzhidai.ui.activity.SpreadLoanPlanActivity
import com.pelsavan.shengzhidai.ui.activity.WithdrawActivity
import com.pelsavan.shengzhidai.ui.adapter.FilterListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest : AppTest() {
    private fun popup(): PopupWindow = shadowOf(app).latestPopupWindow

    /** Clicks [id] on [screen] and returns the popup it showed, checking it holds [text]. */
    private fun open(screen: Activity, id: Int, text: String): PopupWindow {
        screen.click(id)
        idle()
        return popup().also {
            assertTrue(it.isShowing)
            assertTrue(textsOf(it.contentView).toString(), text in textsOf(it.contentView))
        }
    }

    private fun PopupWindow.close() {
        contentView.findViewById<View>(R.id.ib_close).click()
        idle()
        assertFalse(isShowing)
    }

    @Test
    fun repaymentButtonsOpenTheirPopupsAndCloseButtonsCloseThem() {
        val repayment = launch(RepaymentActivity::class.java)
        assertEquals("去还款", repayment.text(R.id.public_toolbar_title))
        open(repayment, R.id.btn_repayment, "还款金额将从您绑定的银行卡中扣除，请确保余额充足。").close()
        open(repayment, R.id.btn_recharge, "还款金额不足，请充值后再还款。").close()
        open(repayment, R.id.btn_prepayment, "提前结清需一次性归还全部剩余本金。")
    }

    @Test
    fun closedRepaymentPopupReopensAsTheSameWindowAndClosesAgain() {
        val repayment = launch(RepaymentActivity::class.java)
        val first = open(repayment, R.id.btn_repayment, "还款")
        first.close()
        // Closing keeps the window: the same PopupWindow is shown again on the next click.
        assertSame(first, open(repayment, R.id.btn_repayment, "还款"))
        first.close()
    }

    @Test
    fun spreadPlanTitleOpensWarmTipsAndCostOpensClosableCostTips() {
        val plan = launch(SpreadLoanPlanActivity::class.java)
        val title = plan.findViewById<TextView>(R.id.public_toolbar_title)
        assertEquals("分期还款计划", title.text.toString())
        // Index 2 is the right-hand compound drawable, which the title must carry.
        assertNotNull(title.compoundDrawables[2])
        // The title's popup is not closed, so the cost popup opened next becomes the latest one.
        open(plan, R.id.public_toolbar_title, "分期还款计划仅供参考，实际以借款协议为准。")
        open(plan, R.id.tv_cost, "分期费用按每期待还本金计算，提前结清不收取剩余期数的费用。").close()
    }

    @Test
    fun staticScreensShowTitlesAndTexts() {
        // Each screen with its expected toolbar title (or null to skip that check) and a text that
        // must appear somewhere on it.
        val screens = listOf(
                WithdrawActivity::class.java to listOf("去提现", "1-3个工作日"),
                HowToTravelActivity::class.java to listOf("如何出行", "3. 选择出行线路"),
                LoanApplyFailActivity::class.java to listOf("贷款申请", "很抱歉，您的贷款申请未通过审核"),
                ConfirmTheLoanStateActivity::class.java to listOf("申请放款", "放款申请已提交"),
                RepaymentAuthActivity::class.java to listOf(null, "授权后将在还款日从您的账户自动扣款。"))
        for ((cls, expected) in screens) {
            val screen = launch(cls)
            // All texts under the decor view are joined into one string, and the expected text is
            // looked for as a substring of it.
            val all = textsOf(screen.window.decorView).joinToString("|")
            expected[0]?.let { assertEquals(cls.simpleName, it, screen.text(R.id.public_toolbar_title)) }
            assertTrue("${cls.simpleName}: $all", expected[1]!! in all)
            // Any '<' in the shown text fails the test, catching markup shown as raw characters.
            assertFalse("${cls.simpleName} shows markup: $all", "<" in all)
        }
        val fail = launch(LoanApplyFailActivity::class.java)
        // Applying again starts the auth screen and finishes the failure screen.
        fail.click(R.id.btn_apply_loan_again)
        assertEquals(LoanApplicationAuthActivity::class.java.name, fail.started())
        assertTrue(fail.isFinishing)
    }

    @Test
    fun filterRowLooksFollowOnlyItsEntryWhenRowsAreReused() {
        val adapter = FilterListAdapter(app, arrayListOf(FilterEntity("近一周", true), FilterEntity("近一月", false)))
        val parent = FrameLayout(app)
        val row = adapter.getView(0, null, parent)
        // The entry built with true has a primary background, white text and a visible flag.
        assertRow(row, "近一周", R.color.public_colorPrimary, R.color.white, View.VISIBLE)
        // Passing the row back as convertView must return the same view. Every look must then
        // follow the second entry (white background, grey text, hidden flag), with none left over
        // from the first.
        assertSame(row, adapter.getView(1, row, parent))
        assertRow(row, "近一月", R.color.white, R.color.public_text_light_grey, View.GONE)
    }

    private fun assertRow(row: View, text: String, background: Int, textColour: Int, flag: Int) {
        val content = row.findViewById<TextView>(R.id.tv_content)
        assertEquals(text, content.text.toString())
        // The container background must be a ColorDrawable for its colour to be read.
        assertEquals(app.getColor(background), (row.findViewById<View>(R.id.ll_container).background as ColorDrawable).color)
        assertEquals(app.getColor(textColour), content.currentTextColor)
        assertEquals(flag, row.findViewById<View>(R.id.iv_item_flag).visibility)
    }
}
