/*
 * Base activity for MVP views that ties a presenter to the activity lifecycle, shows errors as
 * toasts and leaves the loading hooks empty. Setting the layout triggers initPresenter, and
 * onDestroy releases the presenter.
 */
package me.sunlight.sdk.common.app.mvp;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.app.presenter.BaseContract;
import me.sunlight.sdk.common.widget.toast.UIToast;

public abstract class PresenterActivity<Presenter extends BaseContract.Presenter> extends BaseActivity implements BaseContract.View<Presenter> {

    protected Presenter mPresenter;


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This runs after the layout is inflated, so presenter setup can reach views. The returned
        // value is not stored; mPresenter is set only through setPresenter.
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
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.destroy();
        }
    }
}
