package com.jess.arms.utils;

import android.Manifest;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Stand-in for MVPArms's PermissionUtil: asks for the camera's permissions and reports the outcome.
 */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        /** Some were denied; the user may be asked again. */
        void onRequestPermissionFailure(List<String> permissions);

        /** Some were denied with "don't ask again": only the system settings can grant them now. */
        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    public static void launchCamera(final RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        rxPermissions.requestEach(permissions)
                .toList()
                .toObservable()
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(errorHandler) {
                    @Override
                    public void onNext(List<Permission> results) {
                        List<String> failure = new ArrayList<>();
                        List<String> askNeverAgain = new ArrayList<>();
                        for (Permission permission : results) {
                            if (permission.granted) {
                                continue;
                            }
                            if (permission.shouldShowRequestPermissionRationale) {
                                failure.add(permission.name);
                            } else {
                                askNeverAgain.add(permission.name);
                            }
                        }
                        if (!failure.isEmpty()) {
                            requestPermission.onRequestPermissionFailure(failure);
                        } else if (!askNeverAgain.isEmpty()) {
                            requestPermission.onRequestPermissionFailureWithAskNeverAgain(askNeverAgain);
                        } else {
                            requestPermission.onRequestPermissionSuccess();
                        }
                    }
                });
    }
}
