/*
 * Presenter for registration that requests an SMS code and submits the mobile number with that
 * code, each as a form map sent through the model. Both calls share one Rx chain: the request runs
 * on the IO scheduler with delayed retries, loading is shown once on subscribe and hidden on
 * finish, and results arrive on the main thread. Each subscription is bound to the view's
 * lifecycle and sends errors to RxErrorHandler. A successful register stores the returned info as
 * the token in preferences.
 */
package com.pelsavan.shengzhidai.presenter

import com.pelsavan.shengzhidai.app.GlobalConstant
import com.pelsavan.shengzhidai.contract.RegisterContract
import com.pelsavan.shengzhidai.model.entity.RegisterResponse
import com.pelsavan.shengzhidai.model.entity.SmsCodeResponse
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

import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil

class RegisterPresenter @Inject constructor(
        mModel: RegisterContract.Model,
        mRootView: RegisterContract.View
)
    : BasePresenter<RegisterContract.Model, RegisterContract.View>(mModel, mRootView) {

    /**
     * Set by injection after construction; both request methods read it when they subscribe.
     */
    @Inject
    lateinit var mErrorHandler: RxErrorHandler

    /**
     * 注册
     */
    fun register(mobile:String,code:String){
        val map = HashMap<String, String>()
        map.put("mobile",mobile)
        map.put("code",code)

        // The first subscribeOn puts the request on IO, and the later one runs the doOnSubscribe
        // between them on the main thread, so showLoading touches the view there. Because it sits
        // below retryWhen, it fires once however many retries occur.
        mModel.register(map)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(GlobalConstant.MAX_RETRIES, GlobalConstant.RETRY_DELAY_SECOND))
            .doOnSubscribe(Consumer<Disposable> { mRootView.showLoading() })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(Action { mRootView.hideLoading() })
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(object : ErrorHandleSubscriber<RegisterResponse>(mErrorHandler) {
                override fun onNext(datas: RegisterResponse) {
                    if(datas.isSuccess){
                        // On success the response info is saved under the TOKEN key; on failure
                        // only the server message is shown.
                        PreferenceUtil.getInstance().putString(GlobalConstant.TOKEN,datas.info)
                    }else{
                        mRootView.showMessage(datas.msg)
                    }
                }
            })
    }

    /**
     * 获取短信验证码
     */
    fun getSmsCode(mobile: String, verifyCode: String) {
        val map = HashMap<String, String>()
        map.put("mobile", mobile)
        map.put("verifyCode", verifyCode)

        // Same chain as register, so loading shows once and is hidden after success, error or
        // disposal.
        mModel.getSmsCode(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(GlobalConstant.MAX_RETRIES, GlobalConstant.RETRY_DELAY_SECOND))
                .doOnSubscribe(Consumer<Disposable> { mRootView.showLoading() })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action { mRootView.hideLoading() })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(object : ErrorHandleSubscriber<SmsCodeResponse>(mErrorHandler) {
                    // Success is silent; only a failed response shows its message.
                    override fun onNext(datas: SmsCodeResponse) {
                        if (!datas.isSuccess) {
                            mRootView.showMessage(datas.msg)
                        }
                    }
                })
    }

}
