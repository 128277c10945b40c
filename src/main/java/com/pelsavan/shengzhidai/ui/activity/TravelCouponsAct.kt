/*
 * Shows four fixed travel deduction coupons in a ListView, dated from the apply time saved in
 * preferences. initData reads that timestamp, formats a start date and an end date, and computes
 * one enabled flag that every coupon shares. It then hands the list to CouponsAdapter, which
 * styles each row's state label from that flag and fills in the amount, type and validity text.
 */
package com.pelsavan.shengzhidai.ui.activity

import android.content.Context
import android.os.Bundle
import android.widget.ListView
import android.widget.TextView
import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.app.GlobalConstant
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import shengzhibao.pelsavan.commonsdk.core.CommonAdapter
import shengzhibao.pelsavan.commonsdk.core.ViewHolder
import shengzhibao.pelsavan.commonsdk.utils.DateUtils
import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil

/**
 * Description:旅游抵扣券
 */

class TravelCouponsAct : BaseActivity<IPresenter>() {
    /**
     * Rebuilt on every initData call and shared with the adapter, which reads rows from it by
     * position.
     */
    private lateinit var couponsList: ArrayList<CouponsBean>
    override fun initData(savedInstanceState: Bundle?) {
        setTitle( ArmsUtils.getString(this,R.string.home_travel_coupon))
        couponsList= ArrayList()

        // 计算券时间
        val applyTime=PreferenceUtil.getInstance().getLong(GlobalConstant.APPLY_TIME)
        // Formats in the device's default time zone, so the printed day can differ from the stored
        // instant's day elsewhere.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date=Date(applyTime)
        val cur=Date(System.currentTimeMillis())
        // 开始日期
        val start = sdf.format(date)
        // 172800000 ms is 2 × 24 × 60 × 60 × 1000, or two days, so an apply time on day D gives an
        // end date of D+2.
        val end = sdf.format(Date(applyTime + 172800000))
        // 在有效期内 默认可用
        val isEnable=!(DateUtils.getGapCount(date,cur)>2)

        // All four entries reuse the same flag and date text and differ only in amount and type.
        couponsList.add(CouponsBean("88","国内游抵扣券",isEnable,"有效期：$start——$end"))
        couponsList.add(CouponsBean("188","国内游抵扣券",isEnable,"有效期：$start——$end"))
        couponsList.add(CouponsBean("288","国外游抵扣券",isEnable,"有效期：$start——$end"))
        couponsList.add(CouponsBean("588","国外游抵扣券",isEnable,"有效期：$start——$end"))
        val listView = findViewById<ListView>(R.id.listview)
        listView.adapter = CouponsAdapter(this, couponsList)
    }

    override fun setupActivityComponent(appComponent: AppComponent) {

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_travel_coupons
    }

    class CouponsAdapter(context: Context, list: List<CouponsBean>) : CommonAdapter<CouponsBean>(context, list, R.layout.item_coupon) {
        override fun fillData(holder: ViewHolder?, position: Int) {

            // Throws if the adapter ever passes a null holder.
            val tvMoney: TextView = holder!!.getView(R.id.tv_coupon_money)
            val tvState: TextView = holder.getView(R.id.tv_coupon_state)
            val tvMsg: TextView = holder.getView(R.id.tv_coupon_msg)
            val tvDate: TextView = holder.getView(R.id.tv_coupon_date)
            // The listener is set on every row, but a disabled view does not fire clicks, so the
            // toast appears only on enabled rows.
            tvState.setOnClickListener { ArmsUtils.makeText(mContext,"申请通过后方可使用！") }
            if (getListDatas<CouponsBean>()[position].isEnable) {
                tvState.setBackgroundResource(R.drawable.selector_yellow_color_round_btn)
                tvState.setTextColor(ArmsUtils.getColor(mContext,R.color.white))
                tvState.text = "可使用"
                tvState.isEnabled = true
            } else {
                tvState.setBackgroundResource(R.drawable.shape_grey_25_bg)
                tvState.setTextColor(ArmsUtils.getColor(mContext,R.color.public_text_grey_86))
                tvState.isEnabled = false
                tvState.text = "已失效"
            }
            tvMoney.text = getListDatas<CouponsBean>()[position].money
            tvMsg.text = getListDatas<CouponsBean>()[position].style
            tvDate.text = getListDatas<CouponsBean>()[position].date

        }

    }

    /**
     * Amounts are kept as strings and shown unchanged in tv_coupon_money.
     */
    class CouponsBean(var money: String, var style: String, var isEnable: Boolean, var date: String)
}
