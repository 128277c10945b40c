package com.pelsavan.shengzhidai

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jess.arms.utils.ArmsUtils
import com.pelsavan.shengzhidai.model.service.CommonService
import com.pelsavan.shengzhidai.ui.activity.AuthActivity
import com.pelsavan.shengzhidai.ui.activity.AuthStateActivity
import com.pelsavan.shengzhidai.ui.activity.MainActivity
import com.pelsavan.shengzhidai.ui.activity.ProductDescAct
import com.pelsavan.shengzhidai.ui.fragment.AuthStepOneFragment
import com.pelsavan.shengzhidai.ui.fragment.AuthStepThreeFragment
import com.pelsavan.shengzhidai.ui.fragment.AuthStepTwoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AuthFlowTest : AppTest() {
    private val card = "11010519491231002X"
    private val mob = "13900001111"
    private val slots = listOf(R.id.iv_idcard_font, R.id.iv_idcard_back, R.id.iv_idcard_with_user)
    private val checks2 = listOf("请输入运营商服务密码" to R.id.et_phone_pwd, "请输入公积金账户" to R.id.et_gongjijin,
            "请输入公积金账户密码" to R.id.et_gongjijin_pwd, "请输入淘宝账户" to R.id.et_taobao, "请输入淘宝账户密码" to R.id.et_taobao_pwd)

    // a MediaStore that takes file paths, as for this legacy-storage app (targetSdk 27)
    @Before
    fun media() = ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(u: Uri): String? = null
        override fun insert(u: Uri, v: ContentValues?) = Uri.withAppendedPath(u, "1")
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    })

    private fun auth(flag: String = "1") =
            launch(AuthActivity::class.java, Intent(app, AuthActivity::class.java).putExtra(AuthActivity.FLAG, flag))

    private inline fun <reified F : Fragment> AuthActivity.step(): View =
            supportFragmentManager.fragments.first { it is F && it.isVisible }.view!!

    private fun View.tap(id: Int) { ShadowToast.reset(); findViewById<View>(id).click(); idle() }
    private fun View.put(id: Int, s: String) = findViewById<TextView>(id).setText(s)
    private fun View.vis(id: Int) = findViewById<View>(id).visibility
    private fun View.txt(id: Int) = findViewById<TextView>(id).text.toString()
    private fun stepImage(a: Activity) = shadowOf(a.findViewById<ImageView>(R.id.iv_step).drawable).createdFromResId

    private fun AuthActivity.inputs() = step<AuthStepOneFragment>().apply { put(R.id.et_user_name, "张三"); put(R.id.et_user_id, card); tap(R.id.btn_auth) }

    private fun AuthActivity.photo(slot: Int, button: Int = R.id.btn_selete_photo, result: Int = Activity.RESULT_OK): Intent {
        step<AuthStepOneFragment>().tap(slot)
        val pop = shadowOf(app).latestPopupWindow
        pop.contentView.tap(button)
        val sent = startedIntent()
        // the camera writes the file it was given; the album hands back a picture of its own
        val picture = writePicture(if (button == R.id.btn_take_photo) File(shadowOf(app.contentResolver).insertStatements
                .last().contentValues.getAsString(MediaStore.Images.Media.DATA)) else File(app.cacheDir, "p.png"))
        shadowOf(this).receiveResult(sent, result, Intent().setData(Uri.fromFile(picture)))
        idle()
        assertEquals(result != Activity.RESULT_OK, pop.isShowing)
        if (result == Activity.RESULT_OK) assertShowsPicture(step<AuthStepOneFragment>().findViewById(slot))
        return sent
    }

    private fun toStepTwo(): AuthActivity {
        prefs.putString("phone", mob)
        val a = auth("2")
        val v = a.inputs()
        slots.forEach { a.photo(it) }
        v.tap(R.id.btn_auth)
        return a
    }

    private fun toStepThree(): Pair<AuthActivity, View> {
        val a = toStepTwo()
        a.step<AuthStepTwoFragment>().run { checks2.forEach { put(it.second, "x") }; tap(R.id.btn_auth) }
        return a to a.step<AuthStepThreeFragment>()
    }

    private fun submitted() = toStepThree().also { (_, v) -> v.checks3().forEach { it.second() }; v.tap(R.id.btn_submit_auth) }.first

    private fun View.pick(id: Int, vararg items: Int) {
        tap(id)
        items.forEach { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(it); idle() }
    }

    // step 3's checks in order: the message while a field is missing, then the input that fixes it
    private fun View.checks3(): List<Pair<String, () -> Unit>> = listOf(
            "请选择婚姻状态" to { pick(R.id.tv_marrystate, 2) },
            "请选择年收入" to { pick(R.id.tv_sallary, 3) },
            "请选择学历" to { pick(R.id.tv_edu, 4) },
            "请选择公司所在地" to { pick(R.id.tv_map_pick, 3, 1, 1) },
            "请选择工作年限" to { pick(R.id.tv_work_time, 1) },
            "请选择联系人关系" to { pick(R.id.tv_relation1, 2) },
            "请选择联系人关系" to { pick(R.id.tv_relation2, 1) },
            "请输入公司名称" to { put(R.id.et_company_name, "1234567") },
            "公司名称不能低于8个字符" to { put(R.id.et_company_name, "12345678") },
            "请输入公司地址" to { put(R.id.et_company_adr, "123456789") },
            "公司地址不能低于10个字符" to { put(R.id.et_company_adr, "1234567890") },
            "请输入公司电话所在区号" to { put(R.id.et_area_code, "010") },
            "请输入公司电话" to { put(R.id.et_company_tel, "88886666") },
            "请输入联系人姓名" to { put(R.id.et_relation_name1, "李四") },
            "请输入联系人姓名" to { put(R.id.et_relation_name2, "王五") },
            "请输入联系人电话" to { put(R.id.et_relation_phone1, mob.drop(1)) },
            "请输入联系人电话" to { put(R.id.et_relation_phone2, mob) },
            "请输入有效的手机号码" to { put(R.id.et_relation_phone1, mob); put(R.id.et_relation_phone2, mob.drop(1)) },
            "请输入有效的手机号码" to { put(R.id.et_relation_phone2, mob) })

    private fun state(applyTime: Long, flag: String = "1") = prefs.putLong("apply_time", applyTime).let {
        launch(AuthStateActivity::class.java, Intent(app, AuthStateActivity::class.java).putExtra(AuthActivity.FLAG, flag))
    }

    @Test
    fun stepOneChecksNameThenIdThenSavesAndAsksPhotos() {
        val v = auth().step<AuthStepOneFragment>()
        for ((name, id, message) in listOf(Triple("", card, "请填写姓名"), Triple("张三", "", "请填写身份证号码"),
                Triple("张三", card.dropLast(1), "请填写正确的身份证号码"))) {
            v.put(R.id.et_user_name, name); v.put(R.id.et_user_id, id)
            v.tap(R.id.btn_auth)
            assertEquals(message, toast())
            assertEquals(View.GONE, v.vis(R.id.ll_pic_contaner))
        }
        v.put(R.id.et_user_id, card)
        v.tap(R.id.btn_auth)
        assertEquals("张三" to card, prefs.getString("userName") to prefs.getString("idCard"))
        assertEquals(View.VISIBLE to View.GONE, v.vis(R.id.ll_pic_contaner) to v.vis(R.id.ll_input_contaner))
    }

    @Test
    fun photosLandInTappedSlotAndAllThreeLeadToStepTwo() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val a = auth()
        val v = a.inputs()
        v.tap(R.id.btn_auth)
        assertEquals("请上传身份证正面照片", toast())
        val before = slots.map { v.findViewById<ImageView>(it).drawable }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, a.photo(R.id.iv_idcard_with_user, R.id.btn_take_photo).action)
        assertEquals(listOf(true, true, false), slots.indices.map { v.findViewById<ImageView>(slots[it]).drawable === before[it] })
        v.tap(R.id.btn_auth)
        assertEquals("请上传身份证正面照片", toast())
        val album = a.photo(R.id.iv_idcard_font)
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", album.action to album.type)
        v.tap(R.id.btn_auth)
        assertEquals("请上传身份证背面照片", toast())
        a.photo(R.id.iv_idcard_back)
        v.tap(R.id.btn_auth)
        assertEquals(R.mipmap.iv_auth_step2, stepImage(a))
        assertFalse(v.isShown)
        assertTrue(a.step<AuthStepTwoFragment>().isShown)
    }

    @Test
    fun stepTwoLocksNameAndPhoneAndChecksInOrder() {
        val a = toStepTwo()
        val v = a.step<AuthStepTwoFragment>()
        assertEquals("张三" to mob, v.txt(R.id.et_user_name) to v.txt(R.id.et_phone))
        assertFalse(v.findViewById<View>(R.id.et_user_name).isEnabled || v.findViewById<View>(R.id.et_phone).isEnabled)
        for ((message, field) in checks2) {
            v.tap(R.id.btn_auth)
            assertEquals(message, toast())
            v.put(field, "x")
        }
        v.tap(R.id.btn_auth)
        assertEquals(R.mipmap.iv_auth_step3, stepImage(a))
        a.step<AuthStepThreeFragment>()
    }

    @Test
    fun stepThreePickersWriteChoicesAndChecksRunInOrder() {
        val (a, v) = toStepThree()
        for ((message, fix) in v.checks3()) {
            v.tap(R.id.btn_submit_auth)
            assertEquals(message, toast())
            fix()
        }
        assertEquals(listOf("离异", "21万-30万", "高中及以下", "四川省绵阳市游仙区", "1-2年（含）", "兄弟姐妹", "朋友"),
                listOf(R.id.tv_marrystate, R.id.tv_sallary, R.id.tv_edu, R.id.tv_map_pick, R.id.tv_work_time, R.id.tv_relation1, R.id.tv_relation2).map { v.txt(it) })
        assertNull(a.started())
    }

    @Test
    fun submitAppliesFlagAndOpensAuthState() {
        signUp(mob)
        val before = System.currentTimeMillis()
        val a = submitted()
        idleUntil("the auth state screen") { a.isFinishing }
        assertTrue(prefs.getLong("apply_time") in before..System.currentTimeMillis())
        val intent = a.startedIntent()
        assertEquals(AuthStateActivity::class.java.name to "2", intent.component!!.className to intent.getStringExtra(AuthActivity.FLAG))
        assertEquals("2", ArmsUtils.obtainAppComponentFromContext(app).repositoryManager()
                .obtainRetrofitService(CommonService::class.java).getUserInfo(emptyMap()).blockingFirst().info.flag)
    }

    @Test
    fun failedApplyShowsServerMessageAndStays() {
        val a = submitted()
        idleUntil("the server's message") { toast() == "请先登录" }
        assertFalse(a.isFinishing)
        assertNull(a.started())
        assertEquals(-1L, prefs.getLong("apply_time", -1))
    }

    @Test
    fun cameraDeniedOrPickCancelledLeavesSlotEmpty() {
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val a = auth()
        val v = a.inputs()
        v.tap(R.id.iv_idcard_font)
        shadowOf(app).latestPopupWindow.contentView.tap(R.id.btn_take_photo)
        val ask = shadowOf(a).lastRequestedPermission
        a.startedIntent() // the system's permission dialog
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(2) { -1 })
        idle()
        assertEquals("打开相机失败，请授权！", toast())
        assertNull(a.started())
        a.photo(R.id.iv_idcard_font, result = Activity.RESULT_CANCELED)
        v.tap(R.id.btn_auth)
        assertEquals("请上传身份证正面照片", toast())
    }

    @Test
    fun cameraPhotoGoesIntoTheAppAlbumFolder() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val a = auth()
        a.inputs()
        a.photo(R.id.iv_idcard_font, R.id.btn_take_photo)
        val path = shadowOf(app.contentResolver).insertStatements.last().contentValues.getAsString(MediaStore.Images.Media.DATA)
        assertEquals(File(Environment.getExternalStorageDirectory(), app.packageName), File(path).parentFile)
    }

    @Test
    fun authStateOffersResultAfterADay() {
        val fresh = state(System.currentTimeMillis(), "2")
        assertEquals("产品说明", fresh.text(R.id.btn_watch_state))
        fresh.click(R.id.btn_watch_state)
        val intent = fresh.startedIntent()
        assertEquals(ProductDescAct::class.java.name to "2", intent.component!!.className to intent.getStringExtra(AuthActivity.FLAG))
        val old = state(System.currentTimeMillis() - 24 * 3600_000L)
        assertEquals("点击查看结果", old.text(R.id.btn_watch_state))
        old.click(R.id.btn_watch_state)
        assertEquals("知道了", old.text(R.id.btn_watch_state))
        assertEquals(View.VISIBLE to View.INVISIBLE, old.window.decorView.run { vis(R.id.tv_dont_pass) to vis(R.id.ll_watch_state) })
        assertFalse(old.isFinishing)
        old.click(R.id.btn_watch_state)
        assertTrue(old.isFinishing)
        assertNull(old.started())
    }

    @Test
    fun productDescShowsRangeByFlagAndOpensMain() {
        for ((flag, range) in listOf("1" to "1000-3000元", "2" to "5000-15000元")) {
            val desc = launch(ProductDescAct::class.java, Intent(app, ProductDescAct::class.java).putExtra(AuthActivity.FLAG, flag))
            assertEquals(range, desc.text(R.id.tv_balance))
            desc.click(R.id.btn_ikonw)
            assertEquals(MainActivity::class.java.name, desc.started())
        }
    }
}
