package com.jess.arms.mvp;

/**
 * Stand-in for MVPArms's BasePresenter: holds the model and the view it works between.
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
    }
}
