/*
 * Defers a page's data load until the page is both resumed and visible. It checks on resume and on
 * every change of the visibility hint, and mLoaded makes the load happen at most once per
 * instance.
 */
package me.sunlight.sdk.common.app;

/**
 * A page whose data load (lazyLoad) runs once, the first time the page is resumed while visible
 * to the user.
 */
public abstract class LazyFragment extends BaseFragment {

    private boolean mLoaded;

    protected abstract void lazyLoad();

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before resume are left for onResume to handle.
        if (isResumed()) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        // getView() guards against a hint that arrives before the view exists.
        if (!mLoaded && getView() != null && getUserVisibleHint() && !isHidden()) {
            mLoaded = true;
            lazyLoad();
        }
    }
}
