/*
 * Retrofit interface for the account endpoints: each method posts its map as URL-encoded form
 * fields to a fixed path and returns an RxJava Observable of the parsed response. The request is
 * made only when a caller subscribes, and register posts to the login path.
 */
package com.pelsavan.shengzhidai.model.service

import com.pelsavan.shengzhidai.model.entity.RegisterResponse
import com.pelsavan.shengzhidai.model.entity.SmsCodeResponse
import com.pelsavan.shengzhidai.model.entity.UserInfoResponse

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import shengzhibao.pelsavan.commonsdk.http.entity.BaseResponse

interface CommonService {

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("szb/travel/account/getMobileCode")
    fun getSmsCode(@FieldMap params: Map<String, String>): Observable<SmsCodeResponse>

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("szb/travel/account/login")
    fun register(@FieldMap params: Map<String, String>): Observable<RegisterResponse>


    /**
     * 用户信息
     */
    @FormUrlEncoded
    @POST("szb/travel/account/info")
    fun getUserInfo(@FieldMap params: Map<String, String>): Observable<UserInfoResponse>

    /**
     * 申请
     */
    @FormUrlEncoded
    @POST("szb/travel/account/apply")
    fun apply(@FieldMap params: Map<String, String>): Observable<BaseResponse>
}
