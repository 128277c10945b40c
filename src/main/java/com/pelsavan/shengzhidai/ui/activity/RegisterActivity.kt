/*
 * Registers a user by phone number. A captcha image is loaded for a timestamp verifyId; the
 * send-code button sends the phone, the typed captcha and that verifyId, then starts a 120 second
 * countdown. The register button sends the phone and SMS code, and on success stores the token and
 * phone and opens MainActivity. Both network calls run on the io scheduler, retry with delay,
 * deliver on the main thread and are bound to the activity lifecycle, while the countdown is
 * disposed by hand in onDestroy.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.app.GlobalConstant
import com.pelsavan.shengzhidai.model.entity.RegisterResponse
import com.pelsavan.shengzhidai.model.entity.SmsCodeResponse
import com.pelsavan.shengzhidai.model.service.CommonService
import com.pelsavan.shengzhidai.presenter.RegisterPresenter
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.RxLifecycleUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_register.*
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import shengzhibao.pelsavan.commonsdk.annotation.AlphaStatusBar
import shengzhibao.pelsavan.commonsdk.imgaEngine.config.CommonImageConfigImpl
import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil

@AlphaStatusBar
class RegisterActivity : BaseActivity<RegisterPresenter>() {

    /**
     * Holds the current countdown so onDestroy can dispose it; each startTimer call overwrites it.
     */
    private var subscribe: Disposable? = null
    /**
     * Sent both in the captcha image URL and to getSmsCode, so the typed captcha goes with the id
     * of the image on screen.
     */
    private lateinit var verifyId: String

    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_register
    }

    fun showMessage(message: String) {
        ArmsUtils.makeText(this, message)
    }

    private lateinit var imageLoader: ImageLoader
    private lateinit var rxErrorHandler: RxErrorHandler

    override fun initData(savedInstanceState: Bundle?) {
        val appComponent = ArmsUtils.obtainAppComponentFromContext(this)
        imageLoader = appComponent.imageLoader()
        rxErrorHandler = appComponent.rxErrorHandler()
        verifyId = System.currentTimeMillis().toString()

        loadVerifyCode(verifyId)

        // Tapping the image makes a new id and reloads, so the old image's text no longer matches
        // the id sent.
        iv_verifyCode.setOnClickListener {
            verifyId = System.currentTimeMillis().toString()

            loadVerifyCode(verifyId)
        }

        btnGetCode.setOnClickListener {
            // The number must be exactly 11 characters; for example a 10-character entry is
            // rejected.
            if (TextUtils.isEmpty(et_phone.text) || et_phone.length() != 11) {
                showMessage("请输入有效的手机号码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etVerifyCode.text)) {
                showMessage("请输入图形验证码")
                return@setOnClickListener
            }
            getSmsCode(et_phone.text.toString(), etVerifyCode.text.toString(), verifyId)
            // The countdown starts as soon as the request is issued, not on its success, so it
            // also runs when the server rejects the code.
            startTimer()
        }

        tv_service.setOnClickListener {
            WebViewActivity.startActivity(this,"服务协议","file:///android_asset/agree.html")
        }

        // Checks the same fields as the send-code button, plus the SMS code and the agreement box;
        // the captcha text is checked but not sent to register.
        btnRegister.setOnClickListener {
            if (TextUtils.isEmpty(et_phone.text) || et_phone.length() != 11) {
                showMessage("请输入有效的手机号码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etVerifyCode.text)) {
                showMessage("请输入图形验证码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etSmsCode.text)) {
                showMessage("请输入短信验证码")
                return@setOnClickListener
            }
            if(!cb_agree.isChecked){
                showMessage("您没有同意服务协议")
                return@setOnClickListener
            }
            register(et_phone.text.toString(), etSmsCode.text.toString())
        }
    }

    // loads the captcha image for the given id, bypassing all caches
    private fun loadVerifyCode(verifyId: String) {
        // The base URL comes from the public_base_url system property if set, else from the string
        // resource, with verifyId appended as a query parameter.
        imageLoader.loadImage(this,
                CommonImageConfigImpl
                        .builder()
                        .isClearMemory(true)
                        .isClearDiskCache(true)
                        .cacheStrategy(1)
                        .isSkipMemoryCache(true)
                        .imageView(iv_verifyCode)
                        .url(System.getProperty("public_base_url", getString(R.string.public_base_url)) + "api/travel/account/getVerificationCodeImage?verifyId=$verifyId")
                        .build())
    }

    fun register(mobile: String, code: String) {
        val map = HashMap<String, String>();
        map.put("mobile", mobile)
        map.put("code", code)
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager()
                .obtainRetrofitService(CommonService::class.java).register(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(GlobalConstant.MAX_RETRIES, GlobalConstant.RETRY_DELAY_SECOND))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(object : ErrorHandleSubscriber<RegisterResponse>(rxErrorHandler) {
                    override fun onNext(datas: RegisterResponse) {
                        if (datas.isSuccess) {
                            // The returned info is stored as "token" and the entered number as
                            // "phone". Then MainActivity opens and this screen finishes.
                            PreferenceUtil.getInstance().putString(GlobalConstant.TOKEN, datas.info)
                            PreferenceUtil.getInstance().putString(GlobalConstant.PHONE, et_phone.text.toString())
                            startActivity(Intent(baseContext, MainActivity::class.java))
                            finish()
                        } else {
                            // On failure the server's message is shown and the screen stays open.
                            showMessage(datas.msg)
                        }
                    }
                })
    }

    // 120 second countdown on the send-code button
    private fun startTimer() {
        // Emits 0 to 119, the first at once and then one per second, so the label counts from 120
        // down to 1. After the last value it completes and re-enables the button.
        subscribe = Flowable.intervalRange(0, 120, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    btnGetCode.isEnabled = false
                    btnGetCode.text = "${120 - it}秒后重发"
                }
                .doOnComplete {
                    btnGetCode.isEnabled = true
                    btnGetCode.text = "获取验证码"
                }.subscribe()
    }

    fun getSmsCode(mobile: String, verifyCode: String, verifyId: String) {
        val map = HashMap<String, String>()
        map.put("mobile", mobile)
        map.put("verifyId", verifyId)
        map.put("verifyCode", verifyCode)
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager()
                .obtainRetrofitService(CommonService::class.java).getSmsCode(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(GlobalConstant.MAX_RETRIES, GlobalConstant.RETRY_DELAY_SECOND))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(object : ErrorHandleSubscriber<SmsCodeResponse>(rxErrorHandler) {
                    override fun onNext(datas: SmsCodeResponse) {
                        // Success is silent; only a failure message is shown, and the countdown
                        // keeps running either way.
                        if (!datas.isSuccess) {
                            showMessage(datas.msg)
                        }
                    }
                })
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks cannot touch the button after destroy; the network
        // calls end through their lifecycle binding instead.
        subscribe?.dispose()
        super.onDestroy()
    }
}
