/*
 * Inflates the fragment_more_info layout and forwards each tap on its submit button to a listener
 * that the host supplies. The listener field is lateinit, so setAuthSubmitCallBackListener must be
 * called before the first tap. A tap before that throws UninitializedPropertyAccessException. No
 * component setup or incoming data is handled here.
 */
package com.pelsavan.shengzhidai.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter

class MoreInfoFragment : BaseFragment<IPresenter>() {
    companion object {
        fun newInstance(): MoreInfoFragment {
            val args = Bundle()
            val fragment = MoreInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds no value until the setter runs, and reading it earlier throws.
     */
    private lateinit var authSubmitCallBackListener: AuthSubmitCallBackListener

    override fun setupFragmentComponent(appComponent: AppComponent) {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_more_info, container, false)
    }

    override fun setData(data: Any?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // view!! throws if the fragment has no view when this runs.
        view!!.findViewById<Button>(R.id.btn_submit_auth)
                .setOnClickListener { authSubmitCallBackListener.OnAuthSubmitCallBack() }
    }

    fun setAuthSubmitCallBackListener(authSubmitCallBackListener: AuthSubmitCallBackListener) {
        this.authSubmitCallBackListener = authSubmitCallBackListener
    }

    interface AuthSubmitCallBackListener {
        fun OnAuthSubmitCallBack()
    }
}
