/*
 * Binds each FilterEntity in the list to an item_loan_app_filter row, showing its content text and
 * styling the row by its isSelected flag. The base CommonAdapter supplies the list, context and
 * view holder and calls fillData for each row. Selection is read fresh on every bind, so changing
 * an entity's isSelected and refreshing the adapter restyles its row.
 */
package com.pelsavan.shengzhidai.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.model.entity.FilterEntity
import com.jess.arms.utils.ArmsUtils

import shengzhibao.pelsavan.commonsdk.core.CommonAdapter
import shengzhibao.pelsavan.commonsdk.core.ViewHolder

/**
 * 过滤器
 */
class FilterListAdapter(context: Context, listData: ArrayList<FilterEntity>) :
        CommonAdapter<FilterEntity>(context, listData, R.layout.item_loan_app_filter) {
    override fun fillData(holder: ViewHolder?, position: Int) {
        val llContainer: LinearLayout? = holder?.getView(R.id.ll_container)
        val tvContent: TextView? = holder?.getView(R.id.tv_content)
        val ivItemFlag: ImageView? = holder?.getView(R.id.iv_item_flag)
        val filterEntity: FilterEntity = mListDatas[position]
        tvContent?.text = filterEntity.content
        // Both branches set background, flag visibility and text colour, so a row view reused for
        // another entity keeps no styling from the entity bound before it.
        if (filterEntity.isSelected) {
            llContainer?.setBackgroundColor(ArmsUtils.getColor(mContext, R.color.public_colorPrimary))
            ivItemFlag?.visibility = View.VISIBLE
            tvContent?.setTextColor(ArmsUtils.getColor(mContext, R.color.white))
        } else {
            llContainer?.setBackgroundColor(ArmsUtils.getColor(mContext, R.color.white))
            ivItemFlag?.visibility = View.GONE
            tvContent?.setTextColor(ArmsUtils.getColor(mContext, R.color.public_text_light_grey))
        }
    }
}
