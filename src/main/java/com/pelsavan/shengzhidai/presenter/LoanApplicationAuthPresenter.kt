/*
 * Presenter that sends the ID-card authentication request through the model and shows failed
 * responses on the view. idCardAuth runs the call on the IO scheduler with delayed retries, shows
 * loading on subscribe, hides it when the stream ends and handles results on the main thread.
 * Errors go to the injected RxErrorHandler, and the subscription is bound to the view's lifecycle.
 */
package com.pelsavan.shengzhidai.presenter

import com.pelsavan.shengzhidai.app.GlobalConstant
import com.pelsavan.shengzhidai.contract.LoanApplicationAuthContract
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.RxLifecycleUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

import shengzhibao.pelsavan.commonsdk.http.entity.BaseResponse

class LoanApplicationAuthPresenter @Inject constructor(
    mModel: LoanApplicationAuthContract.Model,
    mRootView: LoanApplicationAuthContract.View
) : BasePresenter<LoanApplicationAuthContract.Model, LoanApplicationAuthContract.View>(
    mModel, mRootView
) {

    /**
     * Injected after construction, so it must be set before idCardAuth runs or the lateinit access
     * throws.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * 身份证认证
     */
    fun idCardAuth(){
        val map = HashMap<String, Any>()

        // doOnSubscribe sits above retryWhen in this chain, so showLoading runs again on every
        // retry, not just the first subscription.
        mModel.idCardAuth(map)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(Consumer<Disposable> { mRootView.showLoading() })
            .retryWhen(RetryWithDelay(GlobalConstant.MAX_RETRIES, GlobalConstant.RETRY_DELAY_SECOND))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(Action { mRootView.hideLoading() })
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(object : ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                // Only a failed response is acted on, by showing its message; a successful one
                // changes nothing in the view.
                override fun onNext(datas: BaseResponse) {
                    if (!datas.isSuccess) {
                        mRootView.showMessage(datas.msg)
                    }
                }
            })
    }

}
