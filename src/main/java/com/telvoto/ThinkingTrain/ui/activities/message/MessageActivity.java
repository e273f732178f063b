/*
 * Shows the signed-in user's messages in a list. initWidget creates the adapter and ties the empty
 * view to the list, and initData then posts a getUserMsg request carrying the user id. The reply's
 * "data" array is turned into MessageModel rows, and each row shows a title, a time and an image
 * loaded by Glide. After a successful parse the screen switches between the list and the empty
 * state and broadcasts ACTION_USER_INFOR. A parse failure or a network error shows only the empty
 * state.
 */
package com.telvoto.ThinkingTrain.ui.activities.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.ActionEnum;
import com.telvoto.ThinkingTrain.model.MessageModel;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import me.sunlight.sdk.common.app.BaseActivity;
import me.sunlight.sdk.common.network.OkGoUtils;
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//消息
public class MessageActivity extends BaseActivity {

    /**
     * MessageActivity_ViewBinding fills this and emptyView by id from the activity's decor view,
     * and fails if either view is absent from the layout.
     */
    @BindView(R.id.message_recycler)
    RecyclerView message_recycler;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Created in initWidget and later filled by the getUserMsg callback, so it must exist before
     * that reply arrives; its data size decides the empty state.
     */
    private BaseQuickAdapter<MessageModel, BaseViewHolder> message_Adapter;

    @Override
    protected boolean initArgs(Bundle bundle) {
        return super.initArgs(bundle);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(R.string.label_message_1);
        getTitleBar().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        message_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Each bind sets title and time text and has Glide load whatever getImg returns into
        // item_img; recycled rows get their image replaced on rebind.
        message_recycler.setAdapter(message_Adapter = new BaseQuickAdapter<MessageModel, BaseViewHolder>(R.layout.item_activity_message) {
            @Override
            protected void convert(BaseViewHolder helper, MessageModel item) {
                helper.setText(R.id.item_title, item.getTitle());
                helper.setText(R.id.item_time, item.getTime());
                ImageView view = helper.getView(R.id.item_img);
                Glide.with((Context) MessageActivity.this.mContext).load(item.getImg()).into(view);
            }
        });
        // Links the empty view to the list; every later triggerOkOrEmpty call passes true only
        // when at least one row was added.
        emptyView.bind(message_recycler);
    }

    @Override
    protected void initData() {
        super.initData();
        getUserMsg();
    }


    /**
     * Builds the body {"act":"getUserMsg","uid":<uid>}; a failed put only prints its trace, so the
     * request is still sent with whatever keys were set.
     */
    private void getUserMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("act", "getUserMsg");
            jsonObject.put("uid", Utils.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtils.post("https://service.example/admin.php/chinical/Case_api", jsonObject.toString(), new CommonStringLoadingCallback() {
            @Override
            protected void onSuccess(String t) {
                try {
                    JSONObject object = new JSONObject(t);
                    JSONArray array = object.getJSONArray("data");
                    // Starts from an empty list so that a repeated call replaces the rows instead
                    // of appending to the old ones.
                    message_Adapter.setNewData(new ArrayList<MessageModel>());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        // A row missing any of the id, content, img or addtime keys throws. The
                        // catch below then shows the empty view, with no broadcast. The fourth
                        // model argument is always "0".
                        message_Adapter.addData(new MessageModel(object1.getString("id"), object1.getString("content"), object1.getString("img"), "0", object1.getString("addtime")));
                    }
                    // With three parsed rows this passes true; an empty "data" array passes false,
                    // and the broadcast below is still sent in both cases.
                    emptyView.triggerOkOrEmpty(message_Adapter.getData().size() > 0);
                    Intent intent = new Intent();
                    //设置action
                    intent.setAction(ActionEnum.ACTION_USER_INFOR.action);
                    //发送广播
                    mContext.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Also reached when the reply is not JSON or has no "data" array.
                    emptyView.triggerOkOrEmpty(false);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request leaves any earlier rows in the adapter but switches to the
                // empty state.
                emptyView.triggerOkOrEmpty(false);
            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message;
    }
}
