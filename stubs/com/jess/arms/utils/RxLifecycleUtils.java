package com.jess.arms.utils;

import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.mvp.IView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * Stand-in for MVPArms's RxLifecycleUtils: ends a subscription when its screen is destroyed.
 */
public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        if (view instanceof Lifecycleable) {
            return bindToLifecycle((Lifecycleable) view);
        }
        throw new IllegalArgumentException("view isn't Lifecycleable");
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(Lifecycleable lifecycleable) {
        if (lifecycleable instanceof ActivityLifecycleable) {
            // Ends only on DESTROY here; MVPArms uses RxLifecycleAndroid, which ends at the event
            // opposite the one subscribed in, such as PAUSE after RESUME.
            return RxLifecycle.bindUntilEvent(((ActivityLifecycleable) lifecycleable).provideLifecycleSubject(), ActivityEvent.DESTROY);
        }
        if (lifecycleable instanceof FragmentLifecycleable) {
            return RxLifecycle.bindUntilEvent(((FragmentLifecycleable) lifecycleable).provideLifecycleSubject(), FragmentEvent.DESTROY);
        }
        throw new IllegalArgumentException("Lifecycleable not match");
    }
}
