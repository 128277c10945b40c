/*
 * Shows the account screen: a transparent toolbar with a sign-out option, a greeting with the
 * saved phone number masked, and a button that opens AccountDetailAct. Sign-out goes through a
 * confirmation dialog that finishes the host activity and clears the stored preferences.
 */
package com.pelsavan.shengzhidai.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.app.GlobalConstant
import com.pelsavan.shengzhidai.presenter.MainPresenter
import com.pelsavan.shengzhidai.ui.activity.AccountDetailAct
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.ArmsUtils

import shengzhibao.pelsavan.commonsdk.utils.DeviceUtil
import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil

class AccountFragment : BaseFragment<MainPresenter>() {
    private var normalDialog: AlertDialog? = null

    override fun setupFragmentComponent(appComponent: AppComponent) {
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun setData(data: Any?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The toolbar gets top padding equal to the value DeviceUtil.getTitleBarHeight returns,
        // which shifts its contents down by that many pixels.
        val height = DeviceUtil.getTitleBarHeight(activity)
        view!!.findViewById<Toolbar>(R.id.public_toolbar).setPadding(0, height, 0, 0)
        view!!.findViewById<TextView>(R.id.public_toolbar_title).text = ArmsUtils.getString(activity, R.string.my_account)
        view!!.findViewById<Toolbar>(R.id.public_toolbar).setBackgroundColor(ArmsUtils.getColor(activity, R.color.public_transparent))
        view!!.findViewById<ImageView>(R.id.public_toolbar_option).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showSignOut()
            }
        })
        // Only the last four characters of the stored phone number are shown, after three
        // asterisks; for example "13800001234" becomes "hi，***1234!".
        val phoneNum = PreferenceUtil.getInstance().getString(GlobalConstant.PHONE)
        view!!.findViewById<TextView>(R.id.tv_user_phone).text =
                "hi，" + "***" +
                        phoneNum.subSequence(phoneNum.length - 4, phoneNum.length) + "!"

        view!!.findViewById<Button>(R.id.btn_account).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, AccountDetailAct::class.java))
            }
        })
    }

    /**
     * The dialog is built on the first call and cached in normalDialog, so later calls show the
     * same instance again; the cancel button has no listener and only dismisses it.
     */
    fun showSignOut() {
        if (normalDialog == null) {
            normalDialog = AlertDialog.Builder(requireContext())
                    .setMessage("退出应用?")
                    .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                        // The host activity is finished first and the preferences cleared
                        // afterwards; finish only schedules teardown, so the clear still runs
                        // within this callback.
                        override fun onClick(di: DialogInterface?, i: Int) {
                            activity!!.finish()
                            PreferenceUtil.getInstance().clearDate()
                        }
                    })
                    .setNeutralButton("取消", null)
                    .create()
        }
        normalDialog!!.show()
    }

    companion object {
        /**
         * 工厂方法创建Fragment
         */
        fun newInstance(): AccountFragment {
            // The arguments Bundle is left empty because this fragment reads nothing from it.
            val args = Bundle()
            val fragment = AccountFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
