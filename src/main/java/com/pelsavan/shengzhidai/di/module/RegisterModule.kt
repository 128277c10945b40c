/*
 * Dagger module that supplies RegisterModel wherever RegisterContract.Model is injected;
 * RegisterComponentKotlin installs it.
 */
package com.pelsavan.shengzhidai.di.module

import com.pelsavan.shengzhidai.contract.RegisterContract
import com.pelsavan.shengzhidai.model.RegisterModel

import dagger.Binds
import dagger.Module

@Module
abstract class RegisterModule{

    @Binds
    abstract fun bindRegisterModel(registerModel: RegisterModel): RegisterContract.Model

}
