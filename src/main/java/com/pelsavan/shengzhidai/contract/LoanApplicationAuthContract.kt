/*
 * ID-card authentication contract: the view adds nothing to IView, and the model exposes one call
 * returning Observable<BaseResponse>.
 */
package com.pelsavan.shengzhidai.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

import io.reactivex.Observable

import shengzhibao.pelsavan.commonsdk.http.entity.BaseResponse

interface LoanApplicationAuthContract {
    interface View : IView
    interface Model : IModel{
        
        fun idCardAuth(params: Map<String, Any>): Observable<BaseResponse>
    }

}
