/*
 * Lists the locally stored search records and turns a choice into a search. Pressing Enter in the
 * edit box, or tapping a record, saves that term, opens SearchActivity with the term in the extra
 * key it reads, and closes this screen. The clear button deletes all records, hides search_layout
 * and empties the list. initWidget builds the adapter and listeners that initData then fills from
 * the database.
 */
package com.telvoto.ThinkingTrain.ui.activities.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.dbflow.DBFlowHelper;
import com.telvoto.ThinkingTrain.model.db.HotsearchDb;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.widget.EmptyView;

public class SearchHintActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.search_layout)
    LinearLayout search_layout;
    @BindView(R.id.search_empty)
    TextView search_empty;
    @BindView(R.id.search_lost)
    RecyclerView search_lost;
    private BaseQuickAdapter<HotsearchDb, BaseViewHolder> search_lost_Adapter;
    @BindView(R.id.empty_view)
    EmptyView emptyView;


    @Override
    protected boolean initArgs(Bundle bundle) {
        // Reads no extras; the screen relies only on stored records.
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        hideTitleBar();
    }

    @OnClick({R.id.back_img, R.id.search_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.search_empty:
                //清空搜索记录
                DBFlowHelper.deleteSearchRecords(mContext);
                // Hides search_layout after the records are deleted.
                search_layout.setVisibility(View.GONE);
                //刷新搜索
                search_lost_Adapter.setNewData(new ArrayList<>());
                search_lost_Adapter.notifyDataSetChanged();
                // The list was just emptied, so this always passes false and shows the empty view.
                emptyView.triggerOkOrEmpty(search_lost_Adapter.getData().size() > 0);
                break;
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //关闭软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Blank input is not saved, but the raw text, even if empty or surrounded by
                    // spaces, is still passed on as the keywords.
                    if (search_edit.getText().toString().trim().length() > 0) {
                        //将搜索记录保存数据库中
                        DBFlowHelper.saveSearchRecord(SearchHintActivity.this, search_edit.getText().toString());
                    }
                    //执行搜索
                    Bundle bundle = new Bundle();
                    bundle.putString(SearchActivity.DELIVERY_KEYWORDS_KEY, search_edit.getText().toString());
                    SearchHintActivity.runActivity(mContext, SearchActivity.class, bundle);
                    // Finishing here means that going back from SearchActivity skips this screen.
                    finish();
                }
                // Returning false lets the edit box handle the Enter key itself.
                return false;
            }
        });
        search_lost.setLayoutManager(new LinearLayoutManager(mContext));
        //设置Adapter
        search_lost_Adapter = new BaseQuickAdapter<HotsearchDb, BaseViewHolder>(R.layout.item_activity_search_hint) {
            @Override
            protected void convert(BaseViewHolder helper, HotsearchDb item) {
                helper.setText(R.id.item_title, item.getHot_search_name());
            }
        };
        search_lost.setAdapter(search_lost_Adapter);
        emptyView.bind(search_lost);

        //默认点击搜索
        search_lost_Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener gets a raw adapter, so the item is cast back to HotsearchDb.
                HotsearchDb hotsearchDb = (HotsearchDb) adapter.getData().get(position);
                //将搜索记录保存数据库中
                DBFlowHelper.saveSearchRecord(SearchHintActivity.this, hotsearchDb.getHot_search_name());
                //执行搜索
                Bundle bundle = new Bundle();
                bundle.putString(SearchActivity.DELIVERY_KEYWORDS_KEY, hotsearchDb.getHot_search_name());
                SearchHintActivity.runActivity(mContext, SearchActivity.class, bundle);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //查询搜索记录数据
        List<HotsearchDb> list = DBFlowHelper.findSearchRecords(mContext);
        //刷新搜索记录数据
        search_lost_Adapter.setNewData(list);
        // Shows the empty view when there are no stored records, and the list otherwise.
        emptyView.triggerOkOrEmpty(search_lost_Adapter.getData().size() > 0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_hint;
    }
}
