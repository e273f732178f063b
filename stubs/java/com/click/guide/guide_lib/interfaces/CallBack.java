// Stand-in for the guide_lib CallBack (not served by any registry), written from the project's callers.
package com.click.guide.guide_lib.interfaces;

public interface CallBack {
    /**
     * A page other than the last one is shown.
     */
    void callSlidingPosition(int position);

    /**
     * The last page is shown.
     */
    void callSlidingLast();

    /**
     * The last page was tapped.
     */
    void onClickLastListener();
}
