/*
 * Shows auxiliary-check results as tabbed pages, one page per category the server returns.
 * initArgs reads the exam, case, learning-record and patient IDs and a mode from the launching
 * Bundle. initData then posts a "StartChecking" request for the chosen check IDs in TYPE_START
 * mode, or a "historyFuzhuData" request for past results in any other mode. Both replies are
 * handled the same way: each entry of data.list gives a tab title and an
 * AuxiliaryExamResultFragment, and a FragmentPagerAdapter over mFragments feeds the pager. Tab
 * taps and page swipes are wired to follow each other.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.ActionEnum;
import com.telvoto.ThinkingTrain.ui.fragments.training.AuxiliaryExamResultFragment;
import com.telvoto.ThinkingTrain.ui.widget.NoScrollViewPager;
import com.telvoto.ThinkingTrain.ui.widget.tablayout.MyTabLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.titlebar.CommonTitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助检查
 */
public class AuxiliaryResultActivity extends BaseActivity {

    /**
     * Mode values read from TYPE_KEY. TYPE_ALL is also the default when the key is absent, so only
     * an explicit TYPE_START picks the single-run request.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_START = 2;
    //检查项目ID列表
    public static final String CHECK_ID_KEY = "CHECK_ID_KEY";
    //区分类型的数据集
    public static final String TYPE_KEY = "TYPE_KEY";
    /**
     * These four view fields are assigned by AuxiliaryResultActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.tab_layout)
    MyTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.empty)
    EmptyView mEmptyView;
    //交卷的题目ID
    public static final String DELIVERY_ID_KEY = "DELIVERY_ID_KEY";
    public String exam_id;
    //病案ID
    public static final String DELIVERY_CASEID_KEY = "DELIVERY_CASEID_KEY";
    /**
     * case_bank_id and learn_records_id are also forwarded to MyStudyRecordActivity by the title
     * bar action.
     */
    public String case_bank_id;
    //当前学习记录的id
    public static final String DELIVERY_LEARN_RECORD_KEY = "DELIVERY_LEARN_RECORD_KEY";
    public String learn_records_id;
    //当前选择的患者ID
    public static final String DELIVERY_NIZHEN_ID_KEY = "DELIVERY_NIZHEN_ID_KEY";
    /**
     * Sent only in the StartChecking request; pullAllData does not use it.
     */
    public String nizhen_id;

    public static final String DELIVERY_PORTVIEW_KEY = "DELIVERY_PORTVIEW_KEY";
    /**
     * Unlike the other IDs, this holds "" rather than null when the launcher omits its key.
     */
    public String sicker_portView_url;

    private int type;
    /**
     * Read only in TYPE_START mode and left null otherwise, which matches its use: only
     * pullCurrentData sends it.
     */
    private String check_ids;
    private FragmentPagerAdapter mAdapter = null;
    /**
     * Backing list for the pager adapter. getItem and getCount read it directly, so page n is the
     * nth fragment added. mCurrentFragment ends up pointing at the last fragment built.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private Fragment mCurrentFragment;

    @Override
    protected boolean initArgs(Bundle bundle) {
        exam_id = bundle.getString(DELIVERY_ID_KEY);
        case_bank_id = bundle.getString(DELIVERY_CASEID_KEY);
        learn_records_id = bundle.getString(DELIVERY_LEARN_RECORD_KEY);
        nizhen_id = bundle.getString(DELIVERY_NIZHEN_ID_KEY);
        sicker_portView_url = bundle.containsKey(DELIVERY_PORTVIEW_KEY) ? bundle.getString(DELIVERY_PORTVIEW_KEY) : "";
        // For example, a Bundle with no TYPE_KEY yields TYPE_ALL and leads to pullAllData;
        // check_ids is then never read.
        type = bundle.getInt(TYPE_KEY, TYPE_ALL);
        if (type == TYPE_START) {
            check_ids = bundle.getString(CHECK_ID_KEY);
        }
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle("检查结果");
        // The title bar action opens the study record for the same case and record and passes the
        // portrait URL along.
        getTitleBar().addAction(new CommonTitleBar.ImageAction(R.mipmap.ic_training_record) {
            @Override
            public void performAction(View view) {
                //进入学习记录界面
                Bundle bundle = new Bundle();
                bundle.putString(DELIVERY_CASEID_KEY, case_bank_id);
                bundle.putString(DELIVERY_LEARN_RECORD_KEY, learn_records_id);
                bundle.putString(DELIVERY_PORTVIEW_KEY, sicker_portView_url);
                MyStudyRecordActivity.runActivity(mContext, MyStudyRecordActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Ties the empty view to the content container, so the trigger calls in the request
        // callbacks switch between the content and the empty state.
        mEmptyView.bind(ll_container);
        mViewPager.setNoScroll(false);
        // A tab tap moves the pager to the same index. The page listener below does the reverse,
        // so the two stay in step whichever one the user touches.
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
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for an index with no tab, for example before any titles
                // have been set, hence the guard.
                TabLayout.Tab tab = mTabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Any type other than TYPE_ALL, not just TYPE_START, takes the single-run branch.
        if (type == TYPE_ALL) {
            pullAllData();
        } else {
            pullCurrentData();
        }
    }

    //--单独生成的检查结果
    private void pullCurrentData() {
        try {
            // If building the body throws, the outer catch only prints the error, so no request is
            // sent and the view state does not change.
            JSONObject jsonObjects = new JSONObject();
            jsonObjects.put("act", "StartChecking");
            jsonObjects.put("case_bank_id", case_bank_id);
            jsonObjects.put("learn_records_id", learn_records_id);
            jsonObjects.put("exam_id", exam_id);
            jsonObjects.put("nizhen_id", nizhen_id);
            // The selected check IDs go under the key checke_class. The value is null unless the
            // mode was TYPE_START.
            jsonObjects.put("checke_class", check_ids);
            jsonObjects.put("uid", Utils.getUid());
            OkGoUtils.post("https://server.example/admin.php/chinical/Case_api", jsonObjects.toString(), new CommonStringLoadingCallback() {
                @Override
                protected void onSuccess(String s) {
                    Logger.t("StartChecking").json(s);
                    try {
                        //广播 辅助检测 刷新
                        Intent intent = new Intent();
                        // The broadcast goes out before parsing, so listeners are told even when
                        // the reply then fails to parse.
                        intent.setAction(ActionEnum.ACTION_TRAIN_AXUILIARY_NUM.action);
                        sendBroadcast(intent);

                        // Old tab titles are cleared before setTitle receives the new list.
                        mTabLayout.removeAllTabs();
                        List<String> list = new ArrayList<>();
                        // A reply missing data or list throws JSONException and falls through to
                        // triggerEmpty below.
                        JSONArray jsonArray = new JSONObject(s).getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getJSONObject(i).getString("catname"));
                            // Each fragment gets its index i and the whole reply s, not only its
                            // own entry. For example, three entries yield newInstance(0,s),
                            // newInstance(1,s) and newInstance(2,s), titled in the same order.
                            mFragments.add(mCurrentFragment = AuxiliaryExamResultFragment.newInstance(i, s));
                        }
                        mTabLayout.setTitle(list);
                        // A new adapter is built on each reply, and it reads the shared mFragments
                        // list.
                        mViewPager.setAdapter(mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return mFragments.get(position);
                            }

                            @Override
                            public int getCount() {
                                return mFragments.size();
                            }
                        });
                        // For example, a list of length 0 gives false and shows the empty state,
                        // while length 2 gives true and shows the tabs.
                        mEmptyView.triggerOkOrEmpty(list.size() > 0 ? true : false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mEmptyView.triggerEmpty();
                    }
                }
            });
        } catch (Exception e) {
            // Failures here can only come from building the body or sending it; a failure inside
            // the reply handler is caught within onSuccess.
            e.printStackTrace();
        }
    }

    //一条命令生成的检查结果
    private void pullAllData() {
        try {
            JSONObject jsonObjects = new JSONObject();
            // Unlike StartChecking, this body carries no nizhen_id and no checke_class.
            jsonObjects.put("act", "historyFuzhuData");
            jsonObjects.put("case_bank_id", case_bank_id);
            jsonObjects.put("exam_id", exam_id);
            jsonObjects.put("learn_records_id", learn_records_id);
            jsonObjects.put("uid", Utils.getUid());
            OkGoUtils.post("https://server.example/admin.php/chinical/Case_api", jsonObjects.toString(), new CommonStringLoadingCallback() {
                @Override
                protected void onSuccess(String s) {
                    Logger.t("historyFuzhuData").json(s);
                    try {
                        //广播 未检测辅助检测的顶部数字
                        Intent intent = new Intent();
                        intent.setAction(ActionEnum.ACTION_TRAIN_AXUILIARY_NUM.action);
                        // As in pullCurrentData, the broadcast is sent before the reply is parsed.
                        sendBroadcast(intent);

                        mTabLayout.removeAllTabs();
                        List<String> list = new ArrayList<>();
                        // Expects the same shape, data.list[] with a catname in each entry. A
                        // missing key throws, and the empty state is shown.
                        JSONArray jsonArray = new JSONObject(s).getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getJSONObject(i).getString("catname"));
                            // Same index-plus-whole-reply construction as in pullCurrentData.
                            mFragments.add(mCurrentFragment = AuxiliaryExamResultFragment.newInstance(i, s));
                        }
                        mTabLayout.setTitle(list);
                        mViewPager.setAdapter(mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return mFragments.get(position);
                            }

                            @Override
                            public int getCount() {
                                return mFragments.size();
                            }
                        });
                        // An empty list shows the empty state instead of an empty pager.
                        mEmptyView.triggerOkOrEmpty(list.size() > 0 ? true : false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mEmptyView.triggerEmpty();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayoutId() {
        // The layout must contain tab_layout, view_pager, ll_container and empty, which the
        // binding class looks up.
        return R.layout.activity_auxiliary_result;
    }
}
