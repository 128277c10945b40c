package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * Stand-in for MVPArms's ActivityLifecycleable.
 */
public interface ActivityLifecycleable extends Lifecycleable<ActivityEvent> {
}
