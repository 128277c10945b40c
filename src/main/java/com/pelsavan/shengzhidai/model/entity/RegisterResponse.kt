package com.pelsavan.shengzhidai.model.entity

import shengzhibao.pelsavan.commonsdk.http.entity.BaseResponse

/**
 * ================================================
 * 方法描述：注册返回结果
 * ================================================
 */
class RegisterResponse(var info:String):BaseResponse()
