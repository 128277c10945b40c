/*
 * Builds a CustomDialog without a context over a freshly launched screen, then checks that it is
 * the latest shown dialog, rests on that screen, shows the layout's text, and calls the dismiss
 * listener once, only on dismiss.
 */
package com.pelsavan.shengzhidai.view

import android.content.ContextWrapper
import com.pelsavan.shengzhidai.AppTest
import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.ui.activity.RepaymentAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

// In this package because CustomDialog's listener interfaces are package-private.
@RunWith(RobolectricTestRunner::class)
class CustomDialogTest : AppTest() {
    @Test
    fun showsItsLayoutOverTheCurrentScreenAndReportsDismiss() {
        val screen = launch(RepaymentAuthActivity::class.java)
        var dismissed = 0
        val dialog = CustomDialog.builder().layoutResId(R.layout.pop_cost_tips)
                .onCustomDialogDismiss { dismissed++ }.build()
        dialog.show()
        idle()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertTrue(dialog.isShowing)
        // The builder was given no context, yet the test expects the dialog's wrapped base context
        // to be the screen launched just before.
        assertSame(screen, (dialog.context as ContextWrapper).baseContext)
        assertTrue("费用说明" in textsOf(dialog.window!!.decorView))
        assertEquals(0, dismissed)
        dialog.dismiss()
        assertFalse(dialog.isShowing)
        assertEquals(1, dismissed)
    }
}
