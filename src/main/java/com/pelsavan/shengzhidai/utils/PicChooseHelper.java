package com.pelsavan.shengzhidai.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.pelsavan.shengzhidai.app.GlobalConstant;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import shengzhibao.pelsavan.commonsdk.utils.DeviceUtil;
import shengzhibao.pelsavan.commonsdk.utils.EncryptUtil;
import shengzhibao.pelsavan.commonsdk.utils.NumberUtil;
import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil;

import timber.log.Timber;

/**
 * 获取图片路径工具类
 */
public class PicChooseHelper {

    /**
     * When mFragment is null, pickers are started from mActivity, and the result arrives in that
     * activity's onActivityResult.
     */
    private BaseActivity mActivity;
    private BaseFragment mFragment;
    private Uri mCameraFileUri;
    private Uri cropUri = null;//裁剪图片的路径

    private OnChooseResultListener mOnChooserResultListener;
    /**
     * CROP, FROM_ALBUM and FROM_CAMERA are the distinct request codes that onActivityResult
     * dispatches on.
     */
    private static final int CROP = 0;

    private PicCallBack mCallBack;
    private static final int FROM_ALBUM = 1;
    private static final int FROM_CAMERA = 2;

    public PicChooseHelper(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * The fragment must already be attached, since the host activity is captured here and
     * getActivity() is null before attach.
     */
    public PicChooseHelper(BaseFragment mFragment) {
        this.mFragment = mFragment;
        this.mActivity = (BaseActivity) mFragment.getActivity();
    }

    /**
     * After this, the helper cannot start pickers or permission requests because mActivity is
     * null.
     */
    public void destory() {
        mOnChooserResultListener = null;
        mActivity = null;
    }

    /**
     * 从相册获取图片路径
     */
    public void takePicFromAlbum(PicCallBack callBack) {
        this.mCallBack = callBack;
        takePicFromAlbum();
    }

    public void takePicFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Starting from the fragment sends the result to the fragment, which must forward it to
        // onActivityResult here.
        if (mFragment == null)
            mActivity.startActivityForResult(intent, FROM_ALBUM);
        else mFragment.startActivityForResult(intent, FROM_ALBUM);
    }


    /**
     * 从相机获取图片路径
     */
    public void takePicFromCameraBeforeCheckPermission(PicCallBack callBack) {
        mCallBack = callBack;
        takePicFromCameraBeforeCheckPermission();
    }

    public void takePicFromCameraBeforeCheckPermission() {
        RxErrorHandler errorHandler = ArmsUtils.obtainAppComponentFromContext(mActivity).rxErrorHandler();
        PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                // The camera only opens after the permission is granted. Denials just show a toast
                // and leave mCallBack unused.
                takePicFromCamera();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                ArmsUtils.makeText(mActivity, "打开相机失败，请授权！");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                ArmsUtils.makeText(mActivity, "权限已拒绝，请在设置中打开权限！");
            }
        }, new RxPermissions(mActivity), errorHandler);
    }

    /**
     * 打开相机/直接拍照
     */
    public void takePicFromCamera() {
        // The target Uri is kept in a field because the camera's result intent is not read.
        // onActivityResult reports this Uri instead.
        mCameraFileUri = createAlbumUri();
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) {
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraFileUri);

            if (mFragment == null)
                mActivity.startActivityForResult(mIntent, FROM_CAMERA);
            else
                mFragment.startActivityForResult(mIntent, FROM_CAMERA);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, mCameraFileUri.getPath());
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageContentUri(mCameraFileUri));
            if (mFragment == null)
                mActivity.startActivityForResult(mIntent, FROM_CAMERA);
            else
                mFragment.startActivityForResult(mIntent, FROM_CAMERA);
        }

    }

    /**
     * 创建相机图片路径
     */
    private Uri createAlbumUri() {
        // Photos go to a folder named after the package at the external storage root. The folder
        // is created on first use.
        String albumDir = Environment.getExternalStorageDirectory() + "/" + mActivity.getApplication().getApplicationInfo().packageName;

        File file = new File(albumDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        String fileName = generateFileName() + ".jpg";

        File photoFile = new File(albumDir, fileName);
        // A leftover file with the same name is removed so the camera writes a fresh image. Names
        // repeat for the same mobile within one minute.
        if (photoFile.exists()) {
            photoFile.delete();
        }

        return Uri.fromFile(photoFile);
    }

    /**
     * 创建相机图片名
     */
    private String generateFileName() {
        String time = NumberUtil.timeStampToDate(System.currentTimeMillis(), "yyyyMMddHHmm");
        String mobile = PreferenceUtil.getInstance().getString(GlobalConstant.PHONE);
        return mobile + time;
    }

    /**
     * 系统版本不低于24时调用，返回图片的content Uri
     */
    public Uri getImageContentUri(Uri imageFileUri) {
        String filePath = imageFileUri.getPath();
        // Reuses an existing MediaStore row for this path. Only when none exists is a new row
        // inserted.
        Cursor cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        }
        if (cursor != null) {
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        return mActivity.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * 需在Activity或Fragment的onActivityResult中调用
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reaches the callback. A cancelled pick or capture is ignored silently.
        if (requestCode == FROM_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (mCallBack != null) {
                    mCallBack.onSuccessCallBack(mCameraFileUri);
                }
            }
        } else if (requestCode == FROM_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                // Album picks report the Uri returned by the picker, usually a content Uri rather
                // than a file path.
                Uri uri = data.getData();
                if (mCallBack != null) {
                    mCallBack.onSuccessCallBack(uri);
                }
            }
        } else if (requestCode == CROP) {
            if (resultCode == Activity.RESULT_OK) {
                //处理裁剪之后的图片
                imageUpload(cropUri.getPath());
            }
        }
    }


    /**
     * 创建裁剪图片路径
     */
    private Uri createCropUri() {
        String albumDir = Environment.getExternalStorageDirectory() + "/" + mActivity.getApplication().getApplicationInfo().packageName;
        File file = new File(albumDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = generateFileName() + "_crop" + ".jpg";
        File photoFile = new File(albumDir, fileName);
        if (photoFile.exists()) {
            photoFile.delete();
        }
        try {
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(photoFile);

    }

    /**
     * 准备图片请求体并生成签名
     */
    private void imageUpload(String path) {
        File file = new File(path);
        IRepositoryManager manager = ArmsUtils.obtainAppComponentFromContext(mActivity).repositoryManager();
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/png"), file);

        //生成验证加密
        // 设备ID
        String deviId = DeviceUtil.getDeviceId(mActivity);
        // 版本号
        String version = DeviceUtils.getVersionName(mActivity);

        // 用户标识
        String uuid = PreferenceUtil.getInstance().getString("uuid", "");

        // 提交时间戳
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = format.format(curDate);

        final String signBefore = deviId + timeStamp + uuid;

        String authKey = "";

        try {
            authKey = URLEncoder.encode(Base64.encodeToString(EncryptUtil.encryptByPublicKey(signBefore.getBytes()), Base64.NO_WRAP), "utf-8");

        } catch (Exception e) {
            Timber.wtf("---------------> 签名失败 <-----------------");
        }
    }

    public void setOnChooseResultListener(OnChooseResultListener onChooseResultListener) {
        this.mOnChooserResultListener = onChooseResultListener;
    }

    public interface OnChooseResultListener {
        void onSuccess(String path, String obj);

        void onFail(String msg);
    }

    /**
     * 图片类型：用户头像、封面
     */
    public enum PicType {
        Avatar, Cover
    }

    /**
     * Receives the file Uri for camera shots and the picker's Uri for album picks.
     */
    public interface PicCallBack {
        void onSuccessCallBack(Uri uri);
    }
}
