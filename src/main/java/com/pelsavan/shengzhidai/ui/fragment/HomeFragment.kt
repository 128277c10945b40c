/*
 * Builds the home screen: two apply entries plus links to the travel guide, coupons and feedback
 * screens. On every resume it fetches user info, and a semicolon-separated flag in the reply
 * decides which apply entries are relabelled "继续申请" (continue applying) with a red background. The
 * click handlers read those same labels back, so the TextView text is the state shared between the
 * network callback and the clicks. A continued application opens AuthStateActivity, a fresh one
 * opens AuthActivity, and either way "1" or "2" is passed as FLAG. A successful reply with a
 * non-empty flag also stores the ID card number in preferences.
 */
package com.pelsavan.shengzhidai.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.app.GlobalConstant
import com.pelsavan.shengzhidai.model.entity.UserInfoResponse
import com.pelsavan.shengzhidai.model.service.CommonService
import com.pelsavan.shengzhidai.ui.activity.AuthActivity
import com.pelsavan.shengzhidai.ui.activity.AuthStateActivity
import com.pelsavan.shengzhidai.ui.activity.FeedbackAct
import com.pelsavan.shengzhidai.ui.activity.HowToTravelActivity
import com.pelsavan.shengzhidai.ui.activity.TravelCouponsAct
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.utils.ArmsUtils
import com.jess.arms.utils.RxLifecycleUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil

class HomeFragment : BaseFragment<IPresenter>() {
    /**
     * getUserInfo passes this to its subscriber, so initData must assign it before the first
     * onResume fetch or the lateinit access throws.
     */
    private lateinit var rxErrorHandler: RxErrorHandler
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, null, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        rxErrorHandler = ArmsUtils.obtainAppComponentFromContext(activity).rxErrorHandler()
        getView()!!.findViewById<TextView>(R.id.tv_apply_one).setOnClickListener {
            // If either label reads "继续申请", both entries go to AuthStateActivity. For example,
            // with flag "2" only, tapping tv_apply_one still opens AuthStateActivity with FLAG
            // "1".
            if (getView()!!.findViewById<TextView>(R.id.tv_apply_one).text.equals("继续申请") || getView()!!.findViewById<TextView>(R.id.tv_apply_two).text.equals("继续申请")) {   //继续申请进度
                startActivity(Intent(activity, AuthStateActivity::class.java).putExtra(AuthActivity.FLAG, "1"))
            } else
                startActivity(Intent(activity, AuthActivity::class.java).putExtra(AuthActivity.FLAG, "1"))
        }
        getView()!!.findViewById<TextView>(R.id.tv_apply_two).setOnClickListener {
            // Mirrors the first handler with FLAG "2": a marked tv_apply_one also sends this entry
            // to AuthStateActivity.
            if (getView()!!.findViewById<TextView>(R.id.tv_apply_two).text.equals("继续申请") || getView()!!.findViewById<TextView>(R.id.tv_apply_one).text.equals("继续申请")) {   //继续申请进度
                startActivity(Intent(activity, AuthStateActivity::class.java).putExtra(AuthActivity.FLAG, "2"))
            } else
                startActivity(Intent(activity, AuthActivity::class.java).putExtra(AuthActivity.FLAG, "2"))
        }
        // Both tvHow2Travel and tv_strategy open the same HowToTravelActivity.
        getView()!!.findViewById<TextView>(R.id.tvHow2Travel).setOnClickListener { startActivity(Intent(activity, HowToTravelActivity::class.java)) }
        getView()!!.findViewById<TextView>(R.id.tv_strategy).setOnClickListener { startActivity(Intent(activity, HowToTravelActivity::class.java)) }
        getView()!!.findViewById<TextView>(R.id.tv_coupon).setOnClickListener { startActivity(Intent(activity, TravelCouponsAct::class.java)) }
        getView()!!.findViewById<TextView>(R.id.tv_feedback).setOnClickListener { startActivity(Intent(activity, FeedbackAct::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume lets the labels reflect progress made in the auth screens
        // after the user returns.
        getUserInfo()
    }

    fun getUserInfo() {
        // The request is sent with an empty parameter map.
        val params = hashMapOf<String, String>()
        // The request subscribes on the io scheduler and retries with RetryWithDelay using the
        // GlobalConstant retry count and delay. It delivers on the main thread, is disposed with
        // the fragment's lifecycle, and routes errors to rxErrorHandler through
        // ErrorHandleSubscriber.
        ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager().obtainRetrofitService(CommonService::class.java)
                .getUserInfo(params).subscribeOn(Schedulers.io()).retryWhen(RetryWithDelay(GlobalConstant.MAX_RETRIES, GlobalConstant.RETRY_DELAY_SECOND))
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(this)).subscribe(object : ErrorHandleSubscriber<UserInfoResponse>(rxErrorHandler) {
                    override fun onNext(datas: UserInfoResponse) {
                        // When the reply is not a success, labels are left unchanged and no ID
                        // card is stored.
                        if (datas.isSuccess) {
                            // An empty flag returns before the idCard is saved, so that value is
                            // only stored when at least one flag is present.
                            if (TextUtils.isEmpty(datas.info.flag)) return
                            // For example, "1" gives ["1"] and "1;2" gives ["1", "2"].
                            val listFlag = datas.info.flag.split(";")
                            if (listFlag.size >= 1) {
                                if (listFlag.size == 1) {
                                    // A single value other than "1" or "2" leaves both labels
                                    // unchanged.
                                    when (listFlag[0]) {
                                        "1" -> {
                                            getView()!!.findViewById<TextView>(R.id.tv_apply_one).text = "继续申请"
                                            getView()!!.findViewById<TextView>(R.id.tv_apply_one).setBackgroundResource(R.drawable.shape_red_color_round_btn_nor)
                                        }
                                        "2" -> {
                                            getView()!!.findViewById<TextView>(R.id.tv_apply_two).text = "继续申请"
                                            getView()!!.findViewById<TextView>(R.id.tv_apply_two).setBackgroundResource(R.drawable.shape_red_color_round_btn_nor)
                                        }
                                    }
                                } else {
                                    // Two or more entries mark both buttons whatever their values,
                                    // so "1;2" and even "1;1" both relabel tv_apply_one and
                                    // tv_apply_two.
                                    getView()!!.findViewById<TextView>(R.id.tv_apply_one).text = "继续申请"
                                    getView()!!.findViewById<TextView>(R.id.tv_apply_one).setBackgroundResource(R.drawable.shape_red_color_round_btn_nor)
                                    getView()!!.findViewById<TextView>(R.id.tv_apply_two).text = "继续申请"
                                    getView()!!.findViewById<TextView>(R.id.tv_apply_two).setBackgroundResource(R.drawable.shape_red_color_round_btn_nor)
                                }
                            }
                            // Saved under GlobalConstant.IDCARD, overwriting any earlier value on
                            // each successful fetch with a non-empty flag.
                            PreferenceUtil.getInstance().putString(GlobalConstant.IDCARD, datas.info.idCard)
                        }
                    }
                })
    }

    override fun setData(data: Any?) {

    }

    override fun setupFragmentComponent(appComponent: AppComponent) {

    }

    companion object {
        /**
         * Attaches an empty argument bundle, so the fragment reads no arguments.
         */
        fun newInstance(): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
