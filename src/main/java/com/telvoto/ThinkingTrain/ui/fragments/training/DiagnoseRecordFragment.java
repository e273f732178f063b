/*
 * Shows a record screen built from the response string that the hosting StudyRecordActivity
 * returns from renderResult(). initData parses data.zhenduan, puts the nizhen entries into a
 * numbered list and fills the other text views. It substitutes a placeholder text for any value
 * that is missing or empty. initData needs initWidget to have run first, because it feeds
 * mAdapter, which initWidget creates.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.activities.training.StudyRecordActivity;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnoseRecordFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.item_tv_zhenDuan)
    TextView item_tv_zhenDuan;
    @BindView(R.id.item_tv_bingli)
    TextView item_tv_bingli;
    @BindView(R.id.item_tv_lunzhen)
    TextView item_tv_lunzhen;
    @BindView(R.id.item_tv_sureLevel)
    TextView item_tv_sureLevel;
    @BindView(R.id.item_line_bingli)
    View item_line_bingli;
    @BindView(R.id.item_line_lunzhen)
    View item_line_lunzhen;


    private BaseQuickAdapter<String,BaseViewHolder> mAdapter;
    /**
     * Cleared at the start of each initData, so reloading replaces the list rather than appending
     * to it.
     */
    private List<String> nizhens = new ArrayList<>();

    public static Fragment newInstance() {
        return new DiagnoseRecordFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_diagnose_record;
    }


    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows one nizhen string. Nothing is clickable, so the list is display only.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_diagnose_record_nizhen) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The number is the row's adapter position plus one, so the third row shows "3".
                helper.setText(R.id.item_tv_index,String.valueOf(helper.getAdapterPosition()+1));
                helper.setText(R.id.item_tv_name,item);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The host must be a StudyRecordActivity, or this cast throws ClassCastException.
        String result = ((StudyRecordActivity)mContext).renderResult();
        nizhens.clear();

        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            JSONObject zhenduan = data.getJSONObject("zhenduan");
            JSONArray nizhenJSONArray = null;
            // A missing nizhen key becomes an empty array, so the list is emptied instead of
            // keeping old rows.
            if (zhenduan.has("nizhen")){
                nizhenJSONArray = zhenduan.getJSONArray("nizhen");
            }else{
                nizhenJSONArray = new JSONArray();
            }

            for (int i=0;i<nizhenJSONArray.length();i++){
                String name = nizhenJSONArray.getString(i);
                nizhens.add(name);
            }

            mAdapter.replaceData(nizhens);

            // Each field needs both the key and a non-empty value; otherwise it shows the
            // placeholder.
            if (zhenduan.has("illness_desc") && !TextUtils.isEmpty(zhenduan.getString("illness_desc"))){
                item_tv_bingli.setText(zhenduan.getString("illness_desc"));
            }else{
                item_tv_bingli.setText("暂无");
            }

            if (zhenduan.has("support_desc") && !TextUtils.isEmpty(zhenduan.getString("support_desc"))){
                item_tv_lunzhen.setText(zhenduan.getString("support_desc"));
            }else{
                item_tv_lunzhen.setText("暂无");
            }

            if (zhenduan.has("sure_type") && !TextUtils.isEmpty(zhenduan.getString("sure_type"))){
                item_tv_sureLevel.setText(zhenduan.getString("sure_type"));
            }else{
                item_tv_sureLevel.setText("暂无");
            }

            if (!zhenduan.has("zhenduan")){
                item_tv_zhenDuan.setText("暂无");
            }
            // Starts from the placeholder and takes the nested object's content only when it is
            // present and non-empty.
            String result_zhenduan = "暂无";
            if (zhenduan.getJSONObject("zhenduan").has("content") && !TextUtils.isEmpty(zhenduan.getJSONObject("zhenduan").getString("content"))){
                result_zhenduan = zhenduan.getJSONObject("zhenduan").getString("content");
            }
            item_tv_zhenDuan.setText(result_zhenduan);

        } catch (JSONException e) {
            // A missing data or zhenduan key stops parsing here. Views set before the failure keep
            // their new values and later ones keep their old ones.
            e.printStackTrace();
        }

    }


}
