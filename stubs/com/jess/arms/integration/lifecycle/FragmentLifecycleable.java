package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * Stand-in for MVPArms's FragmentLifecycleable.
 */
public interface FragmentLifecycleable extends Lifecycleable<FragmentEvent> {
}
