/*
 * Shows three task lists, one per state, as pages of a ViewPager tied to a TabLayout. Each page is
 * a My_missionListFragment made for one type, and an ACTION_USER_INFOR broadcast calls lazyLoad on
 * every page whose view exists, so the lists follow the current user.
 */
package com.telvoto.ThinkingTrain.ui.fragments.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.ActionEnum;

import me.sunlight.sdk.common.app.BaseFragment;

/**
 * Tasks page: not started, in progress and ended task lists under tabs. ACTION_USER_INFOR (login,
 * logout, another user) reloads the pages already made.
 */
public class MissionFragment extends BaseFragment {

    /**
     * Tab captions in page order; their count sets the number of pages.
     */
    private static final String[] TITLES = {"未开始", "进行中", "已结束"};

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mission;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        ViewPager viewPager = root.findViewById(R.id.view_pager);
        // FragmentPagerAdapter calls getItem only for pages the child manager does not already
        // hold, so each type's fragment is made once and kept.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Positions 0..2 are TYPE_NOT_START, TYPE_ING and TYPE_OVER.
                return My_missionListFragment.newInstance(My_missionListFragment.TYPE_NOT_START + position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) root.findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The child manager lists only pages the adapter has made so far, and pages
                // without a view are skipped.
                for (Fragment page : getChildFragmentManager().getFragments()) {
                    if (page instanceof My_missionListFragment && page.getView() != null) {
                        ((My_missionListFragment) page).lazyLoad();
                    }
                }
            }
        }, ActionEnum.ACTION_USER_INFOR.action);
    }
}
