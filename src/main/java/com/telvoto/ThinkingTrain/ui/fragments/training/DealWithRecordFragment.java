/*
 * Shows the handling records of a study record as a list. The hosting StudyRecordActivity supplies
 * a JSON string, and its data.chuzhi array is parsed into DealRecordModel rows for a single-layout
 * adapter. initWidget builds the list and the adapter, and initData fills them, so it must run
 * afterwards. The empty view switches between the list and an empty state according to the row
 * count.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.DealRecordModel;
import com.telvoto.ThinkingTrain.ui.activities.training.StudyRecordActivity;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.widget.EmptyView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class DealWithRecordFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    private BaseQuickAdapter<DealRecordModel, BaseViewHolder> mAdapter;
    /**
     * Reused buffer for parsed rows, cleared at the start of each initData so that a reload does
     * not append to earlier rows.
     */
    private List<DealRecordModel> mRecordModelList = new ArrayList<>();


    public static Fragment newInstance() {
        return new DealWithRecordFragment();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mEmptyView.bind(mRecyclerView);//当前空布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<DealRecordModel, BaseViewHolder>(R.layout.item_record_dealwith) {
            @Override
            protected void convert(BaseViewHolder helper, DealRecordModel item) {
                // Each row shows the pname, the name, and the purpose after a fixed "目的：" prefix.
                helper.setText(R.id.item_tv_type, item.pname);
                helper.setText(R.id.item_tv_name, item.name);
                helper.setText(R.id.item_tv_desc, "目的：" + item.purpose);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Because of this cast, the fragment can only be hosted by StudyRecordActivity.
        String json = ((StudyRecordActivity) mContext).renderResult();

        mRecordModelList.clear();


        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing data object or chuzhi array throws JSONException, and the adapter and
            // empty view are then left as they were. For an array of two objects, the loop builds
            // two models, the adapter shows two rows, and triggerOkOrEmpty gets true. An empty
            // array gives false.
            JSONArray array = jsonObject.getJSONObject("data").getJSONArray("chuzhi");
            for (int i = 0; i < array.length(); i++) {
                DealRecordModel model = DealRecordModel.convert(array.getJSONObject(i));
                mRecordModelList.add(model);
            }

            mAdapter.replaceData(mRecordModelList);
            mEmptyView.triggerOkOrEmpty(mAdapter.getItemCount() > 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_deal_with_record;
    }
}
