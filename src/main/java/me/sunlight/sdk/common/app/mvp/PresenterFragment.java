/*
 * Fragment counterpart of the activity base: it creates the presenter in onCreate, shows errors as
 * toasts, leaves the loading hooks empty for subclasses to override, and destroys the presenter in
 * onDestroy.
 */
package me.sunlight.sdk.common.app.mvp;

import android.os.Bundle;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.app.presenter.BaseContract;
import me.sunlight.sdk.common.widget.toast.UIToast;

public abstract class PresenterFragment<Presenter extends BaseContract.Presenter> extends BaseFragment implements BaseContract.View<Presenter> {

    protected Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called in onCreate, before the fragment's view exists. mPresenter is set only
        // when setPresenter is called, not from this return value.
        initPresenter();
    }

    public abstract Presenter initPresenter();

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
        UIToast.showMessage(message);
    }

    @Override
    public void setPresenter(Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.destroy();
        }
    }
}
