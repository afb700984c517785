package com.jess.arms.mvp;

/** STAND-IN for MVPArms' IModel (not served): a screen's data source. */
public interface IModel {
    void onDestroy();
}
