/*
 * Lists auxiliary exam records read from the JSON that the hosting StudyRecordActivity provides.
 * Each outer row shows a category with its cost and holds a nested list of child items. Each child
 * renders its result beans as text, an image grid, a video thumbnail or an audio control. initData
 * parses data.fuzhu into models, replaces the outer adapter's data and switches the empty view
 * according to the row count.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.AuxiliaryRecordModel;
import com.telvoto.ThinkingTrain.ui.activities.training.StudyRecordActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.AudioPlayActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoPlayActivity;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.widget.EmptyView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuxiliaryRecordFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Empty state for the record list. initData drives it with triggerOkOrEmpty or triggerEmpty.
     */
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    private BaseQuickAdapter<AuxiliaryRecordModel, BaseViewHolder> mAdapter;
    /**
     * Reassigned each time an outer row binds. It refers only to the nested adapter of the row
     * bound most recently.
     */
    private BaseQuickAdapter<AuxiliaryRecordModel.Children, BaseViewHolder> innerAdapter;


    public static Fragment newInstance() {
        return new AuxiliaryRecordFragment();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Links the empty view to the list before any data arrives, so the trigger calls in
        // initData have a target.
        mEmptyView.bind(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<AuxiliaryRecordModel, BaseViewHolder>(R.layout.item_auxiliary_record_list) {
            @Override
            protected void convert(BaseViewHolder helper, AuxiliaryRecordModel item) {
                helper.setText(R.id.item_tv_type, item.catname);
                // The amount is shown with a yuan suffix. A money value of 30 shows as 30元.
                helper.setText(R.id.item_tv_money, item.money + "元");
                RecyclerView child_list = helper.getView(R.id.child_list);
                // Every outer bind creates a new layout manager and adapter for the nested list,
                // so a recycled row never keeps the previous row's children.
                child_list.setLayoutManager(new LinearLayoutManager(mContext));
                child_list.setAdapter(innerAdapter = new BaseQuickAdapter<AuxiliaryRecordModel.Children, BaseViewHolder>(R.layout.item_auxiliary_record_list_child) {

                    @Override
                    protected void convert(BaseViewHolder helper, AuxiliaryRecordModel.Children item) {
                        helper.setText(R.id.item_tv_name,item.catname);
                        LinearLayout resultLayout = helper.getView(R.id.ll_result_cell);
                        // Removes the result views left by an earlier bind of this recycled child
                        // row before new ones are added.
                        resultLayout.removeAllViews();
                        List<AuxiliaryRecordModel.ResultBean> mResultBeanList = item.mResultBeanList;
                        for (int i = 0; i < mResultBeanList.size(); i++) {
                            AuxiliaryRecordModel.ResultBean resultBean = mResultBeanList.get(i);
                            // Unlike the exam result screen, there is no header row here, and text
                            // results are never bolded. Types other than the four cases add
                            // nothing.
                            switch (resultBean.type) {
                                case "text_result":
                                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_text_result, resultLayout, false);
                                    textView.setText(resultBean.result);
                                    textView.setTextColor(getResources().getColor(R.color.app_colorMainBlack));
                                    resultLayout.addView(textView);
                                    break;

                                case "img_result":
                                    // Each image result gets its own three-column grid and
                                    // adapter, inflated without attaching and then added to the
                                    // cell.
                                    RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_imgs_result, resultLayout, false);
                                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                    recyclerView.setAdapter(picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_physical_imgs_list) {
                                        @Override
                                        protected void convert(BaseViewHolder helper, String item) {
                                            ImageView imageView = helper.getView(R.id.iv_pic);
                                            Glide.with(getContext()).load(item)
                                                    .apply(new RequestOptions().error(R.mipmap.ic_check_img_place).placeholder(R.mipmap.ic_check_img_place))
                                                    .into(imageView);
                                        }
                                    });
                                    picAdapter.replaceData(resultBean.images);
                                    // position is the index of the tapped image in this grid. The
                                    // cast requires images to be an ArrayList at runtime, and the
                                    // gallery opens as a preview only, starting at that index.
                                    picAdapter.setOnItemClickListener((adapter, view, position) -> {
                                        Album.gallery(getContext()).checkedList((ArrayList<String>) resultBean.images).widget(Widget.newDarkBuilder(mContext).title("预览").build())
                                                .currentPosition(position).checkable(false).start();
                                    });
                                    resultLayout.addView(recyclerView);
                                    break;

                                case "video_result":
                                    // Tapping opens VideoPlayActivity with an empty title and the
                                    // bean's result as the URL.
                                    ImageView imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_video_result, resultLayout, false);
                                    resultLayout.addView(imageView);
                                    imageView.setOnClickListener(v -> {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("KEY_TITLE", "");
                                        bundle.putString("KEY_URL", resultBean.result);
                                        VideoPlayActivity.runActivity(getContext(), VideoPlayActivity.class, bundle);
                                    });
                                    break;

                                case "radio_result":
                                    // Tapping opens AudioPlayActivity with the bean's result as
                                    // the URL.
                                    LinearLayout audioLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_audio_result, resultLayout, false);
                                    resultLayout.addView(audioLayout);
                                    audioLayout.setOnClickListener(v -> {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("KEY_URL", resultBean.result);
                                        AudioPlayActivity.runActivity(getContext(), AudioPlayActivity.class, bundle);
                                    });
                                    break;
                            }
                        }
                    }
                });
                // Runs right after innerAdapter is assigned above, so the children go to this
                // row's nested list.
                innerAdapter.replaceData(item.mChildrenList);
            }
        });
    }

    /**
     * Reused across loads. It is cleared at the start of initData before the new records are
     * added.
     */
    private List<AuxiliaryRecordModel> mRecordModelList = new ArrayList<>();

    /**
     * Shared by every image grid created in the nested convert. Only the newest grid's adapter is
     * kept.
     */
    private BaseQuickAdapter<String, BaseViewHolder> picAdapter = null;

    @Override
    protected void initData() {
        super.initData();
        // The cast requires the host activity to be a StudyRecordActivity. Any other host throws
        // ClassCastException before the parse starts.
        String json = ((StudyRecordActivity) mContext).renderResult();
        // Clearing first stops a repeated initData from appending the same records twice.
        mRecordModelList.clear();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject obj=jsonObject.getJSONObject("data");
            // A missing data or fuzhu key throws JSONException. The adapter then keeps its
            // previous rows and the empty state is shown.
            JSONArray jsonArray = obj.getJSONArray("fuzhu");
            // Records keep the order of the fuzhu array, one model per element.
            for (int i = 0; i < jsonArray.length(); i++) {
                AuxiliaryRecordModel recordModel = AuxiliaryRecordModel.convert(jsonArray.getJSONObject(i));
                mRecordModelList.add(recordModel);
            }

            mAdapter.replaceData(mRecordModelList);
            // Passes true only when at least one row exists. An empty fuzhu array gives a count of
            // 0, which shows the empty state.
            mEmptyView.triggerOkOrEmpty(mAdapter.getItemCount() > 0);

        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed or incomplete payload leads to the empty state instead of a partial
            // list.
            mEmptyView.triggerEmpty();
        }


    }

    @Override
    protected int getContentLayoutId() {
        // Layout that must contain the recyclerView and empty_view ids bound by the view-binding
        // class.
        return R.layout.fragment_auxiliary_record;
    }
}
