package com.jess.arms.mvp;

/**
 * Stand-in for MVPArms's IView: what a presenter asks of its screen.
 */
public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
