/*
 * Shows a paged list of notices fetched from the server, and hands a tapped notice to the push
 * handler. initWidget wires up the list, its adapter and the pull-to-refresh layout. Refresh and
 * load-more both set page and then call initData, which posts a request for that page. On page 1
 * the reply replaces the list; on later pages it is appended, and a reply shorter than the page
 * size turns load-more off. page is shared by the listeners, the request and the reply handlers,
 * so it must be set before each request is sent.
 */
package com.telvoto.ThinkingTrain.ui.fragments.msg

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.vodplayerview.utils.DensityUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.telvoto.ThinkingTrain.R
import com.telvoto.ThinkingTrain.model.PlatformMegResponse
import com.telvoto.ThinkingTrain.push.pushUtil.PushUtils
import com.telvoto.baselibrary.utils.pushUtil.PushResponse
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

import me.sunlight.sdk.common.app.BaseFragment
import me.sunlight.sdk.common.network.OkGoUtils
import me.sunlight.sdk.common.network.callback.CommonStringLoadingCallback
import me.sunlight.sdk.common.util.Utils

import org.json.JSONObject

class PlatformMessageFragment : BaseFragment(), OnItemClickListener {
    /**
     * The page the next request asks for. 1 means the reply replaces the list rather than being
     * added to it. It moves forward before a load-more and moves back when a request fails.
     */
    private var page = 1

    private var platformMegAdapter: PlatformMegAdapter? = null

    override fun initWidget(root: View?) {
        super.initWidget(root)
        page = 1
        requireView().findViewById<RecyclerView>(R.id.platform_rv).layoutManager = LinearLayoutManager(mContext)
        platformMegAdapter = PlatformMegAdapter()
        requireView().findViewById<RecyclerView>(R.id.platform_rv).adapter = platformMegAdapter
        platformMegAdapter?.setOnItemClickListener(this)
        // The adapter shows this layout whenever its data list is empty, which includes the time
        // before the first reply arrives.
        platformMegAdapter!!.setEmptyView(R.layout.lay_empty)

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                // Example: with pages 1 and 2 shown, this asks for page 3, and its rows are
                // appended.
                page += 1
                initData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes onSuccess replace the list instead of appending to it;
                // load-more, ended by an earlier last page, is on again for the pages after it.
                page = 1
                refreshLayout.setLoadmoreFinished(false)
                initData()
            }
        })

    }

    override fun initData() {
        super.initData()
        getMessageList()
    }

    /**
     * 获取消息列表
     */
    fun getMessageList() {
        val params = JSONObject()
        params.put("act", "getPlatformNoticeList")
        params.put("uid", Utils.getUid())
        // page is sent as a number, while platform and limit are sent as strings.
        params.put("page", page)
        params.put("platform", "5")
        // The 10 here matches the size check in onSuccess: a page with fewer rows is treated as
        // the last one.
        params.put("limit", "10")

        OkGoUtils.post<String>("https://www.medapp.example/tp/Home/AppApi/index", params.toString(), object : CommonStringLoadingCallback() {
            override fun onSuccess(result: String?) {

                val dataBean = Gson().fromJson<PlatformMegResponse>(result, PlatformMegResponse::class.java)

                // A reply without a list leaves the shown rows as they are, but the refresh layout
                // is still finished below.
                if (dataBean.data?.data != null) {
                    // Page 1 comes from the first load or from a refresh, so its rows replace any
                    // rows already shown.
                    if (page == 1) {
                        platformMegAdapter?.setNewData(dataBean.data?.data as MutableList<PlatformMegResponse.Data1.Data2>?)
                    } else {
                        platformMegAdapter?.addData(dataBean.data?.data ?: ArrayList())
                    }
                }
                // The view is gone when the user left the screen before the reply came.
                if (view?.findViewById<SmartRefreshLayout>(R.id.refresh) != null) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                    val size: Int = dataBean.data?.data?.size ?: 0
                    // Example: a page of 7 rows turns load-more off, and a page of 10 leaves it
                    // on. A missing list counts as 0 rows.
                    if (size < 10) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setLoadmoreFinished(true)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadmore()
                    }
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                // A failed page is asked for again by the next load-more.
                if (page > 1) page -= 1
                // The null checks skip this when the view is gone. Both finishes are called
                // because the failed request may have been a refresh or a load-more.
                view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()?.finishLoadmore()
            }
        })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as PlatformMegResponse.Data1.Data2
        // Notices of type "3" do nothing when tapped.
        if ("3" == item.push_type) return
        // A notice with no type and an empty link also does nothing. A null link does not stop
        // here, because isEmpty() is then null rather than true.
        if ((item.push_type == null && item.web_jump_url?.isEmpty() == true)) return
        // The first two fields are left empty; the rest are copied from the tapped notice.
        val pushResponse = PushResponse(
                "",
                "",
                item.web_jump_url,
                item.app_mark_key,
                item.push_type,
                item.push_id,
                item.exam_id
        )
        // pushOnlineActivity is given only the context, so the response is set on the shared
        // instance before that call.
        PushUtils.getInstance().pushResponse = pushResponse
        PushUtils.getInstance().pushOnlineActivity(mContext)
    }

    /**
     * Binds each notice to one row. Rows are reused, so every view that one notice changes must be
     * set again for the next notice.
     */
    inner class PlatformMegAdapter : BaseQuickAdapter<PlatformMegResponse.Data1.Data2, BaseViewHolder>(R.layout.item_platform_meg) {
        override fun convert(helper: BaseViewHolder, item: PlatformMegResponse.Data1.Data2) {
            // The sender icon is cropped to a circle.
            Glide.with(context).load(item.head_icon).apply(RequestOptions().circleCrop()).into(helper.getView<ImageView>(R.id.item_platform_msg_img))
            helper.setText(R.id.item_platform_msg_name, item.cate_name)
            helper.setText(R.id.item_platform_msg_title, item.app_title)
            helper.setText(R.id.item_platform_msg_time, item.real_push_time)
            // Both branches set the image's visibility and the text padding, so a reused row never
            // keeps the image or indent of an earlier notice. Example: a notice with an image gets
            // a 15dp left indent on its text, and one without gets no indent.
            if (!item.app_img_url.isNullOrEmpty()){
                helper.getView<View>(R.id.item_platform_msg_content_img).visibility = View.VISIBLE
                helper.getView<View>(R.id.item_platform_msg_content_txt).setPadding(DensityUtil.dip2px(context, 15f), 0, 0, 0)
                Glide.with(context).load(item.app_img_url).into(helper.getView<ImageView>(R.id.item_platform_msg_content_img))
            }else{
                helper.getView<ImageView>(R.id.item_platform_msg_content_img).visibility = View.GONE
                helper.getView<View>(R.id.item_platform_msg_content_txt).setPadding(0,0,0,0)
            }
            helper.setText(R.id.item_platform_msg_content_txt, item.app_content)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_meg_platform
    }
}
