/*
 * Lists the current user's notes and opens a note's detail screen when one is tapped. initWidget
 * links the empty view to the list, sets up an adapter that shows each item's title, time and
 * image, and sends item clicks to NoteDetailActivity with the tapped NoteListModel. onResume and
 * the empty view's retry both call pullNotes. pullNotes clears mListModels, posts "getNoteList",
 * parses the "data" array into models and gives the list to the adapter. The empty view then shows
 * the list, an empty state or a network error.
 */
package com.telvoto.ThinkingTrain.ui.activities.notes;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.NoteListModel;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNotesActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    private BaseQuickAdapter<NoteListModel, BaseViewHolder> mAdapter;
    /**
     * Cleared at the start of each pullNotes and refilled from the response, so the same list
     * object carries every refresh.
     */
    private List<NoteListModel> mListModels = new ArrayList<>();

    @Override
    protected void initBefore() {
        super.initBefore();

        getTitleBar().setTitle(R.string.label_notes_title);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mEmptyView.bind(mRecyclerView);
        // Retry from the empty or error state runs the same fetch as onResume.
        mEmptyView.setRetryListener(this::pullNotes);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<NoteListModel, BaseViewHolder>(R.layout.item_notes_list) {
            @Override
            protected void convert(BaseViewHolder helper, NoteListModel item) {
                helper.setText(R.id.item_tv_titile, item.note_name);
                helper.setText(R.id.item_tv_time, item.create_time);
                Glide.with(mContext).load(item.img).apply(
                        new RequestOptions().placeholder(R.mipmap.home_test1).error(R.mipmap.home_test1)
                ).into((ImageView) helper.getView(R.id.iv_portrait));
            }
        });
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            Bundle args = new Bundle();
            // Takes the model from the adapter's data at the tapped position, so it matches the
            // row that was shown.
            args.putSerializable(NoteDetailActivity.DELIVERY_KEY, mAdapter.getData().get(position));
            NoteDetailActivity.runActivity(mContext, NoteDetailActivity.class, args);
        }));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_notes;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means edits made on another screen appear once this one is
        // visible again.
        pullNotes();
    }

    private void pullNotes() {
        // Cleared before the request, so a failed request or unparsable reply leaves the list
        // empty.
        mListModels.clear();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("act", "getNoteList");
            jsonObject.put("uid", Utils.getUid());

            OkGoUtils.post("https://cases.example/admin.php/chinical/Case_api", jsonObject.toString(),
                    new CommonStringLoadingCallback() {
                        @Override
                        protected void onSuccess(String s) {
                            Logger.t("pullNotes").json(s);
                            try {
                                JSONObject object = new JSONObject(s);
                                // getJSONArray throws if "data" is absent or not an array; the
                                // catch then skips replaceData and the empty-view update. An empty
                                // array gives zero items and the empty state.
                                JSONArray jsonArray = object.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    NoteListModel model = NoteListModel.convert(jsonArray.getJSONObject(i));
                                    mListModels.add(model);
                                }
                                mAdapter.replaceData(mListModels);
                                // Passes true when at least one item loaded; for example, two
                                // entries in "data" give getItemCount() 2.
                                mEmptyView.triggerOkOrEmpty(mAdapter.getItemCount() > 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A failed request switches the empty view to its network-error state,
                            // and its retry calls pullNotes again.
                            mEmptyView.triggerNetError();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
