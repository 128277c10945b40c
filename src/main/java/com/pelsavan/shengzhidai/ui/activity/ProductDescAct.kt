/*
 * Shows the product description, choosing the amount range from the FLAG extra, and opens
 * MainActivity when the button is pressed.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.content.Intent
import android.os.Bundle
import com.pelsavan.shengzhidai.R
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import kotlinx.android.synthetic.main.activity_product_desc.*

class ProductDescAct: BaseActivity<IPresenter>() {
    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
       return R.layout.activity_product_desc
    }

    override fun initData(savedInstanceState: Bundle?) {
        val flag = intent.getStringExtra(AuthActivity.FLAG)
        setTitle("产品说明")
        // Only the string "1" selects the lower range; any other value, or a missing extra, gives
        // 5000-15000.
        if ("1" == flag) {
            tv_balance.text = "1000-3000元"
        } else {
            tv_balance.text = "5000-15000元"
        }
        btn_ikonw.setOnClickListener {
            // This screen is not finished, so it stays on the back stack below MainActivity.
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)

        }
    }
}
