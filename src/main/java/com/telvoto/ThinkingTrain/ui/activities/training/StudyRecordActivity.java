/*
 * Shows one learning record's results as five tabbed pages. The training, case and record ids and
 * an optional patient image URL are read from the launch bundle, then sent with the user id in a
 * "getSelfResult" request. The raw response string is kept in resultJson and exposed through
 * renderResult(). The pager gets its fragments and adapter only after that response arrives. Tab
 * selection and page selection are then linked in both directions.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.fragments.training.AuxiliaryRecordFragment;
import com.telvoto.ThinkingTrain.ui.fragments.training.DealWithRecordFragment;
import com.telvoto.ThinkingTrain.ui.fragments.training.DiagnoseRecordFragment;
import com.telvoto.ThinkingTrain.ui.fragments.training.InquiryRecordFragment;
import com.telvoto.ThinkingTrain.ui.fragments.training.PhysicalRecordFragment;
import com.telvoto.ThinkingTrain.ui.widget.NoScrollViewPager;
import com.telvoto.ThinkingTrain.ui.widget.tablayout.MyTabLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;

import org.json.JSONObject;

public class StudyRecordActivity extends BaseActivity {

    /**
     * Bundle keys for the launch arguments; TrainingCardActivity fills its bundle using the same
     * literal strings rather than these constants.
     */
    public static final String DELIVERY_ID_KEY = "DELIVERY_ID_KEY";//实训id
    public static final String DELIVERY_CASEID_KEY = "DELIVERY_CASEID_KEY";//病例id
    public static final String DELIVERY_LEARN_RECORD_KEY = "DELIVERY_LEARN_RECORD_KEY";//learn_records_id
    public static final String DELIVERY_PORTVIEW_KEY = "DELIVERY_PORTVIEW_KEY";//病人图片

    public String exam_id;//实训id
    public String case_bank_id; //病例ID
    public String learn_records_id; //学习记录id
    public String sicker_portView_url; //病人图片
    @BindView(R.id.tab_layout)
    MyTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * Raw body of the successful getSelfResult response, stored unparsed; it stays null until the
     * request succeeds.
     */
    private String resultJson;

    private FragmentPagerAdapter mAdapter = null;
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Hands back the stored string as is, so a caller that runs before the response arrives gets
     * null.
     */
    public String renderResult() {
        return resultJson;
    }


    @Override
    protected boolean initArgs(Bundle bundle) {
        // These values must be set before getHistoriesFromNet runs, because they become request
        // fields.
        exam_id = bundle.getString(DELIVERY_ID_KEY);
        case_bank_id = bundle.getString(DELIVERY_CASEID_KEY);
        learn_records_id = bundle.getString(DELIVERY_LEARN_RECORD_KEY);

        // The image URL is optional; when the key is absent it becomes an empty string instead of
        // null.
        if (bundle.containsKey(DELIVERY_PORTVIEW_KEY)) {
            sicker_portView_url = bundle.getString(DELIVERY_PORTVIEW_KEY);
        } else {
            sicker_portView_url = "";
        }

        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle("学习记录");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_study_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mViewPager.setNoScroll(false);
        // The tab titles follow the same order as the fragments added in initTabs, so tab i always
        // maps to page i and the two lists must stay aligned.
        List<String> strings = Arrays.asList(" 问诊 ", " 查体 ", " 辅检 ", " 诊断 ", " 处置 ");
        mTabLayout.setTitle(strings);
    }

    @Override
    protected void initData() {
        super.initData();

        // Only the request starts here; the pager has no adapter until onSuccess calls initTabs.
        getHistoriesFromNet();
    }


    /**
     * Builds the request as a JSON string; org.json's put with a null value removes the key, so an
     * id missing from the bundle is left out of the request.
     */
    public void getHistoriesFromNet() {
        try {
            JSONObject params = new JSONObject();
            params.put("act", "getSelfResult");
            params.put("case_bank_id", case_bank_id);
            params.put("exam_id", exam_id);
            params.put("learn_records_id", learn_records_id);
            params.put("uid", Utils.getUid());

            String url = "https://case-api.example/admin.php/chinical/Case_api";
            // Only the success path is overridden here, so a failed request builds no tabs.
            OkGoUtils.post(url, params.toString(), new CommonStringLoadingCallback() {
                @Override
                protected void onSuccess(String s) {
                    // The response is stored before initTabs so the fragments created there can
                    // already read it through renderResult.
                    resultJson = s;
                    Logger.t("getHistoriesFromNet").json(resultJson);
                    initTabs();
                }
            });

        } catch (Exception e) {
            // The checked JSONException from put lands here, and no request is sent.
            e.printStackTrace();
        }
    }


    /**
     * 初始化模块
     */
    private void initTabs() {

        mFragments.add(InquiryRecordFragment.newInstance());
        mFragments.add(PhysicalRecordFragment.newInstance());
        mFragments.add(AuxiliaryRecordFragment.newInstance());
        mFragments.add(DiagnoseRecordFragment.newInstance());
        mFragments.add(DealWithRecordFragment.newInstance());

        // The adapter serves the held fragment instances from mFragments, so pages 0 to 4 are
        // inquiry, physical, auxiliary, diagnose and deal-with.
        mViewPager.setAdapter(mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        // Tapping a tab moves the pager to the same index.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Paging selects the matching tab; with the tab listener this forms a cycle, which ends
        // because the target is already at that position.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int positions) {
                // getTabAt relies on there being as many tabs as pages; five titles and five
                // fragments keep this in range.
                mTabLayout.getTabAt(positions).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
