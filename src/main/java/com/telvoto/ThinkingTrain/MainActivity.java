/*
 * Hosts four tab pages in one container under a bottom tab bar. initWidget builds the tabs and
 * sends every selection to switchFragment. switchFragment creates a page on first use through
 * createFragment and afterwards only hides and shows it, so each page keeps its state across tab
 * changes. The mFragments cache fills lazily and, after a recreation, refills from the fragment
 * manager by tag, so restored pages are reused instead of being added a second time.
 */
package com.telvoto.ThinkingTrain;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.telvoto.ThinkingTrain.push.pushUtil.PushUtils;
import com.telvoto.ThinkingTrain.ui.fragments.main.HomeFragment;
import com.telvoto.ThinkingTrain.ui.fragments.main.MineFragment;
import com.telvoto.ThinkingTrain.ui.fragments.main.MissionFragment;
import com.telvoto.ThinkingTrain.ui.fragments.main.Ranking_ListFragment;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.widget.bottombar.tab.BottomTab;

/**
 * Home screen: the bottom tabs switch home, tasks, ranking and mine pages in
 * home_frags_container.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.bottomTab)
    BottomTab mBottomtab;
    @BindView(R.id.home_frags_container)
    FrameLayout mContainer;

    /**
     * One slot per tab, indexed like the tab positions 0 to 3; a null slot means the page has not
     * yet been looked up or created.
     */
    private final Fragment[] mFragments = new Fragment[4];
    /**
     * A tag is TAB_TAG plus the index, for example "tab2" for the ranking page; this tag lets
     * switchFragment find pages that the fragment manager restored.
     */
    private static final String TAB_TAG = "tab";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        hideTitleBar();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mBottomtab.addTab(R.mipmap.ic_tab_home, R.mipmap.ic_tab_home_select, "首页")
                .addTab(R.mipmap.ic_tab_task, R.mipmap.ic_tab_task_select, "任务")
                .addTab(R.mipmap.ic_tab_rank, R.mipmap.ic_tab_rank_select, "排行榜")
                .addTab(R.mipmap.ic_tab_mine, R.mipmap.ic_tab_mine_select, "我的");
        // Every tab selection, repeat ones included, runs switchFragment with that tab's position;
        // a selection made before this listener is set would not reach it.
        mBottomtab.setOnTabSelectedListener(this::switchFragment);
        mBottomtab.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        super.initData();
        // A push tapped while the process was dead came in through LunchActivity; open its target
        // now.
        if (PushUtils.getInstance().getPushType() == 2) {
            PushUtils.getInstance().pushOnlineActivity(this);
        }
    }

    /**
     * A page is created on its first selection and then kept, hidden while another one shows. After
     * a recreation (a turned screen) the fragment manager holds the pages added before, by their tags.
     */
    private void switchFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: with tab 0 shown, selecting tab 2 hides page 0, looks up "tab1" and "tab2"
        // where their slots are empty, and leaves page 2 unhidden.
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] == null) {
                mFragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
            }
            if (mFragments[i] != null && i != position) {
                transaction.hide(mFragments[i]);
            }
        }
        Fragment fragment = mFragments[position];
        // A page not found by its tag is created here and added under its tag, so a later
        // recreation can find it again.
        if (fragment == null) {
            fragment = mFragments[position] = createFragment(position);
            transaction.add(R.id.home_frags_container, fragment, TAB_TAG + position);
        } else {
            transaction.show(fragment);
        }
        // commit schedules the transaction, so the hides, the add and the show all take effect
        // together later on the main thread.
        transaction.commit();
    }

    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return new MissionFragment();
            case 2:
                return Ranking_ListFragment.newInstance();
            // Position 3, and any value outside 0 to 2, falls through to MineFragment.
            default:
                return new MineFragment();
        }
    }
}
