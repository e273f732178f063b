/*
 * Lists the user's questions. Every onResume posts getQuestionList, rebuilds a list of
 * AskListModel from the response's data array, and swaps it into the adapter, while the bound
 * empty view switches on the item count. Tapping a row opens AskDetailActivity with that row's id
 * under DELIVERY_ID_KEY. Because the reload happens in onResume, coming back from a detail screen
 * refreshes the red unread markers.
 */
package com.telvoto.ThinkingTrain.ui.activities.question

import android.os.Bundle
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoto.ThinkingTrain.R
import com.telvoto.ThinkingTrain.ktextention.convert
import com.telvoto.ThinkingTrain.model.AskListModel
import com.orhanobut.logger.Logger

import kotlinx.android.synthetic.main.activity_my_ask_list.*

import me.sunlight.sdk.common.app.BaseActivity
import me.sunlight.sdk.common.network.OkGoUtils
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback
import me.sunlight.sdk.common.util.Utils

import org.json.JSONObject

// 我的提问 列表
class MyAskListActivity : BaseActivity(){

    /**
     * A reused buffer that is cleared and refilled on each response, then passed to replaceData.
     */
    private val list = mutableListOf<AskListModel>()
    private lateinit var mAdapter: BaseQuickAdapter<AskListModel, BaseViewHolder>

    override fun initBefore() {
        super.initBefore()
        titleBar.setTitle("我的提问")
    }

    override fun initWidget() {
        super.initWidget()

        // Ties the empty view to the list; pullList later switches it between the ok and empty
        // states.
        mEmptyView.bind(mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = object : BaseQuickAdapter<AskListModel, BaseViewHolder>(R.layout.item_ask_list) {
            override fun convert(helper: BaseViewHolder, it: AskListModel) {
                helper.setText(R.id.item_tv_time, it.create_time)
                helper.setText(R.id.item_tv_desc, it.first_question)
                // The dot shows only for an answered-style status "2" that is not yet read. For
                // example, status "2" with is_read "0" shows it, status "2" with is_read "1" hides
                // it, and status "1" always hides it.
                helper.setVisible(R.id.item_iv_red_point, it.status == "2" && it.is_read != "1")
                Glide.with(mContext).load(it.icon).apply(RequestOptions().placeholder(R.mipmap.ic_default_man).error(R.mipmap.ic_default_man)).into(helper.getView<ImageView>(R.id.item_iv_portview))
            }
        }
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            // Passes the tapped row's id, which AskDetailActivity reads in initArgs.
            bundle.putString(AskDetailActivity.DELIVERY_ID_KEY, mAdapter.getItem(position)!!.id)
            runActivity(mContext, AskDetailActivity::class.java, bundle)
        }
    }

    /**
     * Loading here rather than once at startup refreshes the list each time the screen comes back
     * to the front.
     */
    override fun onResume() {
        super.onResume()
        pullList()
    }

    private fun pullList() {
        val info = JSONObject()
        info.put("act", "getQuestionList")
        info.put("uid", Utils.getUid())
        Logger.t("====ask===").json(info.toString())
        OkGoUtils.post("https://app.example/admin.php/chinical/Case_api", info.toString(), object : CommonStringLoadingCallback() {
            override fun onSuccess(result: String) {
                Logger.t("====ask===").json(result)
                list.clear()
                // "data" must be a JSON array. Each element becomes a new AskListModel through
                // convert.
                val data = JSONObject(result).getJSONArray("data")
                for (i in 0 until data.length()) {
                    val item = data.getJSONObject(i)
                    val model = AskListModel()
                    list.add(model.convert(item))
                }
                mAdapter.replaceData(list)
                // Passes true when at least one row exists, showing the list; with zero rows the
                // empty state shows instead.
                mEmptyView.triggerOkOrEmpty(mAdapter.itemCount > 0)
            }
        })
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_ask_list
    }

}
