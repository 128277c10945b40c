/*
 * Holds app-wide constants: a retry count, a retry delay in seconds, and string keys for an apply
 * time and user fields.
 */
package com.pelsavan.shengzhidai.app

class GlobalConstant {

    companion object {

        const val MAX_RETRIES = 3//最大重试次数
        const val RETRY_DELAY_SECOND = 2//重试等待的时长


        const val APPLY_TIME: String = "apply_time"

        const val USER_NAME: String = "userName"
        const val PHONE: String = "phone"
        const val IDCARD: String = "idCard"
        const val TOKEN: String = "token"

    }
}
