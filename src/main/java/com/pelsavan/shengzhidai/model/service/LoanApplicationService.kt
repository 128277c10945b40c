/*
 * Retrofit interface for ID-card authentication, posting the map as form fields to the account
 * path and emitting a BaseResponse once subscribed.
 */
package com.pelsavan.shengzhidai.model.service

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import shengzhibao.pelsavan.commonsdk.http.entity.BaseResponse

interface LoanApplicationService {

    /**
     * 身份证认证
     */
    @FormUrlEncoded
    @POST("szb/travel/account/")
    fun idCardAuth(@FieldMap params: Map<String, Any>): Observable<BaseResponse>
}
