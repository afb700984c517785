package com.jess.arms.mvp;

/** STAND-IN for MVPArms' IPresenter (not served): what a screen destroys with itself. */
public interface IPresenter {
    void onDestroy();
}
