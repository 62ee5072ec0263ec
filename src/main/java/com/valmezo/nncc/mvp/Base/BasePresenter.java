/*
 * Base presenter that holds the view, the incoming Intent and the model. start runs the subclass's
 * variable setup before its data load, and destroy cancels the model's requests and then drops the
 * view.
 */
package com.valmezo.nncc.mvp.Base;

import android.content.Context;
import android.content.Intent;

/**
 * 描述: P的顶级接口
 * 用于管理数据采集的生命周期
 */
public abstract class BasePresenter<V extends IBaseView , M extends BaseModel> {
    protected V mView;
    protected Intent mIntent;
    protected M mModel;
    protected Context mCtx;

    public BasePresenter(V view, Intent intent, M model) {
        mView = view;
        mIntent = intent;
        mModel = model;
    }

    /**
     * 初始化变量<p>
     * 加载数据
     */
    public void start() {
        initVariables(); // 初始化变量
        loadData(); // 加载数据
    }

    /**
     * 初始化变量
     */
    protected abstract void initVariables();

    /**
     * 加载数据或外界参数
     */
    protected abstract void loadData();

    /**
     * 接受外界参数
     * @param intent
     */
    public void acceptIntent(Intent intent) {
        mIntent = intent;
    }

    /**
     * 销毁方法 <p>
     * 中断网络请求, mView置null
     */
    protected void destroy() {
        // 取消当前请求,防止内存泄漏
        if (mModel != null) {
            mModel.cancelRequest();
        }
        // After this, mView is null, so any code reaching it from a late callback must check for
        // null.
        mView = null;
    }
}
