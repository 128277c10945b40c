/*
 * Runs the third step of the auth flow. The user name and phone are filled in from stored
 * preferences and locked. Wheel pickers set marriage state, income, education, work years, two
 * contact relations and the company region. The region picker gets its data from parseJson, which
 * reads a bundled JSON asset into three index-aligned lists of provinces, cities and districts. On
 * submit, checkNotNull must pass before apply sends the request. A successful response records the
 * apply time and passes control back to the hosting AuthActivity.
 */
package com.pelsavan.shengzhidai.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.pelsavan.shengzhidai.R
import com.pelsavan.shengzhidai.app.GlobalConstant
import com.pelsavan.shengzhidai.model.entity.ProvinceDataBean
import com.pelsavan.shengzhidai.model.service.CommonService
import com.pelsavan.shengzhidai.ui.activity.AuthActivity
import com.pelsavan.shengzhidai.utils.JsonFileReader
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
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import shengzhibao.pelsavan.commonsdk.http.entity.BaseResponse
import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil

/**
 * There is no presenter; all work runs in view callbacks and in a direct service call inside
 * apply, so the view must exist whenever those run.
 */
class AuthStepThreeFragment : BaseFragment<IPresenter>() {
    /**
     * Top level of the region data; index i here matches cityList[i] and districtList[i].
     */
    internal var provinceBeanList: ArrayList<ProvinceDataBean>? = ArrayList()
    /**
     * cityList[i][j] is city j of province i, filled by parseJson in step with provinceBeanList.
     */
    internal var cityList: ArrayList<List<ProvinceDataBean>>? = ArrayList()
    /**
     * districtList[i][j][k] is district k of city j of province i, so all three levels share the
     * same outer indices.
     */
    internal var districtList: ArrayList<List<List<ProvinceDataBean>>>? = ArrayList()
    /**
     * Scratch holders for parseJson, replaced with a fresh list for each province or city, so
     * lists already added to cityList or districtList are never changed afterwards.
     */
    internal lateinit var cities: ArrayList<ProvinceDataBean>
    internal lateinit var district: ArrayList<ProvinceDataBean>
    internal lateinit var districts: ArrayList<List<ProvinceDataBean>>
    private lateinit var mapPicker: OptionsPickerView<ProvinceDataBean>
    private lateinit var marryStatePicker: OptionsPickerView<String>
    private lateinit var salaryPicker: OptionsPickerView<String>
    private lateinit var eduPicker: OptionsPickerView<String>
    private lateinit var workTimePicker: OptionsPickerView<String>
    private lateinit var relationPicker1: OptionsPickerView<String>
    private lateinit var relationPicker2: OptionsPickerView<String>
    /**
     * Must be assigned before apply subscribes, which initData does as its first step.
     */
    private lateinit var rxErrorHandler: RxErrorHandler

    /**
     * Inflated without a parent; the fragment framework attaches the returned view.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_auth_step3, null, false)

    override fun initData(savedInstanceState: Bundle?) {
        rxErrorHandler = ArmsUtils.obtainAppComponentFromContext(activity).rxErrorHandler()
        // Name and phone come from stored preferences and are made read-only below, so
        // checkNotNull fails on them only if the stored values are empty.
        view!!.findViewById<EditText>(R.id.et_user_name).setText(PreferenceUtil.getInstance().getString(GlobalConstant.USER_NAME))
        view!!.findViewById<EditText>(R.id.et_phone).setText(PreferenceUtil.getInstance().getString(GlobalConstant.PHONE))
        view!!.findViewById<EditText>(R.id.et_user_name).isEnabled=false
        view!!.findViewById<EditText>(R.id.et_phone).isEnabled=false
        // On confirm, the three wheel indices index straight into the aligned lists: options 2, 0,
        // 3 read provinceBeanList[2], cityList[2][0] and districtList[2][0][3].
        mapPicker = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            view!!.findViewById<TextView>(R.id.tv_map_pick).text = "${provinceBeanList!![options1].name}${cityList!![options1][options2].name}${districtList!![options1][options2][options3]}"
        }).build<ProvinceDataBean>()
        // The data is parsed before setPicker so the picker receives filled lists; if parsing
        // stops on a JSONException, the picker shows only what was parsed.
        val json = JsonFileReader.getJson(activity, "province_data.json")
        parseJson(json)
        mapPicker.setPicker(provinceBeanList, cityList, districtList)
        view!!.findViewById<TextView>(R.id.tv_map_pick).setOnClickListener {
            mapPicker.show()
        }
        // Each single-column picker below follows one pattern: a fixed list, a picker whose
        // callback writes the chosen entry into its TextView, and a click on that TextView that
        // opens it; only options1 is used.
        val marryStateList = listOf("已婚", "未婚", "离异", "丧偶")
        marryStatePicker = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            view!!.findViewById<TextView>(R.id.tv_marrystate).text = marryStateList[options1]
        }).build<String>()
        marryStatePicker.setPicker(marryStateList)
        view!!.findViewById<TextView>(R.id.tv_marrystate).setOnClickListener {
            marryStatePicker.show()
        }
        val salaryList = listOf("5万以下", "5万-10万", "11万-20万", "21万-30万", "31万及以上")
        salaryPicker = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            view!!.findViewById<TextView>(R.id.tv_sallary).text = salaryList[options1]
        }).build<String>()
        salaryPicker.setPicker(salaryList)
        view!!.findViewById<TextView>(R.id.tv_sallary).setOnClickListener {
            salaryPicker.show()
        }
        val eduList = listOf("硕士及以上", "本科", "专科", "大专", "高中及以下")
        eduPicker = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            view!!.findViewById<TextView>(R.id.tv_edu).text = eduList[options1]
        }).build<String>()
        eduPicker.setPicker(eduList)
        view!!.findViewById<TextView>(R.id.tv_edu).setOnClickListener {
            eduPicker.show()
        }
        val workTimeList = listOf("1年及以下", "1-2年（含）", "2-3年（含）", "3-5年（含）", "5年以上")
        workTimePicker = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            view!!.findViewById<TextView>(R.id.tv_work_time).text = workTimeList[options1]
        }).build<String>()
        workTimePicker.setPicker(workTimeList)
        view!!.findViewById<TextView>(R.id.tv_work_time).setOnClickListener {
            workTimePicker.show()
        }
        val relationList = listOf("父母", "配偶", "兄弟姐妹")
        relationPicker1 = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            view!!.findViewById<TextView>(R.id.tv_relation1).text = relationList[options1]
        }).build<String>()
        relationPicker1.setPicker(relationList)
        view!!.findViewById<TextView>(R.id.tv_relation1).setOnClickListener {
            relationPicker1.show()
        }
        val relationList2 = listOf("同事", "朋友", "亲属")
        relationPicker2 = OptionsPickerBuilder(activity, OnOptionsSelectListener { options1, options2, options3, v ->
            view!!.findViewById<TextView>(R.id.tv_relation2).text = relationList2[options1]
        }).build<String>()
        relationPicker2.setPicker(relationList2)
        view!!.findViewById<TextView>(R.id.tv_relation2).setOnClickListener {
            relationPicker2.show()
        }
        // Validation runs first; apply then needs the host to be AuthActivity with a non-null
        // flag, otherwise the cast or !! throws.
        view!!.findViewById<Button>(R.id.btn_submit_auth).setOnClickListener {
            if (checkNotNull()) {
                apply((activity as AuthActivity).flag!!)
            }
        }

    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing that field's prompt;
     * returns true only when every check passes. Picker fields count as empty until a choice is
     * made, since only the picker callbacks set their text.
     */
    private fun checkNotNull(): Boolean {
        if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.et_user_name).text)) {
            showMsg("请输入姓名")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.et_phone).text)) {
            showMsg("请输入手机号码")
            return false
        }
        // Only the length is checked, so any 11 characters pass, while 10 or 12 fail.
        if (view!!.findViewById<EditText>(R.id.et_phone).text.length!=11) {
            showMsg("请输入正确的手机号码")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<TextView>(R.id.tv_marrystate).text)) {
            showMsg("请选择婚姻状态")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<TextView>(R.id.tv_sallary).text)) {
            showMsg("请选择年收入")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<TextView>(R.id.tv_edu).text)) {
            showMsg("请选择学历")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<TextView>(R.id.tv_map_pick).text)) {
            showMsg("请选择公司所在地")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<TextView>(R.id.tv_work_time).text)) {
            showMsg("请选择工作年限")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<TextView>(R.id.tv_relation1).text)) {
            showMsg("请选择联系人关系")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<TextView>(R.id.tv_relation2).text)) {
            showMsg("请选择联系人关系")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.et_company_name).text)) {
            showMsg("请输入公司名称")
            return false
        }
        // Length counts characters, so a 7-character name fails and an 8-character one passes.
        if (view!!.findViewById<EditText>(R.id.et_company_name).text.length <8) {
            showMsg("公司名称不能低于8个字符")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.et_company_adr).text)) {
            showMsg("请输入公司地址")
            return false
        }
        // Same rule as the company name with a limit of 10: a 9-character address fails.
        if (view!!.findViewById<EditText>(R.id.et_company_adr).text.length < 10) {
            showMsg("公司地址不能低于10个字符")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.et_area_code).text)) {
            showMsg("请输入公司电话所在区号")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.et_company_tel).text)) {
            showMsg("请输入公司电话")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.et_relation_name1).text)) {
            showMsg("请输入联系人姓名")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.et_relation_name2).text)) {
            showMsg("请输入联系人姓名")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.et_relation_phone1).text)) {
            showMsg("请输入联系人电话")
            return false
        }
        if (TextUtils.isEmpty(view!!.findViewById<EditText>(R.id.et_relation_phone2).text)) {
            showMsg("请输入联系人电话")
            return false
        }
        // Both contact numbers must be exactly 11 characters; one failing is enough to show the
        // message.
        if (
            view!!.findViewById<EditText>(R.id.et_relation_phone1).text.length!=11 ||
            view!!.findViewById<EditText>(R.id.et_relation_phone2).text.length!=11
        ) {
            showMsg("请输入有效的手机号码")
            return false
        }
        return true
    }

    /**
     * Sends only the given flag in the request map. The call runs on the io scheduler and retries
     * failures up to GlobalConstant.MAX_RETRIES times, waiting GlobalConstant.RETRY_DELAY_SECOND
     * between tries. Results arrive on the main thread, and the subscription is bound to the
     * fragment lifecycle so it ends with the fragment. Errors left after the retries go to
     * rxErrorHandler through ErrorHandleSubscriber.
     */
    fun apply(flag: String) {
        val map = HashMap<String, String>()
        map["flag"] = flag
        val observable = ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager().obtainRetrofitService(CommonService::class.java).apply(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(GlobalConstant.MAX_RETRIES, GlobalConstant.RETRY_DELAY_SECOND))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
        observable.subscribe(object : ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
            override fun onNext(datas: BaseResponse) {
                // A success stores the current time in milliseconds under APPLY_TIME before
                // telling AuthActivity to move on; a failure only shows the server message and
                // leaves the form as it is.
                if(datas.isSuccess){
                    PreferenceUtil.getInstance().putLong(GlobalConstant.APPLY_TIME,System.currentTimeMillis())
                    (activity as AuthActivity).authStepThreeSuccess()
                }else{
                    showMsg(datas.msg)
                }
            }
        })
    }
    /**
     * Shows a short message through ArmsUtils, using the host activity as context.
     */
    fun showMsg(string: String){
        ArmsUtils.makeText(activity,string)
    }
    /**
     * Does nothing; this fragment takes no data this way.
     */
    override fun setData(data: Any?) {

    }

    /**
     * Empty, so nothing is injected and no presenter is set up.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {

    }
    /**
     * Expects a JSON array of province objects, each with a "name" and a "city" array; each city
     * has a "name" and an "area" array of strings. Every name may carry a code after a dash.
     */
    fun parseJson(str: String) {
        var provinceObject: JSONObject
        try {
            val jsonArray = JSONArray(str)
            var i = 0
            val length = jsonArray.length()
            while (i < length) {
                provinceObject = jsonArray.optJSONObject(i)
                val name = provinceObject.getString("name")
                var provinceCode = "0"
                // Splitting on "-" and dropping trailing empty parts gives name and code: "A-12"
                // yields name "A" and code "12", while "A" or "A-" yields name "A" and the default
                // code "0". Any parts after the second are ignored.
                val strings = name.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val provinceName = strings[0]
                if (strings.size > 1) {
                    provinceCode = strings[1]
                }

                // The province is added before its cities are parsed; its matching cityList and
                // districtList entries are added at the end of this iteration.
                provinceBeanList!!.add(ProvinceDataBean(provinceName, provinceCode))
                //城市列表
                val cityArray = provinceObject.optJSONArray("city")
                // New lists for each province; reusing one list would make every province share
                // the same cities.
                cities = ArrayList()
                districts = ArrayList()
                for (j in 0 until cityArray.length()) {
                    val city_object = cityArray.optJSONObject(j)
                    val city_name_code = city_object.optString("name")
                    var city_code = "0"
                    val name_codes = city_name_code.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val city_name = name_codes[0]
                    if (name_codes.size > 1) {
                        city_code = name_codes[1]
                    }

                    val cityBean = ProvinceDataBean()
                    //添加城市
                    cityBean.name = city_name
                    cityBean.code = city_code
                    cities.add(cityBean)

                    //地区
                    val area_json = city_object.optJSONArray("area")
                    // A new list for each city, so districts[j] holds only city j's areas.
                    district = ArrayList()
                    for (k in 0 until area_json.length()) {
                        val area_name_code = area_json.getString(k)
                        var area_code = "0"
                        val name_codes1 = area_name_code.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val area_name = name_codes1[0]
                        if (name_codes1.size > 1) {
                            area_code = name_codes1[1]
                        }

                        val districtBean = ProvinceDataBean()
                        districtBean.name = area_name
                        districtBean.code = area_code
                        district.add(districtBean)
                    }
                    districts.add(district)
                }
                // Added after all cities of this province are parsed, keeping districtList[i] and
                // cityList[i] aligned with provinceBeanList[i].
                districtList!!.add(districts)

                //添加城市
                cityList!!.add(cities)
                i++
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
    companion object {

        /**
         * Returns a fragment with an empty argument bundle; nothing here reads arguments.
         */
        fun newInstance(): AuthStepThreeFragment {
            val args = Bundle()
            val fragment = AuthStepThreeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
