/*
 * Registration contract: the model issues the register and SMS-code requests as Observables of
 * their response entities, and the view has a single success callback, registerSuccess.
 */
package com.pelsavan.shengzhidai.contract

import com.pelsavan.shengzhidai.model.entity.RegisterResponse
import com.pelsavan.shengzhidai.model.entity.SmsCodeResponse
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

import io.reactivex.Observable

interface RegisterContract {
    interface View : IView {
        fun registerSuccess()
    }

    interface Model : IModel {
        fun register(params: Map<String, String>): Observable<RegisterResponse>
        fun getSmsCode(params: Map<String, String>): Observable<SmsCodeResponse>
    }
}
