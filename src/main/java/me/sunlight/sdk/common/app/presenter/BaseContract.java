/*
 * Defines the two sides of the MVP pairing: a view that shows loading and error states and
 * receives its presenter, and a presenter that can be started and destroyed.
 */
package me.sunlight.sdk.common.app.presenter;

public interface BaseContract {

    interface View<T extends Presenter>{

        /**
         * 显示加载提示
         */
        void showLoading();

        /**
         * 隐藏加载提示
         */
        void hideLoading();

        /**
         * 显示错误提示
         */
        void showError(String message);

        /**
         * 默认设置一个presenter
         */
        void setPresenter(T presenter);
    }


    interface Presenter{

        /**
         * 自定义的方法，默认事件驱动开始的一个公共方法
         */
        void start();

        /**
         * 销毁presenter
         */
        void destroy();
    }

}
