package com.jess.arms.mvp;

import com.jess.arms.integration.IRepositoryManager;

/** STAND-IN for MVPArms' BaseModel (not served): a model over the app's Retrofit services. */
public class BaseModel implements IModel {
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
