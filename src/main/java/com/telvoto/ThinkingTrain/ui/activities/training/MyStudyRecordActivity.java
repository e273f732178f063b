/*
 * Hosts a StudyRecordFragment for one case and learning record under the title "学习记录". initArgs
 * reads both IDs from the launching Bundle, and initWidget places the fragment in fl_container,
 * marked as opened from FROM_STUDY_RECORD.
 */
package com.telvoto.ThinkingTrain.ui.activities.training;

import android.os.Bundle;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.fragments.trainingResult.StudyRecordFragment;

import me.sunlight.sdk.common.app.BaseActivity;

public class MyStudyRecordActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_study_record_my;
    }

    /**
     * These key strings have the same values as AuxiliaryResultActivity's, so the Bundle its title
     * action builds is read here unchanged.
     */
    public static final String DELIVERY_CASEID_KEY = "DELIVERY_CASEID_KEY";
    public static final String DELIVERY_LEARN_RECORD_KEY = "DELIVERY_LEARN_RECORD_KEY";
    public String case_bank_id;
    public String learn_records_id;
    public static final String DELIVERY_PORTVIEW_KEY = "DELIVERY_PORTVIEW_KEY";
    //当前界面渲染的JSON数据
    private String resultJson;

    public String renderResult() {
        return resultJson;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing key gives null, and that null is passed on to the fragment as is.
        case_bank_id = bundle.getString(DELIVERY_CASEID_KEY);
        learn_records_id = bundle.getString(DELIVERY_LEARN_RECORD_KEY);
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle("学习记录");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // replace swaps out any fragment already in fl_container, so running this again never
        // stacks two record fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, StudyRecordFragment.newInstance(case_bank_id, learn_records_id,
                StudyRecordFragment.FROM_STUDY_RECORD)).commit();
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
