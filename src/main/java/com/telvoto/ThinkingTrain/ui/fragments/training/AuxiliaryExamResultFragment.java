/*
 * Shows the results of one examination entry, taken from a JSON string passed in at creation.
 * newInstance stores the entry index and the JSON in the fragment arguments, and initArgs reads
 * them back. initWidget builds the adapters: a three-column grid of patient details and a list of
 * check items, where each row renders its result beans as text, an image grid, a video thumbnail
 * or an audio control. initData clears earlier content and calls parseData. parseData fills both
 * adapters and tv_money, so it depends on the views and adapters created in initWidget.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.telvoto.ThinkingTrain.enums.AuxiliaryEnum;
import com.telvoto.ThinkingTrain.enums.EnumUtil;
import com.telvoto.ThinkingTrain.enums.SexEnum;
import com.telvoto.ThinkingTrain.model.AuxiliaryResultModel;
import com.telvoto.ThinkingTrain.ui.activities.video.AudioPlayActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoPlayActivity;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuxiliaryExamResultFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and initArgs. Both sides must use the same constants or
     * the values read back fall to their defaults.
     */
    private static final String POS_KEY = "POS_KEY";
    private static final String JSON_DATA_KEY = "JSON_DATA_KEY";


    /**
     * Grid of patient detail strings filled by parseData through mAdapter.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.gridlist)
    RecyclerView gRecyclerView;

    @BindView(R.id.tv_money)
    TextView tv_money;

    /**
     * Check items of the selected entry. Row 0 is a header row built in parseData, and convert
     * relies on that when it draws row 0 in bold.
     */
    @BindView(R.id.check_recyclerView)
    RecyclerView checkRecyclerView;

    /**
     * Holds plain label strings for the patient grid. Data is appended with addData, so initData
     * must clear it before each parse.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private BaseQuickAdapter<AuxiliaryResultModel, BaseViewHolder> mCheckAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> pAdapter;

    /**
     * Index into data.list that selects which entry's children and money are shown. It is 0 when
     * the argument is absent.
     */
    private int position;
    private String result_json;

    /**
     * Header model followed by one model per child of the selected entry. It is rebuilt in
     * parseData and then handed to mCheckAdapter.replaceData.
     */
    private List<AuxiliaryResultModel> mResultModelList = new ArrayList<>();

    /**
     * Creates the fragment with its arguments bundled, so the index and JSON are available again
     * when initArgs runs.
     */
    public static Fragment newInstance(int position, String result_json) {
        Fragment fragment = new AuxiliaryExamResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POS_KEY, position);
        bundle.putString(JSON_DATA_KEY, result_json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // A missing POS_KEY gives 0, which selects the first entry of data.list.
        position = bundle.getInt(POS_KEY, 0);
        result_json = bundle.getString(JSON_DATA_KEY);
        super.initArgs(bundle);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // With three columns, the seven detail strings from parseData fill two full rows and one
        // single cell (3 + 3 + 1).
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_auxiliary_result_sickerinfo) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_tv_text, item);
            }
        });
        checkRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        checkRecyclerView.setAdapter(mCheckAdapter = new BaseQuickAdapter<AuxiliaryResultModel, BaseViewHolder>(R.layout.item_auxiliary_check_list) {
            @Override
            protected void convert(BaseViewHolder helper, AuxiliaryResultModel item) {
                helper.setText(R.id.item_tv_name, item.catname);
                // Only the header's text result sets bold below; a recycled header row starts plain.
                ((TextView) helper.getView(R.id.item_tv_name)).getPaint().setFakeBoldText(false);
                // Recycled holders still hold the result views of the row they showed before.
                // Clearing the cell first stops those views from piling up next to the new ones.
                LinearLayout resultLayout = helper.getView(R.id.ll_result_cell);
                resultLayout.removeAllViews();
                List<AuxiliaryResultModel.ResultBean> mResultBeans = item.mResultBeans;
                for (int i = 0; i < mResultBeans.size(); i++) {
                    AuxiliaryResultModel.ResultBean resultBean = mResultBeans.get(i);
                    // Only the four type strings below add a view. A bean with any other type
                    // contributes nothing to the cell.
                    switch (resultBean.type) {
                        case "text_result":
                            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_text_result, resultLayout, false);
                            textView.setText(resultBean.result);
                            textView.setTextColor(getResources().getColor(R.color.app_colorMainBlack));
                            // The first row is the header row and is drawn in bold
                            if (helper.getAdapterPosition() == 0) {
                                ((TextView) helper.getView(R.id.item_tv_name)).getPaint().setFakeBoldText(true);
                                textView.getPaint().setFakeBoldText(true);
                            } else {
                                ((TextView) helper.getView(R.id.item_tv_name)).getPaint().setFakeBoldText(false);
                                textView.getPaint().setFakeBoldText(false);
                            }
                            resultLayout.addView(textView);
                            break;

                        case "img_result":
                            // Each image result gets its own nested three-column grid and adapter.
                            // Inflating with attachToRoot false and then calling addView keeps the
                            // layout params of resultLayout.
                            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_imgs_result, resultLayout, false);
                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                            // picAdapter is reassigned for every image result. It is used only in
                            // the lines right after this assignment, where it still refers to the
                            // adapter just created.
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
                            // Inside this lambda, position is the index of the tapped image within
                            // this grid, not the fragment's field. The gallery opens at that
                            // image, and checkable(false) makes it a preview only.
                            picAdapter.setOnItemClickListener((adapter, view, position) -> {
                                // The cast requires resultBean.images to be an ArrayList at
                                // runtime.
                                Album.gallery(getContext()).checkedList((ArrayList<String>) resultBean.images).widget(Widget.newDarkBuilder(mContext).title("预览").build())
                                        .currentPosition(position).checkable(false).start();
                            });
                            resultLayout.addView(recyclerView);
                            break;

                        case "video_result":
                            // Tapping the thumbnail opens VideoPlayActivity with an empty title
                            // and the bean's result as the URL.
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
                            // Tapping the audio cell passes the bean's result to AudioPlayActivity
                            // as its URL.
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

        // A tap on a whole row is handled apart from the taps inside a cell. It compares the
        // model's type code with the audio and video codes and uses radio_result or video_result.
        // Rows with any other code do nothing.
        mCheckAdapter.setOnItemClickListener((adapter, view, position) -> {
            AuxiliaryResultModel resultModel = mCheckAdapter.getData().get(position);
            if (resultModel.type == AuxiliaryEnum.TYPE_AUDIO.getCode()) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_URL", resultModel.radio_result);
                AudioPlayActivity.runActivity(getContext(), AudioPlayActivity.class, bundle);

            } else if (resultModel.type == AuxiliaryEnum.TYPE_VIDEO.getCode()) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_TITLE", "");
                bundle.putString("KEY_URL", resultModel.video_result);
                VideoPlayActivity.runActivity(getContext(), VideoPlayActivity.class, bundle);
            }

        });
    }


    @Override
    protected void initData() {
        super.initData();
        // Clearing first stops a repeated initData from appending a second set of detail strings
        // and a second header. mAdapter grows only through addData.
        mAdapter.getData().clear();
        mResultModelList.clear();
        mCheckAdapter.getData().clear();
        parseData(result_json);
    }

    /**
     * Shared by every image-result grid that convert creates. Only the most recently created
     * grid's adapter is kept here.
     */
    private BaseQuickAdapter<String, BaseViewHolder> picAdapter = null;

    /**
     * Expects data with case_name, age, age_type, sex and a list array whose entries hold money
     * and children. A missing key, or a position past the end of list, throws JSONException. That
     * stops the parse where it is, and rows added before the throw stay. For example, a missing
     * list leaves the seven detail strings while the check list and tv_money are not updated.
     */
    private void parseData(String resultJson) {
        try {
            JSONObject object = new JSONObject(resultJson);
            JSONObject jsonObject = object.getJSONObject("data");
            String case_name = jsonObject.getString("case_name");
            String age = jsonObject.getString("age");
            String age_type = jsonObject.getString("age_type");
            if (!TextUtils.isEmpty(age_type)) {
                // When age_type is 年, 岁 is appended; any other non-empty unit is appended as is.
                // For example, age 5 with age_type 月 gives 5月.
                age += age_type.equals("年") ? "岁" : age_type;
            }
            // Without a sex key, or with an empty or non-numeric one, code 0 is looked up.
            String sex = EnumUtil.findMsgByCode(jsonObject.optInt("sex"), SexEnum.class);
            // Fixed order of seven detail cells. The last four always show fixed asterisk
            // placeholders rather than JSON values.
            mAdapter.addData("姓名：  " + case_name + " ");
            mAdapter.addData("性别：  " + sex + " ");
            mAdapter.addData("年龄：   " + age + " ");
            mAdapter.addData("科别： ** ");
            mAdapter.addData("住院号:  ** ");
            mAdapter.addData("床位号:  ** ");
            mAdapter.addData("临床诊断:    " + "****** ");


            JSONArray jsonArray = jsonObject.getJSONArray("list");
            // position selects the entry here. The money and children below come from this one
            // entry.
            JSONObject joo = jsonArray.getJSONObject(position);
            // getInt accepts a number or a numeric string and throws otherwise. A value of 120
            // gives 检查费用共：120元.
            int moneyCount = joo.getInt("money");
            tv_money.setText("检查费用共：" + moneyCount + "元");

            // Header row: item name / result
            AuxiliaryResultModel headerModel = new AuxiliaryResultModel();
            headerModel.catname = "项目名称";
            AuxiliaryResultModel.ResultBean resultBean = new AuxiliaryResultModel.ResultBean();
            resultBean.type = "text_result";
            resultBean.result = "结果";
            // The header holds exactly one text_result bean, so convert draws 结果 in the result
            // column. Because convert bolds row 0, the header must stay the first element of the
            // list.
            headerModel.mResultBeans.add(resultBean);
            mResultModelList.add(headerModel);

            JSONArray jsonArray2 = joo.getJSONArray("children");
            for (int i = 0; i < jsonArray2.length(); i++) {
                // Rows follow the order of the children array, and each one comes after the
                // header.
                AuxiliaryResultModel resultModel = AuxiliaryResultModel.convert(jsonArray2.getJSONObject(i));
                mResultModelList.add(resultModel);
            }

            // The adapter receives the complete list in one call after every child has been
            // converted.
            mCheckAdapter.replaceData(mResultModelList);

        } catch (JSONException e) {
            // Parse failures are only printed. No error or empty state is shown to the user.
            e.printStackTrace();
        }

    }

    @Override
    protected int getContentLayoutId() {
        // Layout that must contain the four view ids bound by the view-binding class.
        return R.layout.fragment_auxiliary_result;
    }
}
