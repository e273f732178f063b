/*
 * Loads the user's messages in one request, lists them, and opens the linked task when one is
 * tapped. initWidget finds the list and the empty view, builds the adapter and binds the empty
 * view to the list; initData then calls getUserMsg. Each reply replaces the whole list. The empty
 * view is then told whether any rows exist, and a broadcast with the ACTION_USER_INFOR action is
 * sent. A tap reads the row's exam_id: "0" shows a toast, and any other value opens the task
 * screen with that message's data.
 */
package com.telvoto.ThinkingTrain.ui.fragments.msg

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoto.ThinkingTrain.R
import com.telvoto.ThinkingTrain.enums.ActionEnum
import com.telvoto.ThinkingTrain.model.CaseModel
import com.telvoto.ThinkingTrain.model.MessageModel
import com.telvoto.ThinkingTrain.ui.activities.task.TaskIntroductionActivity
import com.telvoto.ThinkingTrain.ui.activities.training.TrainingDetailsActivity
import com.lzy.okgo.model.Response

import kotlin.jvm.JvmStatic

import me.sunlight.sdk.common.app.BaseFragment
import me.sunlight.sdk.common.network.OkGoUtils
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback
import me.sunlight.sdk.common.util.Utils
import me.sunlight.sdk.common.widget.EmptyView
import me.sunlight.sdk.common.widget.toast.ToastHelper

import org.json.JSONException
import org.json.JSONObject

class SystemMessageFragment : BaseFragment(), OnItemClickListener {
    /**
     * Switches between the list and an empty state, and is bound to the list in initWidget.
     */
    @JvmField var emptyView: EmptyView? = null
    private var message_Adapter: BaseQuickAdapter<MessageModel, BaseViewHolder>? = null
    @JvmField var message_recycler: RecyclerView? = null

    override fun initWidget(root: View?) {
        super.initWidget(root)
        // Both views are looked up in root. The !! uses below and in getUserMsg need initWidget to
        // have run first.
        message_recycler = root?.findViewById(R.id.message_recycler)
        emptyView = root?.findViewById(R.id.empty)
        message_recycler!!.layoutManager = LinearLayoutManager(mContext)
        // Each row shows the message's title, time and image.
        message_Adapter = object : BaseQuickAdapter<MessageModel, BaseViewHolder>(R.layout.item_activity_message) {
            override fun convert(helper: BaseViewHolder, item: MessageModel) {
                helper.setText(R.id.item_title, item.title)
                helper.setText(R.id.item_time, item.time)
                val item_img = helper.getView<ImageView>(R.id.item_img)
                Glide.with(mContext).load(item.img).into(item_img)
            }
        }
        message_recycler!!.adapter = message_Adapter
        // The view is bound before any request is made, so the triggerOkOrEmpty calls in
        // getUserMsg act on a view that is already set up.
        emptyView!!.bind(message_recycler)
        message_Adapter?.setOnItemClickListener(this@SystemMessageFragment)
    }

    override fun initData() {
        super.initData()
        getUserMsg()
    }

    /**
     * 获取用户消息
     */
    fun getUserMsg() {
        val params = JSONObject()
        // If put throws, the error is only printed and the request is still sent.
        try {
            params.put("act", "getUserMsg")
            params.put("uid", Utils.getUid())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        OkGoUtils.post<String>("https://yun.medapp.example/admin.php/chinical/Case_api", params.toString(), object : CommonStringLoadingCallback() {
            override fun onSuccess(result: String) {
                try {
                    val jsonObject = JSONObject(result)
                    // getJSONArray throws if data is missing or is not an array, and the catch
                    // below turns that into the empty view.
                    val userJso = jsonObject.getJSONArray("data")
                    // The list is cleared first, so each reply replaces it rather than adding to
                    // it.
                    message_Adapter!!.setNewData(ArrayList())
                    for (i in 0 until userJso.length()) {
                        val ujson = userJso.getJSONObject(i)
                        // getString throws if a key is missing. The catch below then stops at that
                        // row and shows the empty view; the broadcast is skipped. The fifth
                        // argument is always "0".
                        message_Adapter!!.addData(MessageModel(ujson.getString("id"),
                                ujson.getString("content"),
                                ujson.getString("exam_id"),
                                ujson.getString("img"),
                                "0",
                                ujson.getString("addtime")
                        ))
                    }
                    // Example: three rows give true and show the list, while an empty array gives
                    // false and shows the empty view.
                    emptyView!!.triggerOkOrEmpty(message_Adapter!!.data.size > 0)
                    // The broadcast goes out only after every row has been added without an error.
                    val mIntent = Intent()
                    mIntent.action = ActionEnum.ACTION_USER_INFOR.action
                    mContext.sendBroadcast(mIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyView!!.triggerOkOrEmpty(false)
                }
            }

            public override fun onError(response: Response<String>) {
                super.onError(response)
                // A failed request shows the empty view, as an empty reply does.
                emptyView!!.triggerOkOrEmpty(false)
            }
        })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val messageModel = adapter.data[position] as MessageModel
        // An exam_id of "0" shows the task-expired toast, and any other value opens the task.
        if (messageModel.exam_id != "0") {
            // The last two CaseModel fields are left empty.
            val model = CaseModel(messageModel.exam_id, messageModel.title, messageModel.img, messageModel.time, "", "")
            val bundle = Bundle()
            // The model travels in the bundle under DELIVERY_KEY to the screen that is started.
            bundle.putSerializable("DELIVERY_KEY", model)
            // TaskIntroductionActivity is the screen started, through the runActivity helper on
            // TrainingDetailsActivity.
            TrainingDetailsActivity.runActivity(mContext, TaskIntroductionActivity::class.java, bundle)
        } else {
            ToastHelper.getInstance().showMessage(R.string.The_current_task_has_expired)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_message
    }

    companion object {
        @JvmStatic
        fun newInstance(): SystemMessageFragment {
            val args = Bundle()
            val fragment = SystemMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
