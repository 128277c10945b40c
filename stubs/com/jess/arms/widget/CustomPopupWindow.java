package com.jess.arms.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;

/**
 * Stand-in for the project's copy of MVPArms's CustomPopupWindow: a PopupWindow over the current screen.
 * Without a parent view it covers the screen, its content placed by layoutGravity on a dark (default),
 * half-dark or clear background; with one it drops down below that view.
 */
public class CustomPopupWindow extends PopupWindow {
    private final View mParentView;
    private final int mGravity;
    private final Context mContext;

    private CustomPopupWindow(Builder builder) {
        super(new FrameLayout(builder.context), ViewGroup.LayoutParams.MATCH_PARENT,
                builder.parentView == null ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = builder.context;
        mParentView = builder.parentView;
        mGravity = builder.gravity;
        FrameLayout root = (FrameLayout) getContentView();
        int padding = ArmsUtils.dip2px(mContext, builder.padding);
        root.setPadding(padding, padding, padding, padding);
        root.addView(builder.contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, mGravity));
        setBackgroundDrawable(new ColorDrawable(builder.isDarkBackground ? 0x99000000
                : builder.isHalfDarkBackground ? 0x4D000000 : 0x00000000));
        setOutsideTouchable(true);
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        if (builder.listener != null) {
            builder.listener.initPopupView(builder.contentView);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public void show() {
        if (mParentView != null) {
            showAsDropDown(mParentView);
            return;
        }
        Activity activity = mContext instanceof Activity ? (Activity) mContext : AppManager.getAppManager().getCurrentActivity();
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public interface CustomPopupWindowListener {
        void initPopupView(View contentView);
    }

    public static final class Builder {
        private Context context;
        private View contentView;
        private View parentView;
        private boolean isDarkBackground = true;
        private boolean isHalfDarkBackground;
        private int padding;
        private int animationStyle;
        private int gravity = Gravity.CENTER;
        private CustomPopupWindowListener listener;

        public Builder inflateView(Context context, int layoutId) {
            this.context = context;
            this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder parentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder isDarkBackground(boolean isDarkBackground) {
            this.isDarkBackground = isDarkBackground;
            return this;
        }

        public Builder isHalfDarkBackground(boolean isHalfDarkBackground) {
            this.isHalfDarkBackground = isHalfDarkBackground;
            return this;
        }

        /** In dp, around the content. */
        public Builder padding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder animationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder layoutGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder customListener(CustomPopupWindowListener listener) {
            this.listener = listener;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
