/*
 * Shows a learner's answer results in a two-page pager. Page 0 is a study-record fragment built
 * from ids in the launch bundle, and page 1 is the correct-answer fragment. The tab strip and the
 * pager each drive the other, and both keep mCurrentFragment equal to the fragment at the selected
 * position. Five category buttons in ll_tabs call onViewClicked, which passes a fixed index to
 * position() on the current fragment when that fragment is one of the two answer-situation types.
 */
package com.telvoto.ThinkingTrain.ui.activities.trainingResult;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.fragments.trainingResult.AnswerSituationFragment;
import com.telvoto.ThinkingTrain.ui.fragments.trainingResult.AnswerSituationRightFragment;
import com.telvoto.ThinkingTrain.ui.fragments.trainingResult.StudyRecordFragment;
import com.telvoto.ThinkingTrain.ui.widget.NoScrollViewPager;
import com.telvoto.ThinkingTrain.ui.widget.tablayout.MyTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;

/**
 * 作答情况
 */
public class AnswerSituationActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    MyTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    private FragmentPagerAdapter mAdapter = null;
    /**
     * Pages in tab order: a fragment's index here is the tab and page position that both listeners
     * use.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Page that onViewClicked sends category indices to; it is reassigned on every tab or page
     * selection.
     */
    private Fragment mCurrentFragment;
    public String exam_id;
    public String case_bank_id;
    public String sicker_portView_url;
    public String learn_records_id;
    @BindView(R.id.ll_tabs)
    LinearLayout ll_tabs;
    public static final String DELIVERY_ID_KEY = "DELIVERY_ID_KEY";
    public static final String DELIVERY_CASEID_KEY = "DELIVERY_CASEID_KEY";
    public static final String DELIVERY_PORTVIEW_KEY = "DELIVERY_PORTVIEW_KEY";
    public static final String DELIVERY_LEARN_RECORD_KEY = "DELIVERY_LEARN_RECORD_KEY";

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Bundle.getString returns null for an absent key, so exam_id, case_bank_id and
        // learn_records_id may be null; only the URL below gets a default.
        exam_id = bundle.getString(DELIVERY_ID_KEY);
        case_bank_id = bundle.getString(DELIVERY_CASEID_KEY);
        learn_records_id = bundle.getString(DELIVERY_LEARN_RECORD_KEY);
        // A missing port-view key yields an empty string rather than null; a key stored with a
        // null value still gives null.
        if (bundle.containsKey(DELIVERY_PORTVIEW_KEY)){
            sicker_portView_url = bundle.getString(DELIVERY_PORTVIEW_KEY);
        }else{
            sicker_portView_url = "";
        }

        return super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_answer_situation;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(R.string.label_answer_situation_title);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mViewPager.setNoScroll(false);
        // Title order must match mFragments, with the record first and correct answers second; the
        // spaces pad each tab's label width.
        List<String> titles = Arrays.asList("         作答记录         ",
                "         正确答案         ");
        mTabLayout.setTitle(titles);
        // initTabs passes case_bank_id and learn_records_id to the first page, so initArgs must
        // have set them before this runs.
        initTabs();
    }

    private void initTabs() {
        // The first page also becomes the initial mCurrentFragment, so button clicks before any
        // tab change are routed to it.
        mFragments.add(mCurrentFragment = StudyRecordFragment.newInstance(case_bank_id, learn_records_id, StudyRecordFragment.FROM_ANSWER_SITUATION));
        mFragments.add(AnswerSituationRightFragment.newInstance());

        // The adapter reads straight from mFragments, so getCount is 2 and positions 0 and 1 map
        // to the two pages added above.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(mAdapter);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tap path goes from tab to pager: setCurrentItem fires onPageSelected below,
                // which selects the same tab again. Re-selecting an already selected tab goes to
                // the empty onTabReselected, so the two listeners do not loop.
                mViewPager.setCurrentItem(tab.getPosition());
                mCurrentFragment = mFragments.get(tab.getPosition());
                // The category row is shown only for position 1 (correct answers) and hidden for
                // position 0.
                ll_tabs.setVisibility(tab.getPosition()==1?View.VISIBLE:View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipe path goes from pager to tab: selecting a different tab fires
                // onTabSelected, which also updates ll_tabs. Every page position needs a matching
                // tab here.
                mTabLayout.getTabAt(position).select();
                mCurrentFragment = mFragments.get(position);
            }
        });
    }

    /**
     * Each button maps to a fixed index: inquiry 0, physical 1, auxiliary 2, diagnose 3, deal-with
     * 4. For example, tapping diagnose calls position(3). If the current page is neither
     * answer-situation type, the click does nothing.
     */
    @OnClick({R.id.tv_tab_deal_with, R.id.tv_tab_inquiry, R.id.tv_tab_physical, R.id.tv_tab_diagnose, R.id.tv_tab_auxiliary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_deal_with:
                if (mCurrentFragment != null && mCurrentFragment instanceof AnswerSituationFragment) {
                    ((AnswerSituationFragment) mCurrentFragment).position(4);
                } else if (mCurrentFragment != null && mCurrentFragment instanceof AnswerSituationRightFragment) {
                    ((AnswerSituationRightFragment) mCurrentFragment).position(4);
                }
                break;
            case R.id.tv_tab_inquiry:
                if (mCurrentFragment != null && mCurrentFragment instanceof AnswerSituationFragment) {
                    ((AnswerSituationFragment) mCurrentFragment).position(0);
                } else if (mCurrentFragment != null && mCurrentFragment instanceof AnswerSituationRightFragment) {
                    ((AnswerSituationRightFragment) mCurrentFragment).position(0);
                }
                break;
            case R.id.tv_tab_physical:
                if (mCurrentFragment != null && mCurrentFragment instanceof AnswerSituationFragment) {
                    ((AnswerSituationFragment) mCurrentFragment).position(1);
                } else if (mCurrentFragment != null && mCurrentFragment instanceof AnswerSituationRightFragment) {
                    ((AnswerSituationRightFragment) mCurrentFragment).position(1);
                }
                break;
            case R.id.tv_tab_diagnose:
                if (mCurrentFragment != null && mCurrentFragment instanceof AnswerSituationFragment) {
                    ((AnswerSituationFragment) mCurrentFragment).position(3);
                } else if (mCurrentFragment != null && mCurrentFragment instanceof AnswerSituationRightFragment) {
                    ((AnswerSituationRightFragment) mCurrentFragment).position(3);
                }
                break;
            case R.id.tv_tab_auxiliary:
                if (mCurrentFragment != null && mCurrentFragment instanceof AnswerSituationFragment) {
                    ((AnswerSituationFragment) mCurrentFragment).position(2);
                } else if (mCurrentFragment != null && mCurrentFragment instanceof AnswerSituationRightFragment) {
                    ((AnswerSituationRightFragment) mCurrentFragment).position(2);
                }
                break;
        }
    }
}
