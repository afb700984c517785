package com.jess.arms.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * STAND-IN for MVPArms' BaseActivity (not served): a screen runs setupActivityComponent (which
 * injects mPresenter), sets initView's layout, binds ButterKnife (the checked-in _ViewBinding) and
 * then calls initData; on destroy it unbinds, ends its streams and destroys its presenter.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity
        implements RxLifecycleUtils.Lifecycleable {
    protected final String TAG = getClass().getSimpleName();
    private final BehaviorSubject<String> lifecycleSubject = BehaviorSubject.create();
    private Unbinder mUnbinder;
    @Inject
    protected P mPresenter;

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) {
            setContentView(layoutResID);
            mUnbinder = ButterKnife.bind(this);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only DESTROY is ever sent on this subject by this class, unlike MVPArms, which sends
        // every activity event, so a stream bound here ends only when the screen is destroyed.
        lifecycleSubject.onNext(RxLifecycleUtils.DESTROY);
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) mUnbinder.unbind();
        mUnbinder = null;
        if (mPresenter != null) mPresenter.onDestroy();
        mPresenter = null;
    }

    @Override
    public Subject<String> provideLifecycleSubject() {
        return lifecycleSubject;
    }
}
