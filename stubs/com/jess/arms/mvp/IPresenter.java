package com.jess.arms.mvp;

/**
 * Stand-in for MVPArms's IPresenter: the marker of a presenter.
 */
public interface IPresenter {
}
