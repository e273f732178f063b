/*
 * Shows one question thread. The id passed in the launch bundle is posted as getQuestionInfo, the
 * returned data object is converted into an AskModel, and that model fills the portrait, the
 * complaint text and a two-type chat list. Sending posts addQuestion with the typed text and the
 * loaded model's learn_records_id, then reloads the whole thread. The details button opens a web
 * page at the model's jump_url. mAskModel is the state these paths share: sending and the details
 * button read whatever the last successful pullDetail stored, or a fresh AskModel's defaults
 * before then.
 */
package com.telvoto.ThinkingTrain.ui.activities.question

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.barlibrary.ImmersionBar
import com.telvoto.ThinkingTrain.R
import com.telvoto.ThinkingTrain.ktextention.convert
import com.telvoto.ThinkingTrain.model.AskModel
import com.telvoto.ThinkingTrain.model.ContentModel
import com.telvoto.ThinkingTrain.ui.activities.web.WebBridgeActivity
import com.orhanobut.logger.Logger

import kotlinx.android.synthetic.main.activity_ask_detail.*

import me.sunlight.sdk.common.app.BaseActivity
import me.sunlight.sdk.common.network.OkGoUtils
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback
import me.sunlight.sdk.common.util.Utils
import me.sunlight.sdk.common.widget.PortraitView

import org.json.JSONObject

// 问题详情
class AskDetailActivity : BaseActivity(),View.OnClickListener{

    /**
     * Bundle key that callers, such as MyAskListActivity, use to pass the question id to this
     * screen.
     */
    companion object {
        const val DELIVERY_ID_KEY = "DELIVERY_ID_KEY"
    }

    /**
     * Null when the bundle or the key is missing; pullDetail sends this value as "id".
     */
    private var deliveryId: String?=""
    /**
     * The keyboard listener registered in initBefore reads this only when it fires, so it must be
     * assigned in initWidget before the keyboard first appears.
     */
    private lateinit var mAdapter: MultipleItemQuickAdapter
    /**
     * Starts empty so that onClick and sendMessage can read fields before the first response. It
     * is replaced after each successful pullDetail.
     */
    private var mAskModel: AskModel= AskModel()

    override fun initArgs(bundle: Bundle?): Boolean {
        deliveryId = bundle?.getString(DELIVERY_ID_KEY)
        return super.initArgs(bundle)
    }

    override fun initBefore() {
        super.initBefore()
        titleBar.setTitle("我的提问")
        // Resize mode keeps the input row above the soft keyboard. On each keyboard change the
        // list scrolls to its last item so the newest message stays in view.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setOnKeyboardListener { _, _ ->
                    mRecyclerView.scrollToPosition(mAdapter.itemCount - 1)
                }
                .init()
    }

    override fun initWidget() {
        super.initWidget()
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = MultipleItemQuickAdapter()
        mRecyclerView.adapter = mAdapter

        // Both buttons go through onClick and are told apart there by view id.
        tv_details.setOnClickListener(this)
        tv_send.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        // The thread is loaded once at startup, and again after every successful send.
        pullDetail()
    }

    private fun pullDetail() {
        val info = JSONObject()
        info.put("act", "getQuestionInfo")
        info.put("uid", Utils.getUid())
        info.put("id", deliveryId)
        Logger.t("====askDetail===").json(info.toString())
        OkGoUtils.post("https://app.example/admin.php/chinical/Case_api", info.toString(), object : CommonStringLoadingCallback() {
            override fun onSuccess(result: String) {
                Logger.t("====askDetail===").json(result)
                // "data" must be a JSON object; org.json's getJSONObject throws if it is missing
                // or has another type.
                val data = JSONObject(result).getJSONObject("data")
                // The result is stored back so that later sends and the details link use this
                // response's learn_records_id and jump_url.
                mAskModel = mAskModel.convert(data)
                updateUI(mAskModel)
            }
        })
    }

    private fun updateUI(model: AskModel) {
        // The default portrait is shown while loading and also when the image fails to load.
        Glide.with(mContext).load(model.img).apply(RequestOptions().error(R.mipmap.ic_default_man).placeholder(R.mipmap.ic_default_man)).into(mDetailPortView)
        mTvComplaint.text = model.chief_complaint
        // replaceData swaps in the server's full message list, so a reload after sending shows the
        // new message without any local append.
        mAdapter.replaceData(model.content!!)
        mRecyclerView.scrollToPosition(mAdapter.itemCount - 1)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_send->sendMessage()
            R.id.tv_details ->{
                val bundle = Bundle()
                bundle.putString("URL_DELIVERY_KEY", mAskModel.jump_url)
                bundle.putString("DELIVERY_TITLE_KEY", "成绩分析报告")
                bundle.putBoolean("DELIVERY_IS_FROM_NOTEORASK_KEY", true)
                WebBridgeActivity.runActivity(mContext, WebBridgeActivity::class.java, bundle)
            }
        }
    }

    private fun sendMessage(){
        // Only a truly empty field is skipped. Text made only of spaces is not empty and is sent.
        if(et_content.text.toString().isEmpty())return
        val info = JSONObject()
        info.put("act", "addQuestion")
        info.put("uid", Utils.getUid())
        // Links the new message to the thread from the last loaded detail.
        info.put("learn_records_id", mAskModel.learn_records_id)
        info.put("content", et_content.text.toString())
        OkGoUtils.post("https://app.example/admin.php/chinical/Case_api", info.toString(), object : CommonStringLoadingCallback() {
            override fun onSuccess(result: String) {
                JSONObject(result)
                // The input is cleared only in the success path, so the typed text stays in the
                // field if the post does not succeed.
                pullDetail()
                et_content.setText("")
            }
        })
    }
    override fun getContentLayoutId(): Int {
        return R.layout.activity_ask_detail
    }

    /**
     * Two view types share one adapter: TYPE_ME rows use the right-aligned layout and TYPE_YOU
     * rows use the left-aligned layout. The adapter starts with null data until replaceData is
     * called.
     */
    inner class MultipleItemQuickAdapter: BaseMultiItemQuickAdapter<ContentModel, BaseViewHolder>(null){
        init {
            addItemType(ContentModel.TYPE_ME, R.layout.item_ask_right_text)
            addItemType(ContentModel.TYPE_YOU, R.layout.item_ask_left_text)
        }

        /**
         * Both branches bind the same view ids. The two rows differ only in the layout chosen in
         * init.
         */
        override fun convert(helper: BaseViewHolder, item: ContentModel) {
            when (helper.itemViewType) {
                ContentModel.TYPE_ME -> {//我提问的
                    val portView = helper.getView<PortraitView>(R.id.chat_iv_portview)
                    portView.setup(mContext, item.icon)
                    helper.setText(R.id.chat_tv_text, item.content)
                    helper.setText(R.id.item_tv_time, item.time)
                }
                ContentModel.TYPE_YOU -> {//回复我的
                    val portView = helper.getView<PortraitView>(R.id.chat_iv_portview)
                    portView.setup(mContext, item.icon)
                    helper.setText(R.id.chat_tv_text, item.content)
                    helper.setText(R.id.item_tv_time, item.time)
                }
            }
        }

    }
}
