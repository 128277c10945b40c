package com.pelsavan.shengzhidai

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelsavan.shengzhidai.ui.activity.AccountDetailAct
import com.pelsavan.shengzhidai.ui.activity.AccountInfoActivity
import com.pelsavan.shengzhidai.ui.activity.MainActivity
import com.pelsavan.shengzhidai.ui.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {
    @Before
    fun signedIn() {
        prefs.putString("token", "t")
        prefs.putString("phone", "13800001234")
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun View.visible() = visibility == View.VISIBLE

    private fun ImageView.icon(background: Boolean = false) =
            shadowOf(if (background) this.background else drawable).createdFromResId

    @Test
    fun accountTabGreetsWithLastFourDigitsAndOpensDetail() {
        val main = launch(MainActivity::class.java)
        main.click(R.id.rb_account)
        idle()
        assertEquals("hi，***1234!", main.text(R.id.tv_user_phone))
        assertEquals("我的账户", main.text(R.id.public_toolbar_title))
        main.click(R.id.btn_account)
        assertEquals(AccountDetailAct::class.java.name, main.started())
    }

    @Test
    fun signOutAsksThenFinishesAndClearsPreferences() {
        val main = launch(MainActivity::class.java)
        main.click(R.id.rb_account)
        idle()
        main.click(R.id.public_toolbar_option)
        assertEquals("退出应用?", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(main.isFinishing)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
        assertEquals("", prefs.getString("token"))
        assertEquals("", prefs.getString("phone"))
    }

    @Test
    fun accountDetailTogglesPersonalInfoAndOpensProtocolAndVersion() {
        val detail = launch(AccountDetailAct::class.java)
        assertEquals("账户详情", detail.text(R.id.public_toolbar_title))
        val info = detail.findViewById<View>(R.id.ll_personal_info)
        val state = detail.findViewById<ImageView>(R.id.iv_state)
        detail.click(R.id.ll_personal_msg)
        assertTrue(info.visible())
        assertEquals(R.mipmap.icon_minus, state.icon())
        assertEquals("13800001234", detail.text(R.id.tv_user_phone))
        detail.click(R.id.ll_personal_msg)
        assertFalse(info.visible())
        assertEquals(R.mipmap.icon_add, state.icon())

        detail.click(R.id.ll_protocol)
        val intent = detail.startedIntent()
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("file:///android_asset/agree.html", intent.getStringExtra(WebViewActivity.URL))
        detail.click(R.id.ll_version_update)
        assertEquals("当前已是最新版本", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun accountInfoOpensOneSectionAtATimeWithIconsFollowing() {
        val info = launch(AccountInfoActivity::class.java)
        val sections = listOf(R.id.fl_user_info, R.id.fl_account_safety, R.id.fl_server_protocol, R.id.fl_contact_us)
        val contents = listOf(R.id.ll_user_content, R.id.ll_account_content, R.id.ll_protocol_content, R.id.ll_contact_content)
        val icons = listOf(R.id.iv_user_info, R.id.iv_account_safety, R.id.iv_relative_protocol, R.id.iv_contact_us)
        fun assertOpen(open: Int?) = contents.indices.forEach { i ->
            assertEquals("section $i", i == open, info.findViewById<View>(contents[i]).visible())
            assertEquals("icon $i", if (i == open) R.mipmap.icon_minus else R.mipmap.icon_add,
                    info.findViewById<ImageView>(icons[i]).icon(background = true).takeIf { it != 0 } ?: R.mipmap.icon_add)
        }
        assertOpen(null)
        for (i in sections.indices) {
            info.click(sections[i])
            assertOpen(i)
        }
        info.click(R.id.fl_user_info)
        assertOpen(0)
        info.click(R.id.fl_user_info)
        assertOpen(null)
    }
}
