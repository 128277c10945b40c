/*
 * Model for ID-card authentication: idCardAuth gets LoanApplicationService from the repository
 * manager by its interface class, forwards the params map unchanged, and returns that service's
 * Observable of BaseResponse without transforming it.
 */
package com.pelsavan.shengzhidai.model

import com.pelsavan.shengzhidai.contract.LoanApplicationAuthContract
import com.pelsavan.shengzhidai.model.service.LoanApplicationService
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import shengzhibao.pelsavan.commonsdk.http.entity.BaseResponse

class LoanApplicationAuthModel (repositoryManager: IRepositoryManager) : BaseModel(repositoryManager) ,LoanApplicationAuthContract.Model{

    override fun idCardAuth(params: Map<String, Any>): Observable<BaseResponse> {
        return mRepositoryManager.obtainCacheService(LoanApplicationService::class.java)
                .idCardAuth(params)
    }

}
