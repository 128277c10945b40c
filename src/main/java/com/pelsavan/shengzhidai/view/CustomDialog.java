package com.pelsavan.shengzhidai.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelsavan.shengzhidai.R;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;

/**
 * 基于Dialog的自定义对话框
 */
public class CustomDialog extends Dialog {
    /**
     * This is null when the dialog is created straight from a Context, which is why dismiss()
     * checks it.
     */
    private CustomDialog.Builder mBuilder;

    public CustomDialog(@NonNull Context context) {
        this(context, R.style.public_dialog_theme);
    }

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public static CustomDialog.Builder builder() {
        return new CustomDialog.Builder();
    }

    /**
     * Uses the current foreground activity as context, so build only while an activity is in
     * front.
     */
    public CustomDialog(CustomDialog.Builder builder) {
        this(AppManager.getAppManager().getCurrentActivity());
        mBuilder = builder;
        initDialog();
    }

    protected void initDialog() {
        // mPadding is in dp (default 16). It is converted to px and applied as a margin on all
        // four sides.
        int padding = ArmsUtils.dip2px(AppManager.getAppManager().getCurrentActivity(), mBuilder.mPadding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, padding, padding, padding);
        setContentView(mBuilder.mLayoutView, params);
        // -1 means no gravity was set, so the dialog is centered.
        getWindow().setGravity(mBuilder.mGravity == -1 ? Gravity.CENTER : mBuilder.mGravity);
        getWindow().setWindowAnimations(R.style.public_dialog_fade_anim);
        setCanceledOnTouchOutside(mBuilder.mOutSideCancel);
        setOnShowListener(dialog -> {
            if (mBuilder.mShowListener != null) {
                mBuilder.mShowListener.onCustomDialogShow();
            }
        });
    }


    @Override
    public void dismiss() {
        // 通过Context构造时没有Builder
        if (mBuilder != null && mBuilder.mDismissListener != null) {
            // Runs before super.dismiss() on every dismiss() call, including cancels and touches
            // outside.
            mBuilder.mDismissListener.onCutomDialogDismiss();
        }

        super.dismiss();
    }

    interface OnCustomDialogShowListener {
        void onCustomDialogShow();
    }

    interface OnCustomDialogDismissListener {
        void onCutomDialogDismiss();
    }

    public static class Builder {

        private View mLayoutView;
        private int mGravity = -1;
        private int mPadding = 16;
        private boolean mOutSideCancel = true;

        private OnCustomDialogShowListener mShowListener;
        private OnCustomDialogDismissListener mDismissListener;

        private CustomDialog customDialog;

        public Builder layoutResId(@LayoutRes int layoutResId) {
            // Inflated with a null parent, so the root's own layout params are dropped. The params
            // set in initDialog apply instead.
            mLayoutView = LayoutInflater.from(AppManager.getAppManager().getCurrentActivity()).inflate(layoutResId, null);
            return this;
        }

        public Builder layoutGravity(int gravity) {
            this.mGravity = gravity;
            return this;
        }

        public Builder layoutPadding(int padding) {
            this.mPadding = padding;
            return this;
        }

        public Builder outSideCancel(boolean isOutSide) {
            this.mOutSideCancel = isOutSide;
            return this;
        }

        public Builder onCustomDialogShow(OnCustomDialogShowListener showListener) {
            this.mShowListener = showListener;
            return this;
        }

        public Builder onCustomDialogDismiss(OnCustomDialogDismissListener dismissListener) {
            this.mDismissListener = dismissListener;
            return this;
        }

        /**
         * Call once per Builder, because the single inflated view can be attached to only one
         * dialog.
         */
        public CustomDialog build() {
            customDialog = new CustomDialog(this);
            return customDialog;
        }

        /**
         * Call after layoutResId(), otherwise the callback receives null.
         */
        public Builder initView(LayoutInflaterCallBack layoutInflaterCallBack) {
            layoutInflaterCallBack.initLayoutView(mLayoutView);
            return this;
        }
    }

    public interface LayoutInflaterCallBack {
        void initLayoutView(View mLayoutView);
    }
}
