/*
 * Shows one tab of the user's task list. The type passed to newInstance picks which exam status is
 * requested. The rows come from one POST, made when the page is first lazily loaded or when the
 * empty view's retry is tapped. pullData builds a JSON body from the user id, that status and a
 * fixed action; its success callback turns each returned record into a CaseModel with a single
 * start–end time string and replaces the adapter's rows. The empty view switches between content,
 * empty and network-error states from the reply, and tapping a row opens the task introduction
 * screen with that row's model.
 */
package com.telvoto.ThinkingTrain.ui.fragments.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.CaseModel;
import com.telvoto.ThinkingTrain.ui.activities.task.TaskIntroductionActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.LazyFragment;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desciption : 我的任务列表分页Fragment
 */
public class My_missionListFragment extends LazyFragment{

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Null until initWidget builds it, and the success callback writes into it, so a reply must
     * not arrive before initWidget has run.
     */
    private BaseQuickAdapter<CaseModel, BaseViewHolder> mAdapter;
    /**
     * Bundle key under which newInstance stores the tab type and lazyLoad reads it back.
     */
    private static final String TYPE_KEY="TYPE_KEY";
    /**
     * Buffer for the parsed rows, reused across loads; it is cleared at the start of every
     * successful reply, so rows never pile up over reloads.
     */
    private List<CaseModel> mList=new ArrayList<>();
    /**
     * Exam status sent with each request; it stays 0 if the fragment was created without
     * arguments.
     */
    private  int type;

   /**
    * Status codes sent as exam_status, and matched again in the reply handler to pick the
    * empty-state text.
    */
   public  final  static int TYPE_NOT_START=1;
   public final  static  int TYPE_ING=2;
   public  final  static  int  TYPE_OVER=3;



    /**
     * The type travels in the arguments bundle rather than a field, so it survives the fragment
     * being recreated.
     */
    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        My_missionListFragment fragment = new My_missionListFragment();
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_my_mission_list;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        emptyView.bind(mRecyclerView);
        // Retry reruns the same request with the current type.
        emptyView.setRetryListener(this::pullData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 适配器
        mAdapter=new BaseQuickAdapter<CaseModel, BaseViewHolder>(R.layout.item_fragment_my_mission_list) {
            @Override
            protected void convert(BaseViewHolder helper, CaseModel item) {
                helper.setText(R.id.item_title,item.getTitle());
                helper.setText(R.id.item_time,item.getTime());
                // Rows are recycled, so both branches set both labels: a non-empty score shows the
                // score and hides the status, and an empty score shows the status and hides the
                // score. Each row shows exactly one of the two.
                if(item.getScore().length()>0){
                    helper.setText(R.id.item_score,item.getScore());
                    helper.setGone(R.id.item_score,false);
                    helper.setGone(R.id.item_status,true);
                }else  {
                    helper.setText(R.id.item_status,item.getStatus());
                    helper.setGone(R.id.item_score,true);
                    helper.setGone(R.id.item_status,false);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // 列表点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, which replaceData filled from mList
            // on the last successful load.
            CaseModel caseModel=mAdapter.getData().get(position);
            Bundle bundle=new Bundle();
            bundle.putSerializable("DELIVERY_KEY",caseModel);
            TaskIntroductionActivity.runActivity(mContext,TaskIntroductionActivity.class,bundle);
        });
    }


    @Override
    protected void lazyLoad() {
        // The type is read on every lazy load, just before the request that sends it.
        if (getArguments()!=null){
            type=getArguments().getInt(TYPE_KEY);
        }
        pullData();
    }

    private void pullData(){
        JSONObject json=new JSONObject();
            // A JSONException here is only printed; the request is still sent with whatever fields
            // were added before it.
            try {
                json.put("uid", Utils.getUid());
                json.put("exam_status",type);
                json.put("act","getExamData");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        OkGoUtils.post("https://service.example/admin.php/chinical/Case_api",json.toString(),new CommonStringLoadingCallback(){
            @Override
            protected void onSuccess(String s) {
                mList.clear();
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    JSONObject object;
                    String string;
                    String time;
                    String[] out;
                    String[] startTime;
                    String[] endTime;
                    String sY1,sM1,sD1,sTime1,sTime2,eY1,eM1,eD1,eTime1,eTime2,startReal,endReal;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);
                        string = object.getString("start_time");
                        time = object.getString("end_time");
                        // "yyyy-MM-dd HH:mm:ss" -> "yyyy/MM/dd HH:mm"
                        out = string.split(" ");
                        // Each time is split on the space into date and clock, the date on '-',
                        // the clock on ':', keeping hours and minutes only. A start of "Y-M-D
                        // h:m:s" and an end of "Y2-M2-D2 h2:m2:s2" give the row time "Y/M/D
                        // h:m-Y2/M2/D2 h2:m2". A value with no space or too few parts throws,
                        // which stops the loop and jumps to the catch below.
                        startTime = out[0].split("-");
                        sY1 = startTime[0];
                        sM1 = startTime[1];
                        sD1 = startTime[2];
                        sTime1 = out[1].split(":")[0];
                        sTime2 = out[1].split(":")[1];
                        out = time.split(" ");
                        endTime = out[0].split("-");
                        eY1 = endTime[0];
                        eM1 = endTime[1];
                        eD1 = endTime[2];
                        eTime1 = out[1].split(":")[0];
                        eTime2 = out[1].split(":")[1];
                        startReal = sY1 + "/" + sM1 + "/" + sD1 + " " + sTime1 + ":" + sTime2;
                        endReal = eY1 + "/" + eM1 + "/" + eD1 + " " + eTime1 + ":" + eTime2;
                        // Arguments in order: exam id, name, icon, the joined time range, score
                        // and status.
                        mList.add(new CaseModel(object.getString("examid"),
                                object.getString("name"),
                                object.getString("icon"),
                                startReal+"-"+endReal,
                                object.getString("score"),
                                object.getString("status")));
                    }

                    // The empty view shows the list when at least one row came back, and the empty
                    // state otherwise.
                    mAdapter.replaceData(mList);
                    emptyView.triggerOkOrEmpty(mAdapter.getItemCount()>0);
                    // Each known status code sets the empty-state text; any other code leaves it
                    // unchanged.
                    switch (type){
                        case TYPE_NOT_START:
                            emptyView.setEmptyText("暂无任务");
                            break;
                        case TYPE_ING:
                            emptyView.setEmptyText("暂无任务");
                            break;
                        case TYPE_OVER:
                            emptyView.setEmptyText("暂无任务");
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request shows the network-error state, which offers the retry wired up
                // in initWidget.
                emptyView.triggerNetError();
                emptyView.setEmptyText("暂无数据");
            }

        });
    }

}
