/*
 * Builds a home screen with three swipeable channel pages and their tabs, and runs a daily
 * check-in for the logged-in user. onCreateView sets up a ViewPager2 whose adapter creates the
 * hot, seven-day and latest fragments, links it to the TabLayout with TabLayoutMediator, then lets
 * initTabs swap in styled custom tab views. Each change to the shared user info calls
 * refreshUserInfo, which asks homeViewModel to check in while the application's enabled flag is
 * set. observeCount shows the coins from a positive count and clears that flag. The user-info and
 * count observers are bound to the view lifecycle.
 */
package com.tortemex.pandastory.aistory.aiHomepage

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.R
import com.tortemex.pandastory.aistory.account.LoginUserViewModel
import com.tortemex.pandastory.aistory.top.home.HomeViewModel
import com.tortemex.pandastory.aistory.top.home.channels.hot.HotChannelFragment
import com.tortemex.pandastory.aistory.top.home.channels.latest.LatestChannelFragment
import com.tortemex.pandastory.aistory.utils.ActivityHelper
import com.tortemex.pandastory.aistory.utils.PreferenceHelper
import com.tortemex.pandastory.aistory.utils.ToastUtil
import com.tortemex.pandastory.databinding.FragmentAiHomeBinding
import com.tortemex.pandastory.di.Injectable
import com.lansavel.ai.story.top.home.channels.sevendays.SevenDaysRankFragment
import javax.inject.Inject
import analytics.Analytics

class AIHomePageFragment : Fragment(), Injectable {

    /**
     * Must be injected before onCreateView, because observeCount and refreshUserInfo read it; an
     * uninjected lateinit property throws on first use.
     */
    @Inject
    lateinit var homeViewModel: HomeViewModel

    /**
     * Its order must match createFragment (0 hot, 1 seven days, 2 latest); it also sets the page
     * count and the logged tab names.
     */
    private var tabTitles: List<String> = mutableListOf()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentAiHomeBinding? = null

    /**
     * Must run after TabLayoutMediator.attach, because it reads the tabs and labels the mediator
     * created.
     */
    private fun initTabs(tabLayout: TabLayout) {
        for (i in 0 until tabLayout.tabCount) {
            val customView =
                LayoutInflater.from(activity).inflate(R.layout.layout_homepage_tablayout_tab, null) as TextView
            // the label of the default tab view is copied into the custom view
            val tabView = tabLayout.getTabAt(i)?.view?.getChildAt(1) as TextView
            customView.text = tabView.text
            tabLayout.getTabAt(i)?.customView = customView
            if (i == 0) {
                customView.textSize = 15f
            }
        }

        // Selected tabs get bold dark text and unselected tabs normal lighter text; the size stays
        // 15 in both states.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = (tab.customView as TextView?)
                view?.apply {
                    textSize = 15f
                    setTypeface(null, Typeface.BOLD)
                    setTextColor(this@AIHomePageFragment.resources.getColor(R.color.black_333))
                }
                // tab.position indexes tabTitles safely, since the adapter has exactly
                // tabTitles.size pages.
                Analytics.logEvent("ai_tab_click", tabTitles[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as TextView?)?.apply {
                    textSize = 15f
                    setTextColor(this@AIHomePageFragment.resources.getColor(R.color.black_666))
                    setTypeface(null, Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // The mediator selected tab 0 before this listener existed, so its selected style is set
        // here; selecting it again counts as a reselect, which does nothing and logs no click.
        val ai = tabLayout.getTabAt(0)
        (ai?.customView as TextView?)?.apply {
            textSize = 15f
            setTypeface(null, Typeface.BOLD)
            setTextColor(this@AIHomePageFragment.resources.getColor(R.color.black_333))
        }

        tabLayout.selectTab(ai)

    }

    /**
     * Returns with no effect while no user info is loaded.
     */
    fun refreshUserInfo() {
        val loginUserViewModel: LoginUserViewModel =
            ViewModelProvider(MainApplication.getAppContext())[LoginUserViewModel::class.java]

        val userInfo = loginUserViewModel.userInfoLiveData.value ?: return

        // The flag is cleared once a zero or positive count arrives, so check-in is not repeated
        // after that.
        if (MainApplication.getAppContext().enabled) {
            homeViewModel.checkIn(userInfo)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        tabTitles = listOf("热门", "7日榜", "最新")
        binding = FragmentAiHomeBinding.inflate(inflater, container, false)
        // The local non-null binding shadows the field for the rest of this method.
        val binding = binding!!.apply {
            activity?.let {
                channelPager.apply {
                    // Keeps one page on each side of the current one alive.
                    offscreenPageLimit = 1
                    orientation = ViewPager2.ORIENTATION_HORIZONTAL
                    // The pager neither saves nor restores its own state, such as the current
                    // page.
                    isSaveEnabled = false
                    // childFragmentManager makes the pages children of this fragment, and the view
                    // lifecycle ties the adapter to this view.
                    adapter = (object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
                        override fun getItemCount() = tabTitles.size

                        override fun createFragment(position: Int): Fragment {
                            // Any position other than 1 or 2, including 0, gives the hot channel.
                            return when (position) {
                                1 -> SevenDaysRankFragment.newInstance()
                                2 -> LatestChannelFragment.newInstance()
                                else -> HotChannelFragment.newInstance()
                            }
                        }
                    })
                }

            }
        }

        TabLayoutMediator(binding.tabChannels, binding.channelPager, true) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        initTabs(binding.tabChannels)

        observeCount()
        // Every new user info value triggers a check-in attempt while this view is alive.
        ViewModelProvider(MainApplication.getAppContext())[LoginUserViewModel::class.java]
            .userInfoLiveData.observe(viewLifecycleOwner) { refreshUserInfo() }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On first run, prepareActivity runs once and wizard_shown is then stored. Nothing happens
        // if the helper instance is null or no activity is attached.
        PreferenceHelper.getInstance()?.apply {
            if (!getBooleanOrDefault("wizard_shown", false)) {
                activity?.let {
                    ActivityHelper.prepareActivity(it)
                    putBoolean("wizard_shown", true)
                }
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * A count of 0 clears the flag silently, and a count of 5 shows a toast for 5 coins before
     * clearing it. A negative count leaves the flag set, so the next user-info change checks in
     * again.
     */
    private fun observeCount() {
        homeViewModel.checkInCount.observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    0 -> {
                        MainApplication.getAppContext().enabled = false
                    }

                    else -> if (it > 0) {
                        activity?.let { fragmentActivity ->
                            onCountUpdated(fragmentActivity, it)
                        }
                        MainApplication.getAppContext().enabled = false
                    }
                }

            }
        )
    }

    private fun onCountUpdated(fragmentActivity: FragmentActivity, count: Int) {
        // The message embeds count, the number of coins from the check-in.
        ToastUtil.showToast(fragmentActivity, "签到成功，获得${count}金币", Toast.LENGTH_SHORT)
    }

    /**
     * Makes a new fragment with no arguments.
     */
    companion object Factory {
        fun create(): AIHomePageFragment {
            return AIHomePageFragment()
        }
    }


}
