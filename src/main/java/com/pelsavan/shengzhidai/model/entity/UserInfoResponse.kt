/*
 * Response wrapping a UserInfoBean, a nested class with five mutable string fields.
 */
package com.pelsavan.shengzhidai.model.entity

import shengzhibao.pelsavan.commonsdk.http.entity.BaseResponse

class UserInfoResponse(var info: UserInfoBean) : BaseResponse() {

    class UserInfoBean(var mobile: String, var name: String, var idCard: String,var flag:String ,var infoId : String) {

    }
}
