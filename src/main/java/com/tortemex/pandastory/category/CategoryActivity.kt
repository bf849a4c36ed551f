/*
 * Shows categories as swipeable tabbed pages. onCreate wires up the title bar, tab styling and the
 * loading and error overlays, then builds a CategoryListViewModel over a PandaApi service and
 * observes its loading, errorVisible, message and categories streams. loadCategories drives those
 * streams: the flags toggle the overlays, message fills in the error reason, and a category list
 * triggers setupViewPager. setupViewPager binds one CategoryFragment page per category and names
 * each tab after its nodeName. The error view's refresh action calls loadCategories again.
 */
package com.tortemex.pandastory.category

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortemex.pandastory.R
import com.tortemex.pandastory.category.data.Category
import com.tortemex.pandastory.category.data.CategoryDataSource
import com.tortemex.pandastory.network.RetrofitClient2
import com.tortemex.pandastory.view.LoadingErrorView
import com.tortemex.pandastory.view.LoadingView
import com.tortemex.pandastory.widget.TitleBar
import com.lansavel.pandatv.network.PandaApi
import dagger.android.AndroidInjection

class CategoryActivity : AppCompatActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Makes the selected tab's label bold at 18sp and sets a deselected label back to normal at
     * 17sp.
     */
    internal class TabSelectionListener : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val textViews = ArrayList<View>()
            if (tab != null) {
                // Finds the label by searching the tab view for views whose text matches the tab
                // text. If tab or its view is null, the list stays empty and nothing changes.
                tab.view?.findViewsWithText(textViews, tab.text, View.FIND_VIEWS_WITH_TEXT)
            }
            for (textView in textViews) {
                if (textView is TextView) {
                    textView.setTypeface(null, Typeface.BOLD)
                    textView.setTextSize(18f)
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val textViews = ArrayList<View>()
            if (tab != null) {
                tab.view?.findViewsWithText(textViews, tab.text, View.FIND_VIEWS_WITH_TEXT)
            }

            for (textView in textViews) {
                if (textView is TextView) {
                    textView.setTypeface(null, Typeface.NORMAL)
                    textView.setTextSize(17f)
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

    }

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var categoryListViewModel: CategoryListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before setContentView and before any field use, so injected members are
        // ready for the rest of onCreate.
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_category)

        val loadingErrorView = findViewById<LoadingErrorView>(R.id.loading_error_view)
        // Retrying just calls loadCategories again. The observers below update the overlays and
        // pages from the new results.
        loadingErrorView.setOnRefreshListener { categoryListViewModel.loadCategories() }

        val loadingView = findViewById<LoadingView>(R.id.loading_view)


        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        titleBar.setLeftVisible(true)
        titleBar.setTitleImage(R.mipmap.action_bar_logo_icon)
        titleBar.leftImageView.setOnClickListener { closeActivity() }

        tabLayout = findViewById(R.id.tab)
        viewPager = findViewById(R.id.category_content)


        tabLayout.setTabRippleColorResource(R.color.transparent)
        tabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.yellow))
        tabLayout.addOnTabSelectedListener(TabSelectionListener())

        val pandaApi = RetrofitClient2.getInstance().createService(2, PandaApi::class.java)
        // Built directly rather than through a ViewModel provider, so each run of onCreate makes a
        // new instance and starts a fresh load.
        categoryListViewModel = CategoryListViewModel(CategoryDataSource(pandaApi))

        categoryListViewModel.loading.observe(this) { isLoading ->
            loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        categoryListViewModel.errorVisible.observe(this) { errored ->
            loadingErrorView.visibility = if (errored) View.VISIBLE else View.GONE
        }

        categoryListViewModel.message.observe(this) { message ->
            if (message != null) {
                // The reason label lives inside the error view, and it is updated only for a
                // non-null message.
                val reason = loadingErrorView.findViewById<TextView>(R.id.reason)
                reason.text = "出错了: " + message.info
            }
        }

        // A null list is ignored. Each non-null list rebuilds the adapter and re-attaches the
        // tabs.
        categoryListViewModel.categories.observe(this) { categories ->
            categories?.let { setupViewPager(it) }
        }

        categoryListViewModel.loadCategories()
    }

    private fun setupViewPager(categories: List<Category>) {

        // The adapter reads the categories list this call captured, so the page count and content
        // follow that list.
        val categoryPagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return CategoryFragment.newInstance(categories[position])
            }

            override fun getItemCount(): Int = categories.size
        }
        viewPager.adapter = categoryPagerAdapter
        // Keeps two pages on each side of the current one alive, so nearby categories are already
        // built when the user swipes to them.
        viewPager.setOffscreenPageLimit(2)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // With autoRefresh set to true, the mediator rebuilds the tabs whenever the adapter's data
        // changes. Tab position n takes categories[n].nodeName.
        TabLayoutMediator(tabLayout, viewPager, true) { tab, position ->
            tab.text = categories[position].nodeName
        }.attach()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onClick(v: View?) {
    }

    private fun closeActivity() {
        finish()
    }
}
