/*
 * Reuses the loan application layout but gives its two buttons behavior. The result button hands
 * control to a host-supplied WatchAuthResultCallBackListener. The other button shows a fixed
 * toast.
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
import com.jess.arms.utils.ArmsUtils

class LoanAuthResultFragment : BaseFragment<IPresenter>() {
    /**
     * This is lateinit, so setWatchAuthResultCallBackListener must run before the result button is
     * tapped, or the tap throws.
     */
    private lateinit var mListner: WatchAuthResultCallBackListener

    override fun setupFragmentComponent(appComponent: AppComponent) {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The same layout as LoanApplicationFragment, which is why the btn_watch_result and
        // btn_watch_wechat ids below resolve.
        return inflater.inflate(R.layout.fragment_loan_application, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {

        requireView().findViewById<Button>(R.id.btn_watch_result).setOnClickListener {
            // Navigation is left to the host; this fragment only signals the tap.
            mListner.onWatchAuthResultCallBack()
        }

        requireView().findViewById<Button>(R.id.btn_watch_wechat).setOnClickListener {
            // Shows a fixed text toast; no other action is taken here.
            ArmsUtils.makeText(activity, "打开微信公众号")
        }
    }

    override fun setData(data: Any?) {

    }

    fun setWatchAuthResultCallBackListener(listener: WatchAuthResultCallBackListener) {
        mListner = listener
    }


    interface WatchAuthResultCallBackListener {
        fun onWatchAuthResultCallBack();
    }

    companion object {
        fun newInstance(): LoanAuthResultFragment {
            val args = Bundle()
            val fragment = LoanAuthResultFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
