package com.pelsavan.shengzhidai.model.entity

import shengzhibao.pelsavan.commonsdk.http.entity.BaseResponse

/**
 * ================================================
 * 方法描述：获取短信验证码响应
 * ================================================
 */
class SmsCodeResponse(var verifyCode:String):BaseResponse()
