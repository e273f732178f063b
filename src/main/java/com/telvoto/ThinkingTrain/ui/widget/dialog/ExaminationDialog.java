/*
 * Dialog for searching a remote disease list by name, picking one entry and reading the pick back
 * through IExamDialog. onCreate binds the views, then sets up the list and then the search stream.
 * Typing is debounced into a page 1 search, and load more asks for the next page. Each success
 * merges rows into mIllnessModels and the adapter. Tapping a row swaps the search field for the
 * picked name. Taps on the add and exit views are passed to an outside listener as type codes.
 */
package com.telvoto.ThinkingTrain.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.IllnessModel;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.adapter.TextWatcherAdapter;
import me.sunlight.sdk.common.widget.bottom.SmallRoundedButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationDialog extends Dialog implements IExamDialog, OnLoadmoreListener {
    @BindView(R.id.dialog_et_illness)
    EditText mDialogEtIllness;
    @BindView(R.id.dialog_tv_exit)
    TextView mDialogTvExit;
    @BindView(R.id.dialog_tv_add)
    TextView mDialogTvAdd;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private Context mContext;
    private BaseQuickAdapter<IllnessModel, BaseViewHolder> mAdapter;
    /**
     * The last page asked for: reset to 1 by each new keyword, raised by load more, and lowered
     * again when a response cannot be parsed.
     */
    private int page = 1;
    public static final int TYPE_ADD = 123;
    public static final int TYPE_EXIT = 124;
    public static final int TYPE_START = 125;

    private OnItemClickListener mOnItemClickListener;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.ll_cell)
    LinearLayout ll_cell;
    @BindView(R.id.iv_expand)
    ImageView iv_expand;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.btn_add)
    SmallRoundedButton btn_add;
    @BindView(R.id.view_empty)
    EmptyView mEmptyView;

    public ExaminationDialog(Context context) {
        this(context, 0);

    }

    /**
     * The picked row, or null when nothing is picked; getName and getNizhenId read it.
     */
    private IllnessModel currentModel;

    private List<IllnessModel> mIllnessModels = new ArrayList<>();

    public ExaminationDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_examination);
        ButterKnife.bind(this, this);
        Window window = getWindow();
        if (window != null)
            window.setBackgroundDrawableResource(android.R.color.transparent);
        initList();
        initSearch();
    }

    private void initList() {
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<IllnessModel, BaseViewHolder>(R.layout.item_illness_list) {

            @Override
            protected void convert(BaseViewHolder helper, IllnessModel item) {
                helper.setText(R.id.item_tv_name, item.name);
            }
        });
        mEmptyView.bind(mRecyclerView);
        // Storing the picked name in last_keyWords means that when ll_cell later copies this name
        // back into et_name, the watcher sees no change and starts no search.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            IllnessModel item = mAdapter.getItem(position);
            currentModel = item;
            this.last_keyWords = currentModel.name;

            et_name.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            tv_name.setText(item.name);
            tv_name.setVisibility(View.VISIBLE);
            canPullData = false;
        });
    }

    boolean canPullData = true;
    /**
     * The text seen by the previous onTextChanged; a change is emitted only when the new text
     * differs from it.
     */
    String last_keyWords = "";

    private void initSearch() {
        // The text watcher is the stream's source: it emits only when the text differs from the
        // previous text seen, so setting the same string again starts no search.
        Flowable.create((FlowableOnSubscribe<String>) emitter -> et_name.addTextChangedListener(new TextWatcherAdapter() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        canPullData = !last_keyWords.equals(s.toString());
                        if (canPullData)
                            emitter.onNext(s.toString());
                        Logger.t("66666666").e("canPullData:" + canPullData + "  last_keyWords:" + last_keyWords + "  current:" + s.toString());
                        last_keyWords = s.toString();

                    }
                }),
                BackpressureStrategy.ERROR)
                .debounce(800, TimeUnit.MILLISECONDS)
                // The watcher is added on the main thread, which owns et_name.
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(s -> {
                    // 可见性的改变
                    if (TextUtils.isEmpty(s)) {
                        iv_expand.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        iv_expand.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    return !TextUtils.isEmpty(s);
                })
                .subscribe(s -> {
                    // A new keyword always starts again from page 1, so onSuccess replaces the
                    // rows instead of appending to them.
                    page = 1;
                    doSearch(s, page);
                });

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        page++;
        // Re-reads the current field text, so the next page is fetched for the keyword now shown.
        doSearch(et_name.getText().toString(), page);
    }

    /**
     * The page parameter hides the field of the same name. The callback therefore sees the page
     * this request asked for, even if the field has changed since.
     */
    private void doSearch(String keyword, int page) {
        JSONObject object = new JSONObject();
        try {
            // The request body is a JSON object with the action name, the page number and the
            // keyword.
            object.put("act", "getAlldisBank");
            object.put("page", page);
            object.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.t("==搜索数据==").json(object.toString());
        OkGoUtils.post("https://clinic-api.example/admin.php/chinical/Case_api", object.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                Logger.json(s);
                try {
                    view_line.setVisibility(View.VISIBLE);
                    // Load more ends before parsing, so its indicator stops even when the body
                    // turns out to be malformed.
                    mRefreshLayout.finishLoadmore();
                    // Page 1 replaces the rows; any later page adds to those already held.
                    if (page == 1)
                        mIllnessModels.clear();
                    JSONObject object = new JSONObject(s);
                    // A missing or non-array "data" throws JSONException. The rows shown are then
                    // kept, and the next load more asks for the failed page again.
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        IllnessModel model = IllnessModel.convert(array.getJSONObject(i));
                        mIllnessModels.add(model);
                    }
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // 合并
                    mAdapter.replaceData(mIllnessModels);
                    mEmptyView.triggerOkOrEmpty(mAdapter.getItemCount() > 0 ? true : false);
                    // list size none,show empty layout ,else hide empty
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The list may already have been cleared for page 1, so it is rebuilt from the
                    // rows the adapter still shows.
                    mIllnessModels.clear();
                    mIllnessModels.addAll(mAdapter.getData());
                    ExaminationDialog.this.page = page - 1;
                }
            }
        });
    }

    @OnClick({R.id.btn_add, R.id.dialog_tv_exit, R.id.ll_cell, R.id.iv_expand})
    public void onViewClicked(View view) {
        // With no listener set, taps on the add and exit views do nothing.
        switch (view.getId()) {
            case R.id.btn_add:
                if (mOnItemClickListener != null)
                    mOnItemClickListener.click(TYPE_ADD);
                break;
            case R.id.dialog_tv_exit:
                if (mOnItemClickListener != null)
                    mOnItemClickListener.click(TYPE_START);
                break;
            case R.id.iv_expand:
                // Drops the pick and empties the field; the empty text then goes through the
                // stream and the filter collapses the list area.
                iv_expand.setVisibility(View.GONE);
                et_name.setText("");
                tv_name.setText("");
                et_name.setVisibility(View.VISIBLE);
                tv_name.setVisibility(View.GONE);
                currentModel = null;
                break;
            case R.id.ll_cell:
                // 已经进入编辑状态，不处理
                if (et_name.getVisibility() == View.VISIBLE)
                    return;
                // Puts the picked name back for editing with the cursor at its end and the
                // keyboard up. currentModel stays set, so getNizhenId returns the earlier id until
                // iv_expand clears it.
                et_name.setText(tv_name.getText().toString());
                et_name.setVisibility(View.VISIBLE);
                et_name.setFocusable(true);
                et_name.setFocusableInTouchMode(true);
                et_name.requestFocus();
                et_name.setSelection(et_name.getText().toString().length());
                me.sunlight.sdk.common.util.Utils.showSoftKeyboard(mContext, et_name);
                if (!TextUtils.isEmpty(et_name.getText().toString()))
                    view_line.setVisibility(View.VISIBLE);
                tv_name.setText("");
                tv_name.setVisibility(View.GONE);
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void click(int type);
    }

    @Override
    public String getName() {
        // The picked name, as tv_name shows it, rather than the typed search text; the typed text
        // when nothing is picked.
        return currentModel != null ? currentModel.name : et_name.getText().toString();
    }

    @Override
    public String getIllness() {
        return mDialogEtIllness.getText().toString();
    }

    @Override
    public String getNizhenId() {
        // An empty string when nothing is picked.
        return currentModel == null ? "" : currentModel.id;
    }

    @Override
    public void showDialog() {
        show();
    }

    @Override
    public void closeDialog() {
        // cancel() dismisses the dialog and also runs any cancel listener set on it.
        cancel();
    }
}
