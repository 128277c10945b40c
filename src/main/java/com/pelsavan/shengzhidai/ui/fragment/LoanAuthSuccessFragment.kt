/*
 * Shows an authorization success screen with a fixed loan amount. A button tap is forwarded to a
 * host-supplied OpenUpFundsStorageCallBackListener. The fragment holds no state besides that
 * listener, and it must be set before the button is tapped.
 */
package com.pelsavan.shengzhidai.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.utils.TextUtil
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter

class LoanAuthSuccessFragment : BaseFragment<IPresenter>() {
    /**
     * This is lateinit, so calling the button handler before setOpenUpFundsStorageCallBackListener
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var openUpFundsStorageCallBackListener: OpenUpFundsStorageCallBackListener

    override fun setupFragmentComponent(appComponent: AppComponent) {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_auth_success, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The amount is the fixed string ¥1999, passed to TextUtil together with the amount
        // TextView rather than taken from setData.
        TextUtil.setDiffSizeTextDefaultImp(requireView().findViewById<TextView>(R.id.tv_loan_amount), "¥1999")
        requireView().findViewById<Button>(R.id.btn_open_up_immediately).setOnClickListener {
            // The host decides what happens next; this fragment only forwards the tap.
            openUpFundsStorageCallBackListener.OnOpenUpFundsStorageCallBack()
        }
    }

    fun setOpenUpFundsStorageCallBackListener(listener: OpenUpFundsStorageCallBackListener) {
        openUpFundsStorageCallBackListener = listener
    }

    override fun setData(data: Any?) {

    }

    companion object {
        fun newInstance(): LoanAuthSuccessFragment {
            val args = Bundle()
            val fragment = LoanAuthSuccessFragment()
            fragment.setArguments(args)
            return fragment
        }
    }


    interface OpenUpFundsStorageCallBackListener {
        /**
         * The host implements this to react when the user asks to open up the funds storage.
         */
        fun OnOpenUpFundsStorageCallBack();
    }
}
