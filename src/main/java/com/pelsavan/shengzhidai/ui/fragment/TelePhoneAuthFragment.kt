/*
 * Inflates the fragment_telephone_auth layout and renders an HTML-formatted string resource into
 * tv_keep_auth. It reports taps on btn_auth to an optional listener. The listener is nullable, so
 * a tap before setTelephoneAuthSuccessCallBackListener is called does nothing rather than failing.
 * The component and data hooks are left empty.
 */
package com.pelsavan.shengzhidai.ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter

class TelePhoneAuthFragment : BaseFragment<IPresenter>() {
    companion object {
        fun newInstance(): TelePhoneAuthFragment {
            val args = Bundle()
            val fragment = TelePhoneAuthFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until the host registers one, and a later registration replaces the earlier one.
     */
    private var mListener: TelephoneAuthSuccenssCallBackListener? = null

    override fun setupFragmentComponent(appComponent: AppComponent) {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_telephone_auth, container, false)
    }

    override fun setData(data: Any?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        val tv_keep_auth = view!!.findViewById<TextView>(R.id.tv_keep_auth)
        // Html.fromHtml parses the resource's tags into styled spans, and context!! throws if the
        // fragment is detached.
        tv_keep_auth.text = Html.fromHtml(context!!.getString(R.string.please_do_realname_auth))
        view!!.findViewById<Button>(R.id.btn_auth)
                .setOnClickListener {
                    // The safe call skips the callback while no listener is set.
                    mListener?.onTelePhoneAuthSuccessCallBack()
                }
    }

    fun setTelephoneAuthSuccessCallBackListener(listener: TelephoneAuthSuccenssCallBackListener) {
        mListener = listener
    }

    interface TelephoneAuthSuccenssCallBackListener {
        fun onTelePhoneAuthSuccessCallBack()
    }
}
