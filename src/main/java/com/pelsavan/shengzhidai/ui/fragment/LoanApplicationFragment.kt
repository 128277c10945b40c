/*
 * Inflates the loan application layout and attaches click listeners with empty bodies to its two
 * buttons, so tapping them currently does nothing. setupFragmentComponent injects nothing, so no
 * presenter is provided.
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

class LoanApplicationFragment : BaseFragment<IPresenter>() {

    override fun setupFragmentComponent(appComponent: AppComponent) {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_loan_application, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {

        requireView().findViewById<Button>(R.id.btn_watch_result).setOnClickListener {

        }

        requireView().findViewById<Button>(R.id.btn_watch_wechat).setOnClickListener {

        }
    }

    override fun setData(data: Any?) {

    }


    companion object {
        /**
         * Attaches an empty argument Bundle; no state is read back from it.
         */
        fun newInstance(): LoanApplicationFragment {
            val args = Bundle()
            val fragment = LoanApplicationFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
