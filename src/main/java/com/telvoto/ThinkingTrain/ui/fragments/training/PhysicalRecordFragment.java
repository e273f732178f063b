/*
 * Shows a read-only list of recorded physical-exam entries. Each row has a part name, a tool name
 * and a column of result views built from the entry's result beans. initData takes the response
 * string the hosting StudyRecordActivity already holds, parses data.tige into PhysicalRecordModel
 * rows, hands them to the adapter and switches the empty view. Image results open a gallery
 * preview. Video and audio results start player activities with the bean's result string as the
 * URL.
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
import com.telvoto.ThinkingTrain.model.PhysicalRecordModel;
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

public class PhysicalRecordFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    private BaseQuickAdapter<PhysicalRecordModel, BaseViewHolder> mAdapter;
    /**
     * Holds only the most recently built image adapter; each image result gets a new adapter of
     * its own.
     */
    private BaseQuickAdapter<String, BaseViewHolder> picAdapter =null;

    private List<PhysicalRecordModel> mPhysicalModels = new ArrayList<>();

    public static Fragment newInstance() {
        return new PhysicalRecordFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_physical_record;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // Binding lets triggerOkOrEmpty and triggerEmpty switch between the list and the empty
        // state.
        mEmptyView.bind(mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<PhysicalRecordModel, BaseViewHolder>(R.layout.item_physical_record_list) {
            @Override
            protected void convert(BaseViewHolder helper, PhysicalRecordModel item) {
                helper.setText(R.id.item_tv_type, item.partname);
                helper.setText(R.id.item_tv_tool, item.toolname);

                LinearLayout mLinearLayout = helper.getView(R.id.result_ll_cell);
                // Rows are recycled, so without clearing, a reused row would keep the previous
                // item's result views and append the new ones after them.
                mLinearLayout.removeAllViews();
                List<PhysicalRecordModel.ResultBean> beans = item.mResultBeanList;


                for (int i = 0; i < beans.size(); i++) {
                    PhysicalRecordModel.ResultBean resultBean = beans.get(i);

                    // One view is added per bean in list order; a type other than the four handled
                    // adds nothing.
                    switch (resultBean.type) {
                        case "img_result":
                            RecyclerView rvImages = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_imgs_result, mLinearLayout, false);

                            // Images are shown three per row.
                            rvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            rvImages.setAdapter(picAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_physical_imgs_list) {
                                @Override
                                protected void convert(BaseViewHolder helper, String item) {
                                    ImageView imageView = helper.getView(R.id.iv_pic);

                                    // The same placeholder image covers both loading and load
                                    // failure.
                                    RequestOptions options = new RequestOptions()
                                            .error(R.mipmap.ic_check_img_place)
                                            .placeholder(R.mipmap.ic_check_img_place);

                                    Glide.with(getContext()).load(item).apply(options).into(imageView);
                                }
                            });
                            picAdapter.replaceData(resultBean.images);

                            picAdapter.setOnItemClickListener((adapter, view, position) -> {
                                // Opens a preview of all images at the tapped position with
                                // selection disabled. The cast requires resultBean.images to be an
                                // ArrayList at runtime.
                                Album.gallery(getContext())
                                        .checkedList((ArrayList<String>) resultBean.images)
                                        .widget(
                                                Widget.newDarkBuilder(mContext)
                                                        .title("预览")
                                                        .build()
                                        )
                                        .currentPosition(position)
                                        .checkable(false)
                                        .start();
                            });

                            mLinearLayout.addView(rvImages);

                            break;
                        case "text_result":
                            TextView tvResult = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_text_result, mLinearLayout, false);
                            tvResult.setText(resultBean.result);
                            tvResult.setTextColor(getResources().getColor(R.color.app_colorMainBlack));
                            mLinearLayout.addView(tvResult);
                            break;
                        case "video_result":
                            ImageView ivVideo = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_video_result, mLinearLayout, false);
                            mLinearLayout.addView(ivVideo);

                            // The bean's result string is passed as the video URL, with an empty
                            // title.
                            ivVideo.setOnClickListener(v -> {
                                Bundle params = new Bundle();
                                params.putString("KEY_TITLE", "");
                                params.putString("KEY_URL", resultBean.result);
                                VideoPlayActivity.runActivity(getContext(), VideoPlayActivity.class, params);
                            });
                            break;
                        case "radio_result":

                            LinearLayout llAudio = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_audio_result, mLinearLayout, false);
                            mLinearLayout.addView(llAudio);
                            // The audio player gets only the URL, with no title key.
                            llAudio.setOnClickListener((v) -> {
                                Bundle params = new Bundle();
                                params.putString("KEY_URL", resultBean.result);
                                AudioPlayActivity.runActivity(getContext(), AudioPlayActivity.class, params);
                            });
                            break;
                    }
                }

            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        // The cast means this fragment must be hosted by StudyRecordActivity.
        String renderResult = ((StudyRecordActivity) mContext).renderResult();

        // Cleared first so that running initData again does not duplicate rows.
        mPhysicalModels.clear();
        try {
            JSONObject json = new JSONObject(renderResult);
            JSONObject data = json.getJSONObject("data");
            // Expects data.tige as an array; a missing key jumps to the catch block and shows the
            // empty state.
            JSONArray physicalArray = data.getJSONArray("tige");
            for (int i = 0; i < physicalArray.length(); i++) {
                PhysicalRecordModel model = PhysicalRecordModel.convert(physicalArray.getJSONObject(i));
                mPhysicalModels.add(model);
            }
            mAdapter.replaceData(mPhysicalModels);

            // The empty state is shown when no rows were parsed, or when parsing throws.
            mEmptyView.triggerOkOrEmpty(mAdapter.getItemCount() > 0);
        } catch (JSONException e) {
            e.printStackTrace();
            mEmptyView.triggerEmpty();
        }

    }
}
