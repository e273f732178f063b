/*
 * A dialog for picking an illness entry from a searched list and entering an illness text. Callers
 * pass title, description, button text and prefilled content with set and setContent before the
 * first show; onCreate then applies them in updateUI, builds the result list and starts the search
 * stream. Text typed in et_name flows through a debounced stream to doSearch, which posts keyword
 * and page and fills mIllnessModels; load-more requests the next page. Picking a row stores
 * currentModel and swaps the edit field for a label, and getName and getNizhenId read that choice
 * back through IExamDialog.
 */
package com.telvoto.ThinkingTrain.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.telvoto.ThinkingTrain.model.NizhenModel;
import com.lxj.xpopup.core.AttachPopupView;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;
import me.sunlight.sdk.common.widget.adapter.TextWatcherAdapter;
import me.sunlight.sdk.common.widget.bottom.SmallRoundedButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeExaminationDialog extends Dialog implements IExamDialog, OnLoadmoreListener {

    @BindView(R.id.dialog_et_illness)
    EditText mDialogEtIllness;
    @BindView(R.id.dialog_tv_add)
    TextView mDialogTvAdd;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private BaseQuickAdapter<IllnessModel, BaseViewHolder> mAdapter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.btn_add)
    SmallRoundedButton btn_add;

    /**
     * Receives the code of the button pressed; with no listener set, close and add only hide the
     * keyboard.
     */
    public interface OnItemClickListener {
        void click(int type);
    }

    /**
     * Codes passed to OnItemClickListener.click: onViewClicked sends TYPE_HIDE for the close icon
     * and TYPE_ADD for the add button.
     */
    public static final int TYPE_ADD = 123;
    public static final int TYPE_EXIT = 124;
    public static final int TYPE_HIDE = 125;


    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_expand)
    ImageView iv_expand;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.ll_cell)
    LinearLayout ll_cell;
    @BindView(R.id.fl_container_search)
    FrameLayout fl_container_search;


    private OnItemClickListener mOnItemClickListener;

    /**
     * Holds the pages of the current search; cleared when page 1 arrives and handed to the adapter
     * after each successful response.
     */
    private List<IllnessModel> mIllnessModels = new ArrayList<>();
    /**
     * The row picked from the list, or null when nothing is picked or after the expand icon clears
     * it.
     */
    private IllnessModel currentModel;

    private Context mContext;
    /**
     * These start empty, and updateUI treats an empty string as leaving the layout's default in
     * place.
     */
    private String title = "";
    private String desc = "";
    private String updateButText = "";
    private String nz_content = "";
    private String des_content = "";
    private String nz_id = "";
    /**
     * Page of the last requested search, counted from 1; reset for each new keyword and raised by
     * load-more.
     */
    private int page = 1;
    /**
     * When set, its id takes priority over a picked row in getNizhenId.
     */
    private NizhenModel currentNzModel;

    public void setCurrentNzModel(NizhenModel currentNzModel) {
        this.currentNzModel = currentNzModel;
    }

    public NizhenModel getCurrentNzModel() {
        return currentNzModel;
    }

    /**
     * The watcher recomputes this on every text change, so the false set after a pick only lasts
     * until the next edit.
     */
    boolean canPullData = true;
    /**
     * Last text the watcher saw, or a picked or prefilled name; a change to text equal to it sends
     * no search.
     */
    String last_keyWords = "";

    public FreeExaminationDialog(Context context) {
        // Theme 0 makes Dialog use its default dialog theme.
        this(context, 0);
    }

    public FreeExaminationDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
        this.mContext = mContext;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before ButterKnife.bind because binding looks the views up in it.
        setContentView(R.layout.dialog_examination_free);
        ButterKnife.bind(this, this);
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // updateUI runs before initSearch adds the text watcher, so prefilling et_name here starts
        // no search.
        updateUI();
        initList();
        initSearch();

    }

    /**
     * Applies the values from set and setContent; onCreate runs once, on first show, so later
     * calls to set do not update a dialog already created.
     */
    private void updateUI() {
        if (title.length() > 0) {
            tv_title.setText(title);
        }
        if (desc.length() > 0) {
            tv_desc.setText(desc);
        }
        // With button text given, editing is locked unless the text equals the one label compared
        // below; with no button text both stay editable.
        if (updateButText.length() > 0) {
            btn_add.setTitleText(updateButText);
            et_name.setEnabled(false);
            ll_cell.setEnabled(false);
            if (updateButText.equals("添加")) {
                et_name.setEnabled(true);
                ll_cell.setEnabled(true);
            }
        } else {
            et_name.setEnabled(true);
            ll_cell.setEnabled(true);
        }
        if (des_content.length() > 0) {
            // For the one title compared here the prefilled description is dropped, leaving the
            // illness field empty.
            if (title.equals("切换拟诊为：")) {
                des_content = "";
            }
            mDialogEtIllness.setText(des_content);
        }
        if (nz_content.length() > 0) {
            tv_name.setText(nz_content);
            // Storing the name as last_keyWords means editing back to this same text later counts
            // as no change and sends no request.
            last_keyWords = nz_content;
            et_name.setText(last_keyWords);
        }
    }

    private void initList() {

        //设置加载更多监听
        mRefreshLayout.setOnLoadmoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<IllnessModel, BaseViewHolder>
                (R.layout.item_illness_list) {
            @Override
            protected void convert(BaseViewHolder helper, IllnessModel item) {
                // Each row shows only the model's name.
                helper.setText(R.id.item_tv_name, item.name);
            }
        });
        mEmptyView.bind(mRecyclerView);
        // Picking a row hides the search field and list and shows the name as a label;
        // last_keyWords becomes that name so copying the label back into et_name later sends no
        // search.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            IllnessModel model = mAdapter.getItem(position);
            currentModel = model;
            last_keyWords = model.name;
            et_name.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            tv_name.setText(model.name);
            tv_name.setVisibility(View.VISIBLE);
            canPullData = false;

        });
    }

    private void initSearch() {
        // Each keyword change goes through an 800 ms debounce, so typing three letters within 800
        // ms sends one request, for the last text only. BackpressureStrategy.ERROR signals an
        // error if downstream cannot keep up. The watcher is added on the main thread, which owns
        // et_name.
        Flowable.create(emitter -> { //MissingBackpressureException
            et_name.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example: after picking "Flu", a click on ll_cell sets et_name to "Flu",
                    // which equals last_keyWords, so nothing is emitted; typing one more letter
                    // emits the new text.
                    if (!last_keyWords.equals(s.toString())) {
                        canPullData = true;

                    } else {
                        canPullData = false;
                    }
                    if (canPullData) {
                        emitter.onNext(s.toString());
                    }

                    Logger.t("66666666").e("canPullData:" + canPullData + "  last_keyWords:" + last_keyWords + "  current:" + s.toString());

                    // Updated after the comparison so the next change is compared with this one.
                    last_keyWords = s.toString();
                }
            });
        }, BackpressureStrategy.ERROR).debounce(800, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(s -> {
                    // Empty text, as after the expand icon clears the field, hides the list area
                    // and is then filtered out, so no request is sent for it.
                    if (TextUtils.isEmpty((String) s)) {
                        iv_expand.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        // The list stays hidden until doSearch succeeds and shows it for the new
                        // keyword.
                        iv_expand.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    return !TextUtils.isEmpty((String) s);
                })
                .subscribe(key -> {
                    // Each new keyword restarts at page 1, which makes doSearch replace the old
                    // rows instead of appending.
                    page = 1;
                    doSearch((String) key, page);
                });
    }


    /**
     * Must be called before the first show, as updateUI reads these values in onCreate; a
     * non-empty updateButText also decides whether the name can be edited.
     */
    public void set(String title, String desc, String updateButText) {
        this.title = title;
        this.desc = desc;
        this.updateButText = updateButText;
    }

    /**
     * content prefills the name field and label and desc prefills the illness field; like set,
     * read once by updateUI.
     */
    public void setContent(String content, String desc) {
        this.nz_content = content;
        this.des_content = desc;
    }

    @OnClick({R.id.iv_close, R.id.btn_add, R.id.iv_expand, R.id.ll_cell})
    public void onViewClicked(View v) {
        List<View> list = new ArrayList<>();
        // Close and add both hide the keyboard for the two edit fields before notifying the
        // listener.
        switch (v.getId()) {
            case R.id.iv_close: {
                list.add(mDialogEtIllness);
                list.add(et_name);
                Utils.hideSoftKeyboard(mContext, list);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.click(TYPE_HIDE);
                }
            }
            break;
            case R.id.btn_add: {
                list.add(mDialogEtIllness);
                list.add(et_name);
                Utils.hideSoftKeyboard(mContext, list);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.click(TYPE_ADD);
                }
            }
            break;
            case R.id.iv_expand: {
                // Clearing et_name fires the watcher with empty text, which the stream filters out
                // after hiding the list; clearing currentModel makes getName fall back to the
                // typed text.
                iv_expand.setVisibility(View.GONE);
                et_name.setText("");
                tv_name.setText("");
                et_name.setVisibility(View.VISIBLE);
                tv_name.setVisibility(View.GONE);
                currentModel = null;
            }
            break;
            case R.id.ll_cell: {
                // Acts only while the label is showing; once et_name is visible a tap on the cell
                // does nothing.
                if (et_name.getVisibility() == View.VISIBLE) {
                    return;
                }
                // After a pick this text equals last_keyWords, so copying it back starts no
                // search.
                et_name.setText(tv_name.getText().toString());
                et_name.setVisibility(View.VISIBLE);
                et_name.setFocusable(true);
                et_name.setFocusableInTouchMode(true);
                et_name.requestFocus();
                et_name.setSelection(et_name.getText().toString().length());
                Utils.showSoftKeyboard(mContext, et_name);
                // The separator line is shown only when the field has text.
                if (!TextUtils.isEmpty(et_name.getText().toString())) {
                    view_line.setVisibility(View.VISIBLE);
                }
                tv_name.setText("");
                tv_name.setVisibility(View.GONE);
            }
            break;
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * 加载更多，下一页
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Uses the field's current text rather than the first request's key; doSearch rolls the
        // page back if the response cannot be parsed.
        page++;
        doSearch(et_name.getText().toString(), page);
    }

    @Override
    public String getName() {
        // A name picked from the list wins over the typed search text, so it matches getNizhenId.
        return currentModel != null ? currentModel.name : et_name.getText().toString();
    }

    @Override
    public String getIllness() {
        return mDialogEtIllness.getText().toString();
    }

    @Override
    public String getNizhenId() {
        // An assigned NizhenModel wins over a picked row; with neither, the id is an empty string.
        if (currentNzModel != null) {
            return currentNzModel.nizhen_id;
        }
        if (currentModel == null) {
            return "";
        }
        return currentModel.id;
    }

    @Override
    public void showDialog() {
        show();
    }

    @Override
    public void closeDialog() {
        // cancel also runs any cancel listener before dismissing, and the keyboard is then hidden
        // for both edit fields.
        cancel();

        List<View> list = new ArrayList<>();
        list.add(mDialogEtIllness);
        list.add(et_name);
        Utils.hideSoftKeyboard(mContext, list);
    }


    /**
     * 根据关键字查询
     *
     * @param key
     * @param page
     */
    private void doSearch(String key, int page) {
        // Request body: act names the server action, page counts from 1 and keyword is the
        // searched text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("act", "getAlldisBank");
            jsonObject.put("page", page);
            jsonObject.put("keyword", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.t("==搜索数据==").json(jsonObject.toString());
        // The response must be a JSON object with a data array, each element becoming one
        // IllnessModel.
        OkGoUtils.post("https://cases.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String s) {
                Logger.json(s);
                try {
                    // Stopped before parsing so the load-more indicator ends even when parsing
                    // fails.
                    mRefreshLayout.finishLoadmore();
                    // Here page is the method parameter, the page this request asked for, not the
                    // field, which may have changed since.
                    if (page == 1) {
                        mIllnessModels.clear();
                    }
                    JSONObject dataObject = new JSONObject(s);
                    JSONArray data = dataObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        IllnessModel illnessModel = IllnessModel.convert(data.getJSONObject(i));
                        mIllnessModels.add(illnessModel);
                    }
                    mAdapter.replaceData(mIllnessModels);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // The empty state shows only when no rows remain across all loaded pages.
                    mEmptyView.triggerOkOrEmpty(mAdapter.getItemCount() > 0 ? true : false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The models go back to the rows shown, and the next load-more asks for the
                    // failed page again.
                    mIllnessModels.clear();
                    mIllnessModels.addAll(mAdapter.getData());
                    FreeExaminationDialog.this.page = page - 1;
                }
            }
        });
    }

    /**
     * Popup with its own list of names; onCreate must run before updateData, since the adapter is
     * created there.
     */
    public class CustomPopup extends AttachPopupView {
        public RecyclerView mRecyclerView;
        public BaseQuickAdapter<IllnessModel, BaseViewHolder> mAdapter;

        public CustomPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_illness_down;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            mRecyclerView = findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(FreeExaminationDialog.this.mContext));
            mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<IllnessModel, BaseViewHolder>
                    (R.layout.item_illness_list) {
                @Override
                protected void convert(BaseViewHolder helper, IllnessModel item) {
                    helper.setText(R.id.item_tv_name, item.name);
                }
            });
        }

        /**
         * 更新数据
         *
         * @param list
         */
        public void updateData(List<IllnessModel> list) {
            // A null list throws instead of clearing the rows.
            if (list == null) {
                throw new RuntimeException("传入的list为空！");
            }
            mAdapter.replaceData(list);
        }
    }
}
