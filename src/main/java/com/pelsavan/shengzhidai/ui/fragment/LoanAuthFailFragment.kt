package com.pelsavan.shengzhidai.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter

/**
 * The rejected loan application result.
 */
class LoanAuthFailFragment : BaseFragment<IPresenter>() {

    override fun setupFragmentComponent(appComponent: AppComponent) {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_auth_fail, container, false)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun setData(data: Any?) {

    }

    companion object {
        fun newInstance(): LoanAuthFailFragment {
            val args = Bundle()
            val fragment = LoanAuthFailFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
