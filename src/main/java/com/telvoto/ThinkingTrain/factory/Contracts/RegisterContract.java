/*
 * Presenter and view pairing for registration, where the presenter takes phone and password and
 * the view hears of success.
 */
package com.telvoto.ThinkingTrain.factory.Contracts;

import me.sunlight.sdk.common.app.presenter.BaseContract;

public interface RegisterContract {
    //契约接口
    //所有逻辑相关的接口
    interface Presenter extends BaseContract.Presenter{
        void doRegister(String phone, String password);
    }

    interface View extends BaseContract.View<Presenter>{
        void RegisterSuccess();
    }
}
