package com.jess.arms.mvp;

/**
 * Stand-in for MVPArms's IModel: the marker of a model.
 */
public interface IModel {
}
