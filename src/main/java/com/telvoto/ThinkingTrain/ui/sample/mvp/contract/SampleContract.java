/*
 * Declares the register contract between a presenter that takes an account and password and a view
 * told of success.
 */
package com.telvoto.ThinkingTrain.ui.sample.mvp.contract;

import me.sunlight.sdk.common.app.presenter.BaseContract;

public interface SampleContract {

    interface Presenter extends BaseContract.Presenter {

        void doRegister(String account,String password);
    }

    interface View extends BaseContract.View<Presenter>{

        void RegisterSuccess();
    }
}
