/*
 * Shows two message tabs, system messages and platform notices, in a ViewPager2 linked to a
 * TabLayout. initWidget creates both fragments, keeps references to them and attaches the tab
 * mediator. When the activity receives a new intent, it asks both fragments to reload their data.
 * The back arrow closes the screen.
 */
package com.telvoto.ThinkingTrain.ui.activities.message

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telvoto.ThinkingTrain.R
import com.telvoto.ThinkingTrain.ui.fragments.msg.PlatformMessageFragment
import com.telvoto.ThinkingTrain.ui.fragments.msg.SystemMessageFragment
import me.sunlight.sdk.common.app.BaseActivity

class NewMessageActivity : BaseActivity() , View.OnClickListener, TabLayout.OnTabSelectedListener {
    private var fragments: MutableList<Fragment> = ArrayList()
    /**
     * Labels are looked up by pager position, so their order must match the order in which
     * fragments are added in initWidget.
     */
    private var tabList = mutableListOf("系统消息", "平台通知")
    private lateinit var systemFragment: SystemMessageFragment
    private lateinit var platformFragment: PlatformMessageFragment

    /**
     * Uses the lateinit fragment fields, so it assumes initWidget has already run; otherwise the
     * access throws UninitializedPropertyAccessException.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        systemFragment.getUserMsg()
        platformFragment.getMessageList()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_new_message
    }

    override fun initWidget() {
        super.initWidget()
        titleBar.setTitle("消息")
        val arrowBack: LinearLayout = findViewById(R.id.arrow_back)
        arrowBack.setOnClickListener(this)
        val vp: ViewPager2 = findViewById(R.id.vp)
        systemFragment = SystemMessageFragment()
        fragments.add(systemFragment)
        platformFragment = PlatformMessageFragment()
        fragments.add(platformFragment)
        vp.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            // Hands back the instance built in initWidget rather than a new one, so the fragments
            // reached in onNewIntent are the ones the pager shows.
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // attach() must come after vp.adapter is set, because TabLayoutMediator needs an adapter
        // to build its tabs.
        TabLayoutMediator(findViewById(R.id.entry_selection), findViewById(R.id.vp)) { tab, position ->
            tab.text = tabList[position]
        }.attach()
        val tabLayout: TabLayout = findViewById(R.id.entry_selection)
        tabLayout.addOnTabSelectedListener(this)
    }

    /**
     * Registered only on the back arrow, so any click here closes the activity.
     */
    override fun onClick(v: View?) {
        finish()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * Left empty; switching pages on tab selection is handled by the mediator.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }
}
