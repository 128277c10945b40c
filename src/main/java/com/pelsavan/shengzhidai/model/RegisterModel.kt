/*
 * Registration model: both calls get CommonService from the repository manager by its interface
 * class, forward the params map unchanged, and return the service's Observable directly, with no
 * mapping or error handling here.
 */
package com.pelsavan.shengzhidai.model

import com.pelsavan.shengzhidai.contract.RegisterContract
import com.pelsavan.shengzhidai.model.entity.RegisterResponse
import com.pelsavan.shengzhidai.model.entity.SmsCodeResponse
import com.pelsavan.shengzhidai.model.service.CommonService
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

class RegisterModel(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), RegisterContract.Model {
    override fun register(params: Map<String, String>): Observable<RegisterResponse> {
      return mRepositoryManager.obtainCacheService(CommonService::class.java)
              .register(params)
    }

    /**
     * Requests the SMS verification code; the result type, SmsCodeResponse, carries a verifyCode
     * field.
     */
    override fun getSmsCode(params: Map<String, String>): Observable<SmsCodeResponse> {
        return mRepositoryManager.obtainCacheService(CommonService::class.java)
        .getSmsCode(params)

    }
}
