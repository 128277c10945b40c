package com.jess.arms.integration.lifecycle;

import io.reactivex.subjects.Subject;

/**
 * Stand-in for MVPArms's Lifecycleable: a screen that reports its lifecycle events.
 */
public interface Lifecycleable<E> {
    Subject<E> provideLifecycleSubject();
}
