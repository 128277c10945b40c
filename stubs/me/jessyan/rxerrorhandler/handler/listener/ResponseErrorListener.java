package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

/**
 * Stand-in for RxErrorHandler's ResponseErrorListener: where every request error ends up.
 */
public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
