/*
 * Presenter for the sample contract: doRegister ignores its arguments and reports success to the
 * bound view at once.
 */
package com.telvoto.ThinkingTrain.ui.sample.mvp.contract;

import me.sunlight.sdk.common.app.presenter.BasePresenter;

public class SamplePresenter extends BasePresenter<SampleContract.View> implements SampleContract.Presenter{


    public SamplePresenter(SampleContract.View mView) {
        super(mView);
    }

    @Override
    public void doRegister(String account, String password) {
        getView().RegisterSuccess();
    }
}
