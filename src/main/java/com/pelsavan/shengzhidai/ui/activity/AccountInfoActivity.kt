/*
 * Runs an accordion of four sections (user info, account safety, protocol, contact), each with a
 * header frame, a content block and an icon. All four headers feed one handler that flips the
 * tapped section's open flag. Opening a section hides the other three blocks, clears their flags
 * and resets their icons, while closing hides only its own block, so at most one section is open
 * at a time. The boolean fields mirror content visibility and must stay in step with it.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils

import kotlinx.android.synthetic.main.activity_account_info.*

class AccountInfoActivity : BaseActivity<IPresenter>() {
    // Each flag is true exactly while its content block is visible, and openLayout reads it to
    // decide whether the next tap opens or closes.
    private var isUserInfoLayoutOpen : Boolean = false // 用户信息
    private var isAccountSafetyLayoutOpen : Boolean = false// 账户安全
    private var isProtocolLayoutOpen : Boolean = false// 相关协议

    private var isContactLayoutOpen : Boolean = false// 联系我们

    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = ArmsUtils.getString(this, R.string.account_detail)
        // All blocks start hidden to match the flags starting false; a block left visible here
        // would need two taps to close, since the first tap would flip its flag to true and only
        // change its icon.
        ll_user_content.visibility = View.GONE
        ll_account_content.visibility = View.GONE
        ll_protocol_content.visibility = View.GONE
        ll_contact_content.visibility = View.GONE

        fl_user_info.setOnClickListener {
            openLayout(fl_user_info)
        }
        fl_account_safety.setOnClickListener {
            openLayout(fl_account_safety)
        }
        fl_server_protocol.setOnClickListener {
            openLayout(fl_server_protocol)
        }
        fl_contact_us.setOnClickListener {
            openLayout(fl_contact_us)
        }
    }

    // Matches the tapped frame against the four header views, and a frame that is none of them
    // changes nothing. Example: with user info open, tapping account safety sets its flag true,
    // shows its block, hides the user block, sets the user flag false and restores icon_add on the
    // user header. Tapping account safety again only hides its own block, leaving all four closed.
    private fun openLayout(viewGroup: FrameLayout) {
        when (viewGroup) {
            fl_user_info -> {
                isUserInfoLayoutOpen = !isUserInfoLayoutOpen
                iv_user_info.setBackgroundResource(if (isUserInfoLayoutOpen) R.mipmap.icon_minus else R.mipmap.icon_add)
                if (isUserInfoLayoutOpen) {
                    ll_user_content.visibility = View.VISIBLE
                    ll_account_content.visibility = View.GONE
                    ll_protocol_content.visibility = View.GONE
                    ll_contact_content.visibility = View.GONE

                    // The other flags are cleared along with their blocks; otherwise a later tap
                    // on one of those headers would read a stale true and "close" an already
                    // hidden block, costing an extra tap.
                    isAccountSafetyLayoutOpen = false
                    isProtocolLayoutOpen = false
                    isContactLayoutOpen = false

                    iv_account_safety.setBackgroundResource(R.mipmap.icon_add)
                    iv_relative_protocol.setBackgroundResource(R.mipmap.icon_add)
                    iv_contact_us.setBackgroundResource(R.mipmap.icon_add)

                } else {
                    // Closing touches only this block, because the others are already hidden
                    // whenever this one was open.
                    ll_user_content.visibility = View.GONE
                }
            }
            fl_account_safety -> {
                isAccountSafetyLayoutOpen = !isAccountSafetyLayoutOpen
                iv_account_safety.setBackgroundResource(if (isAccountSafetyLayoutOpen) R.mipmap.icon_minus else R.mipmap.icon_add)
                if (isAccountSafetyLayoutOpen) {
                    ll_account_content.visibility = View.VISIBLE
                    ll_user_content.visibility = View.GONE
                    ll_protocol_content.visibility = View.GONE
                    ll_contact_content.visibility = View.GONE

                    isUserInfoLayoutOpen = false
                    isProtocolLayoutOpen = false
                    isContactLayoutOpen = false

                    iv_user_info.setBackgroundResource(R.mipmap.icon_add)
                    iv_relative_protocol.setBackgroundResource(R.mipmap.icon_add)
                    iv_contact_us.setBackgroundResource(R.mipmap.icon_add)

                } else {
                    ll_account_content.visibility = View.GONE
                }
            }
            // Same steps as the branches above, with icon resets placed before flag resets; the
            // order has no effect because neither depends on the other.
            fl_server_protocol-> {
                isProtocolLayoutOpen = !isProtocolLayoutOpen
                iv_relative_protocol.setBackgroundResource(if (isProtocolLayoutOpen) R.mipmap.icon_minus else R.mipmap.icon_add)
                if (isProtocolLayoutOpen) {
                    ll_protocol_content.visibility = View.VISIBLE
                    ll_user_content.visibility = View.GONE
                    ll_account_content.visibility = View.GONE
                    ll_contact_content.visibility = View.GONE

                    iv_user_info.setBackgroundResource(R.mipmap.icon_add)
                    iv_account_safety.setBackgroundResource(R.mipmap.icon_add)
                    iv_contact_us.setBackgroundResource(R.mipmap.icon_add)

                    isUserInfoLayoutOpen = false
                    isContactLayoutOpen = false
                    isAccountSafetyLayoutOpen = false

                } else {
                    ll_protocol_content.visibility = View.GONE
                }
            }
            fl_contact_us -> {
                isContactLayoutOpen = !isContactLayoutOpen
                iv_contact_us.setBackgroundResource(if (isContactLayoutOpen) R.mipmap.icon_minus else R.mipmap.icon_add)
                if (isContactLayoutOpen) {
                    ll_contact_content.visibility = View.VISIBLE
                    ll_user_content.visibility = View.GONE
                    ll_account_content.visibility = View.GONE
                    ll_protocol_content.visibility = View.GONE

                    isUserInfoLayoutOpen = false
                    isProtocolLayoutOpen = false
                    isAccountSafetyLayoutOpen = false

                    iv_user_info.setBackgroundResource(R.mipmap.icon_add)
                    iv_relative_protocol.setBackgroundResource(R.mipmap.icon_add)
                    iv_account_safety.setBackgroundResource(R.mipmap.icon_add)

                } else {
                    ll_contact_content.visibility = View.GONE
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_account_info
    }
}
