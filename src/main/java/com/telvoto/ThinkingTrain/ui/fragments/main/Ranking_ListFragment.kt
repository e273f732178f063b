/*
 * Shows a ranking list fetched from a server, with the current user's own rank shown in a header
 * above it. Two tabs choose the ranking type (1 or 2). Choosing a tab stores the type in a field
 * and then calls pullUserinfo, which reads that field when it builds the request. onResume picks
 * between the logged-in and logged-out layouts and requests data only when a uid is present. A
 * successful response fills the header and the adapter. The empty view shows the loaded, empty or
 * network-error state and retries with the current type.
 */
package com.telvoto.ThinkingTrain.ui.fragments.main

import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telvoto.ThinkingTrain.R
import com.telvoto.ThinkingTrain.model.Ranking_List_item
import com.telvoto.ThinkingTrain.ui.activities.account.LoginActivity
import com.lzy.okgo.model.Response
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import kotlinx.android.synthetic.main.fragment_ranking_list.*

import me.sunlight.sdk.common.app.BaseActivity
import me.sunlight.sdk.common.app.BaseFragment
import me.sunlight.sdk.common.network.OkGoUtils
import me.sunlight.sdk.common.network.callback.CommonStringCallback
import me.sunlight.sdk.common.util.loadImage
import me.sunlight.sdk.common.util.Utils
import me.sunlight.sdk.common.widget.EmptyView

import org.json.JSONArray
import org.json.JSONObject

class Ranking_ListFragment : BaseFragment() {
    /**
     * Ranking type sent as the "type" request parameter: 1 by default, 2 after the second tab is
     * chosen. It is read when the request is built, so it must be set before pullUserinfo is
     * called.
     */
    var type:Int = 1
    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return Ranking_ListFragment()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_ranking_list
    }
    /**
     * Row adapter created with the fragment, before any view exists. It is attached to the
     * RecyclerView in initWidget.
     */
    var adapter:BaseQuickAdapter<Ranking_List_item, BaseViewHolder> = object : BaseQuickAdapter<Ranking_List_item, BaseViewHolder>(R.layout.item_ranking_list) {
        override fun convert(helper: BaseViewHolder, item: Ranking_List_item) {
            helper.setText(R.id.item_num,item.num)
            helper.setText(R.id.item_username,item.username)
            helper.getView<ImageView>(R.id.I4).loadImage(item.icon)
            // The top three ranks show a medal image instead of the number
            when(item.sort){
                1->{
                    helper.setGone(R.id.item_sort,true)
                    helper.setGone(R.id.item_sort_img,false)
                    helper.setImageResource(R.id.item_sort_img,R.mipmap.pointer_img1)
                }
                2->{
                    helper.setGone(R.id.item_sort,true)
                    helper.setGone(R.id.item_sort_img,false)
                    helper.setImageResource(R.id.item_sort_img,R.mipmap.pointer_img2)
                }
                3->{
                    helper.setGone(R.id.item_sort,true)
                    helper.setGone(R.id.item_sort_img,false)
                    helper.setImageResource(R.id.item_sort_img,R.mipmap.pointer_img3)
                }
                else->{
                    // Any rank other than 1 to 3, including 0 or a negative value, hides the medal
                    // and shows the number as text.
                    helper.setGone(R.id.item_sort,false)
                    helper.setGone(R.id.item_sort_img,true)
                    helper.setText(R.id.item_sort,item.sort.toString())
                }
            }
        }
    }
    override fun initWidget(root: View) {
        super.initWidget(root)
        // The empty view is tied to the data layout; its retry button repeats the request for
        // whichever type is currently selected.
        emptyView.bind(datalayout)
        emptyView.setRetryListener(object : EmptyView.RetryListener {
            override fun retry() {
                pullUserinfo()
            }
        })
        myrecyclerview.layoutManager = LinearLayoutManager(mContext)
        myrecyclerview.adapter = adapter
        type1_layout.setOnClickListener{
            // Reacts only when this tab is not already showing, so tapping the active tab does not
            // request again. Clearing the rows first keeps the other type's entries from staying
            // on screen while the new request runs.
            if(type1.visibility == View.GONE){
                type1.visibility = View.VISIBLE
                type2.visibility = View.GONE
                my_top_title.text = "练习次数"
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                type = 1
                pullUserinfo()
            }
        }

        type2_layout.setOnClickListener{
            if(type2.visibility == View.GONE){
                type2.visibility = View.VISIBLE
                type1.visibility = View.GONE
                my_top_title.text = "成绩"
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                type = 2
                pullUserinfo()
            }
        }

        roundedButton.setOnClickListener{
            BaseActivity.runActivity(mContext, LoginActivity::class.java)
        }
    }

    override fun initData() {
        super.initData()
    }
    override
    fun onResume() {
        super.onResume()
        // A non-empty uid counts as logged in and shows layout1; an empty uid shows layout2
        // instead.
        if(Utils.getUid().isNotEmpty()){
            layout1.visibility = View.VISIBLE
            layout2.visibility = View.GONE
        }else{
            layout1.visibility = View.GONE
            layout2.visibility = View.VISIBLE
        }

        // Runs on every resume, so the list reloads when returning from the login screen, but only
        // if a uid now exists.
        if(Utils.getUid().isNotEmpty()){
            pullUserinfo()
        }
    }
    fun pullUserinfo() {
        val params = JSONObject()
        params.put("act", "getRankData")
        params.put("uid", Utils.getUid())
        params.put("type", type)
        OkGoUtils.post("https://api.example/admin.php/chinical/Case_api", params.toString(), object : CommonStringCallback() {
            override fun onSuccess(result: String) {
                try {
                    // The header and rows are replaced only when "data" has entries. Example:
                    // after switching tabs the adapter was cleared; if "data" is [], itemCount
                    // stays 0 and triggerOkOrEmpty(false) shows the empty state.
                    val array = JSONArray(JSONObject(result).getJSONArray("data").toString())
                    if(array.length()>0){
                        val object1 = JSONObject(result).getJSONObject("info")
                        my_sort.text = object1.getString("sort")
                        username.text = object1.getString("username")
                        iv_portraitView.loadImage(object1.getString("icon"))
                        num.text = object1.getString("num")
                        // Moshi maps the data array into a list of Ranking_List_item, which
                        // replaces the adapter's rows.
                        adapter.setNewData(Moshi.Builder().build().adapter<MutableList<Ranking_List_item>>(Types.newParameterizedType(List::class.java, Ranking_List_item::class.java)).fromJson(array.toString()))
                    }
                    emptyView.triggerOkOrEmpty(adapter.itemCount > 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                // On a request failure the empty view shows the network-error state, and its empty
                // text is set as well.
                emptyView.triggerNetError()
                emptyView.setEmptyText("暂无数据")
            }
        })
    }
}
