package com.pelsavan.shengzhidai.utils

import android.app.Activity
import android.net.Uri
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.pelsavan.shengzhidai.R
import com.jess.arms.widget.CustomPopupWindow

/**
 * Shows pop_take_photo with the title and example image. The camera (after its permission) or album
 * picture goes to onPicked, then the popup closes.
 */
fun PicChooseHelper.showTakePhotoPop(activity: Activity?, title: String, ivEg: Int, onPicked: (Uri?) -> Unit): CustomPopupWindow {
    lateinit var takePhotoPopupWindow: CustomPopupWindow
    val callBack = PicChooseHelper.PicCallBack { uri ->
        onPicked(uri)
        takePhotoPopupWindow.dismiss()
    }
    takePhotoPopupWindow = CustomPopupWindow.builder()
            .inflateView(activity, R.layout.pop_take_photo)
            .layoutGravity(Gravity.CENTER)
            .animationStyle(R.style.public_dialog_fade_anim)
            .customListener { contentView ->
                contentView.findViewById<TextView>(R.id.tv_pop_title).text = title
                contentView.findViewById<ImageView>(R.id.iv_eg).setBackgroundResource(ivEg)
                contentView.findViewById<Button>(R.id.btn_take_photo).setOnClickListener { takePicFromCameraBeforeCheckPermission(callBack) }
                contentView.findViewById<Button>(R.id.btn_selete_photo).setOnClickListener { takePicFromAlbum(callBack) }
                contentView.findViewById<ImageView>(R.id.iv_dismiss).setOnClickListener { takePhotoPopupWindow.dismiss() }
            }
            .build()
    takePhotoPopupWindow.show()
    return takePhotoPopupWindow
}
