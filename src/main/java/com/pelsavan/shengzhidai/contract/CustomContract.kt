/*
 * Empty view and model contracts adding nothing to IView and IModel.
 */
package com.pelsavan.shengzhidai.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

interface CustomContract {
  interface View : IView
  interface Model : IModel

}
