/*
 * A base presenter that keeps a fixed view reference and links the two at construction: the view
 * learns its presenter through setPresenter, and the presenter reaches its view through getView.
 */
package me.sunlight.sdk.common.app.presenter;

/**
 * Holds the view; the constructor hands itself to view.setPresenter.
 */
@SuppressWarnings("unchecked")
public class BasePresenter<T extends BaseContract.View> implements BaseContract.Presenter {

    private final T mView;

    public BasePresenter(T view) {
        mView = view;
        // A null view is allowed; getView then returns null.
        if (view != null) {
            view.setPresenter(this);
        }
    }

    protected final T getView() {
        return mView;
    }

    @Override
    public void start() {
    }

    /**
     * The view is kept, so replies that arrive after the screen closed still find it.
     */
    @Override
    public void destroy() {
    }
}
