/*
 * Dagger module binding LoanApplicationAuthModel as LoanApplicationAuthContract.Model, so
 * injecting the contract type yields that model.
 */
package com.pelsavan.shengzhidai.di.module

import com.pelsavan.shengzhidai.contract.LoanApplicationAuthContract
import com.pelsavan.shengzhidai.model.LoanApplicationAuthModel

import dagger.Binds
import dagger.Module

@Module
abstract class LoanApplicationAuthModule {

    @Binds
    abstract fun bindIdCardAuthModel(loanApplicationAuthModel: LoanApplicationAuthModel): LoanApplicationAuthContract.Model

}
