/*
 * Presenter for the custom contract that only copies its model and view into private fields and
 * adds no behaviour.
 */
package com.pelsavan.shengzhidai.presenter

import com.pelsavan.shengzhidai.contract.CustomContract
import com.jess.arms.mvp.BasePresenter

class MainPresenter(
    mModel: CustomContract.Model, mRootView: CustomContract.View
) : BasePresenter<CustomContract.Model, CustomContract.View>(
    mModel, mRootView
) {
    private val model: CustomContract.Model = mModel
    private val view: CustomContract.View = mRootView

}
