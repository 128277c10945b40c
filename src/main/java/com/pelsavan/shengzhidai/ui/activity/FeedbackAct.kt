/*
 * Collects a feedback form made of a type picked from a popup, a message and a phone number.
 * Tapping the type field opens a lazily built CustomPopupWindow whose three options write their
 * text back into that field and dismiss the window. Submit checks the three inputs in order, stops
 * at the first missing one with a toast, and otherwise just shows a success toast.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.widget.CustomPopupWindow

import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackAct : BaseActivity<IPresenter>() {
    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    // Null until the first tap on the type field; after that the same window is reused for every
    // later tap.
    var popupWindow: CustomPopupWindow? = null

    override fun initData(savedInstanceState: Bundle?) {
        title=ArmsUtils.getString(this,R.string.home_travel_feedback)
        tv_feedbak_type.setOnClickListener {
            showTypePop()
        }
        btn_submit.setOnClickListener {
            // The type field still holding its placeholder text means no option was chosen yet,
            // since choosing one overwrites that text.
            if ("请选择意见类型".equals(tv_feedbak_type.text.toString())) {
                showMsg("请选择意见类型")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(et_msg.text)) {
                showMsg("请输入问题或建议")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(et_phone.text)) {
                showMsg("请输入联系电话")
                return@setOnClickListener
            }
            // Only reached when all three checks pass; the shown code does nothing here beyond the
            // toast.
            ArmsUtils.makeText(this, "您已成功提交")
        }

    }

    fun showMsg(msg: String) {
        ArmsUtils.makeText(this, msg)
    }


    private fun showTypePop() {
        // Building happens once; the click handlers below dereference popupWindow, which has been
        // assigned by the time the window is shown and an option can be tapped.
        if (null == popupWindow)
            popupWindow = CustomPopupWindow.builder()
                    .inflateView(this, R.layout.pop_feedback_type)
                    .parentView(tv_feedbak_type)
                    .isDarkBackground(false)
                    .isHalfDarkBackground(false)
                    .padding(25)
                    .customListener(object : CustomPopupWindow.CustomPopupWindowListener {
                        override fun initPopupView(view: View) {
                            val tv_type_error = view.findViewById<TextView>(R.id.tv_type_error)
                            val tv_type_sugget = view.findViewById<TextView>(R.id.tv_type_sugget)
                            val tv_type_other = view.findViewById<TextView>(R.id.tv_type_other)
                            tv_type_error.setOnClickListener(View.OnClickListener {
                                // Copying the option's label into tv_feedbak_type is what lets the
                                // submit check see that a type was picked.
                                tv_feedbak_type.text = tv_type_error.getText()
                                popupWindow!!.dismiss()
                            })
                            tv_type_sugget.setOnClickListener {
                                tv_feedbak_type.text = tv_type_sugget.getText()
                                popupWindow!!.dismiss()
                            }
                            tv_type_other.setOnClickListener(View.OnClickListener {
                                tv_feedbak_type.text = tv_type_other.getText()
                                popupWindow!!.dismiss()
                            })
                        }
                    })
                    .build()
        popupWindow!!.show()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_feedback
    }
}
