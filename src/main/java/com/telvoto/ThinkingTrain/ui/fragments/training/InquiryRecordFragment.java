/*
 * Shows a read-only record of an inquiry chat as a list of messages and category headers.
 * initWidget gives chatRecyclerView a LinearLayoutManager and the multi-type adapter, and ties
 * mEmptyView to the list. initData then reads a JSON string from the hosting StudyRecordActivity,
 * turns each entry of the data.wenzhen array into ChatMessageModel items and hands them to the
 * adapter. The adapter picks one of three layouts by item type and fills in the text and avatar
 * images. Both the data read and the image loading cast mContext to StudyRecordActivity, so the
 * fragment must be hosted by that activity.
 */
package com.telvoto.ThinkingTrain.ui.fragments.training;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.model.ChatMessageModel;
import com.telvoto.ThinkingTrain.ui.activities.training.StudyRecordActivity;

import java.util.ArrayList;
import java.util.List;

import me.sunlight.sdk.common.app.BaseFragment;
import me.sunlight.sdk.common.util.Utils;
import me.sunlight.sdk.common.widget.EmptyView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InquiryRecordFragment extends BaseFragment {


  @BindView(R.id.chat_recyclerview) RecyclerView chatRecyclerView;
  private MultipleItemQuickAdapter mChatAdapter;
  @BindView(R.id.empty_view) EmptyView mEmptyView;
  /**
   * This list is cleared before each fill, so a repeated initData does not duplicate messages.
   */
  private List<ChatMessageModel> mChatMessageModels = new ArrayList<>();

  public static Fragment newInstance() {
    return new InquiryRecordFragment();
  }

  @Override
  protected void initWidget(View root) {
    super.initWidget(root);
    chatRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    chatRecyclerView.setAdapter(mChatAdapter = new MultipleItemQuickAdapter());
    // The EmptyView is tied to the list here, and initData later reports the load result to it
    // with triggerOkOrEmpty or triggerEmpty.
    mEmptyView.bind(chatRecyclerView);

  }

  @Override protected void initData() {
    super.initData();
    // The cast fails with a ClassCastException if the host is another activity; renderResult
    // supplies the raw JSON text.
    String json = ((StudyRecordActivity)mContext).renderResult();
    try {
      JSONObject response = new JSONObject(json);
      // Expects {"data":{"wenzhen":[...]}}; a missing key throws JSONException, which shows the
      // empty state below.
      JSONArray jsonArray = response.getJSONObject("data").getJSONArray("wenzhen");
      mChatMessageModels.clear();
      // Each element can yield several models, because convert returns a list. They are appended
      // in array order, so elements giving 3 and 2 items produce 5 rows.
      for (int i = 0; i < jsonArray.length(); i++) {
        List<ChatMessageModel> datas = ChatMessageModel.convert(jsonArray.getJSONObject(i));
        mChatMessageModels.addAll(datas);
      }
      // The adapter receives the whole flattened list at once; nothing is shown until the loop has
      // finished without error.
      mChatAdapter.replaceData(mChatMessageModels);
      // An array that parses but yields no items shows the empty state instead of a blank list.
      mEmptyView.triggerOkOrEmpty(mChatAdapter.getItemCount() > 0);
    } catch (JSONException e) {
      e.printStackTrace();
      // Any JSONException, including one from an array element that is not an object, skips
      // replaceData.
      mEmptyView.triggerEmpty();
    }
  }

  @Override protected int getContentLayoutId() {
    return R.layout.fragment_inquiry_record;
  }

  public class MultipleItemQuickAdapter extends
      BaseMultiItemQuickAdapter<ChatMessageModel, BaseViewHolder> {

    public MultipleItemQuickAdapter() {
      // The adapter starts with no data, and items arrive later through replaceData.
      super(null);
      // 1: patient message, 2: own message, 3: category header
      addItemType(ChatMessageModel.CHAT_TYPE_LEFT, R.layout.item_chat_left_text_record);
      addItemType(ChatMessageModel.CHAT_TYPE_RIGHT, R.layout.item_chat_right_text);
      addItemType(ChatMessageModel.CHAT_TYPE_HEADER, R.layout.item_chat_header);
    }

    @Override protected void convert(BaseViewHolder helper, ChatMessageModel item) {
      // Branches on the view type taken from each item; an unregistered type binds nothing.
      switch (helper.getItemViewType()) {
        case ChatMessageModel.CHAT_TYPE_LEFT:
          helper.setText(R.id.chat_tv_text, item.message);
          // The default patient avatar is set first and is also Glide's error image if the
          // activity's URL fails to load.
          helper.setImageResource(R.id.chat_iv_portview, R.mipmap.ic_sicker_portview);
          String url = ((StudyRecordActivity)mContext).sicker_portView_url;
          Glide.with((Context) mContext).load(url).apply(new RequestOptions().error(R.mipmap.ic_sicker_portview)).into((ImageView) helper.getView(R.id.chat_iv_portview));
          break;
        case ChatMessageModel.CHAT_TYPE_RIGHT:
          helper.setText(R.id.chat_tv_text, item.message);
          // Rows for the user's own messages load the current user's icon and fall back to the
          // doctor avatar on error.
          Glide.with((Context) mContext).load(Utils.getUser_icon()).apply(new RequestOptions().error(R.mipmap.ic_doctor_portview)).into((ImageView) helper.getView(R.id.chat_iv_portview));
          break;
        case ChatMessageModel.CHAT_TYPE_HEADER:
          helper.setText(R.id.item_tv_type, item.catname);
          break;
      }
    }
  }
}
