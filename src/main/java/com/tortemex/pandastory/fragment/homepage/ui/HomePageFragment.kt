/*
 * Shows a home page with a paged grid of best programs, a paged single-column list of hot
 * programs, and categories and banners loaded through a view model, with loading and error
 * overlays. onCreateView inflates the data-bound layout and takes the two overlay views.
 * onViewCreated then builds the repository and HomePageViewModel, observes its loading, error and
 * message LiveData, starts the first loads, and feeds each RecyclerView by collecting the view
 * model's paging flows. Retry on the error view and swipe-to-refresh both reload categories and
 * banners and invalidate both paged sources. The fragment is passed in as the item processor and
 * click listener, so banner and program clicks come back here.
 */
package com.tortemex.pandastory.fragment.homepage.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortemex.pandastory.R
import com.tortemex.pandastory.activity.MainActivity
import com.tortemex.pandastory.databinding.FragmentHomePageLayoutBinding
import com.tortemex.pandastory.fragment.homepage.adapter.BestProgramListAdapter
import com.tortemex.pandastory.fragment.homepage.adapter.HotProgramListAdapter
import com.tortemex.pandastory.fragment.homepage.adapter.ProgramClickListener
import com.tortemex.pandastory.fragment.homepage.data.Program
import com.tortemex.pandastory.fragment.homepage.data.ProgramBanner
import com.tortemex.pandastory.fragment.homepage.repository.ProgramContentRepositoryImp
import com.tortemex.pandastory.fragment.homepage.viewholders.BestProgramDecoration
import com.tortemex.pandastory.fragment.homepage.viewholders.HotProgramDecoration
import com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel
import com.tortemex.pandastory.model.Banner
import com.tortemex.pandastory.util.ActivityNavigator
import com.tortemex.pandastory.util.BannerUtils
import com.tortemex.pandastory.util.ToastUtil
import com.tortemex.pandastory.view.LoadingErrorView
import com.tortemex.pandastory.view.LoadingView
import com.tortemex.pandastory.view.RoundedImageView
import com.lansavel.pandatv.data.model.responsemodel.Message
import com.lansavel.pandatv.network.RetrofitClient
import kotlinx.coroutines.flow.collect

class HomePageFragment : Fragment(), HomePageViewModel.HomePageItemProcessor,
    ProgramClickListener {
    private lateinit var homePageViewModel: HomePageViewModel
    private lateinit var databinding: FragmentHomePageLayoutBinding
    private lateinit var bestProgramListPagingAdapter: BestProgramListAdapter
    private lateinit var hotProgramListPagingAdapter: HotProgramListAdapter
    private lateinit var loadingView: LoadingView
    private lateinit var loadingError: LoadingErrorView

    companion object {
        @JvmStatic
        fun newInstance() =
            HomePageFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the Fragment adds the returned root to its container
        // itself.
        databinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_home_page_layout, container, false)
        // Both casts require the included layouts to have a LoadingView and a LoadingErrorView as
        // their roots; any other root type throws ClassCastException here.
        loadingView = databinding.loadingLayout.root as LoadingView
        loadingError = databinding.loadingErrorLayout.root as LoadingErrorView
        // The retry handler uses homePageViewModel, which is only assigned in onViewCreated. It is
        // reached only once the error overlay is visible, and that happens only through the error
        // observer registered after the assignment.
        loadingError.setOnRefreshListener {
            resetAllAndReload()
        }
        return databinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData expressions in the bound layout, such as those reading viewModel, update
        // on their own.
        databinding.lifecycleOwner = this
        val programContentRepository = ProgramContentRepositoryImp(RetrofitClient().webservice)
        // Passing this makes the fragment the HomePageItemProcessor for the view model.
        homePageViewModel = HomePageViewModel(programContentRepository, this)
        databinding.viewModel = homePageViewModel
        homePageViewModel.loading.observe(viewLifecycleOwner) {
            // GONE rather than INVISIBLE, so a hidden overlay takes no layout space.
            loadingView.visibility = if (it) View.VISIBLE else View.GONE
        }
        homePageViewModel.error.observe(viewLifecycleOwner) {
            loadingError.visibility = if (it) View.VISIBLE else View.GONE
        }
        homePageViewModel.message.observe(viewLifecycleOwner) {
            // A null message leaves the reason text from the last error unchanged.
            if (it != null) {
                loadingError.findViewById<TextView>(R.id.reason).text = "出错了: ${it.info}"
            }
        }
        homePageViewModel.loadCategories()
        homePageViewModel.loadBanners()
        bestProgramListPagingAdapter = BestProgramListAdapter(this)
        databinding.recyclerViewBestProgramList.adapter = bestProgramListPagingAdapter
        val _gridLayoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
        // With two columns, position 0 takes both spans and every other item takes one. For five
        // items, the first fills a row and the other four form two rows of pairs.
        _gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) 2 else 1
            }
        }
        databinding.recyclerViewBestProgramList.layoutManager = _gridLayoutManager
        // Converts dp values to pixels. At density 3.0, 15 becomes 45 px and 6 becomes 18 px, and
        // toInt drops any fraction.
        val _bestProgramDecoration = BestProgramDecoration(
            (15f * databinding.recyclerViewBestProgramList.resources.displayMetrics.density).toInt(),
            (6f * databinding.recyclerViewBestProgramList.resources.displayMetrics.density).toInt(),
            (15f * databinding.recyclerViewBestProgramList.resources.displayMetrics.density).toInt(),
            (16f * databinding.recyclerViewBestProgramList.resources.displayMetrics.density).toInt()
        )
        databinding.recyclerViewBestProgramList.addItemDecoration(_bestProgramDecoration)
        // The scope belongs to the view lifecycle, so collection is cancelled when the view is
        // destroyed. submitData suspends, so each new PagingData replaces the previous one in the
        // adapter.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            homePageViewModel.bestProgramList.collect { pagingData ->
                bestProgramListPagingAdapter.submitData(pagingData)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { }
        hotProgramListPagingAdapter = HotProgramListAdapter(this)
        databinding.recyclerViewHotProgramList.adapter = hotProgramListPagingAdapter

        // A span count of 1 makes the grid behave as a plain vertical list.
        databinding.recyclerViewHotProgramList.layoutManager = GridLayoutManager(activity, 1, RecyclerView.VERTICAL, false)
        // The final argument is an opaque colour parsed from a hex string. The pixel sizes use the
        // same density conversion as the best-program decoration.
        val _hotProgramDecoration = HotProgramDecoration(
            (15f * databinding.recyclerViewHotProgramList.resources.displayMetrics.density).toInt(),
            (15f * databinding.recyclerViewHotProgramList.resources.displayMetrics.density).toInt(),
            (14f * databinding.recyclerViewHotProgramList.resources.displayMetrics.density).toInt(),
            (1f * databinding.recyclerViewHotProgramList.resources.displayMetrics.density).toInt(),
            Color.parseColor("#e9e9e9")
        )
        databinding.recyclerViewHotProgramList.addItemDecoration(_hotProgramDecoration)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            homePageViewModel.hotProgramList.collect { pagingData ->
                hotProgramListPagingAdapter.submitData(pagingData)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated { }
        databinding.viewPagerSwipeRefresh.setOnRefreshListener {
            refreshAllAndStopRefreshing()
        }
    }

    /**
     * Same reload sequence as the swipe refresh, but without touching the swipe indicator.
     */
    private fun resetAllAndReload() {
        homePageViewModel.loadCategories()
        homePageViewModel.loadBanners()
        homePageViewModel.invalidateBestPrograms()
        homePageViewModel.invalidateHotPrograms()
    }

    private fun refreshAllAndStopRefreshing() {
        homePageViewModel.loadCategories()
        homePageViewModel.loadBanners()
        homePageViewModel.invalidateBestPrograms()
        homePageViewModel.invalidateHotPrograms()
        // The indicator is cleared as soon as the four calls return, not from any load-completion
        // callback.
        databinding.viewPagerSwipeRefresh.isRefreshing = false
    }

    override fun onBannerClick(banner: Banner, imageView: RoundedImageView) {
        // activity is null when the fragment is detached, and the click is then ignored.
        activity?.let {
            BannerUtils.onBannerClick(banner, it, imageView)
        }
    }

    override fun onProgramBannerClick(programBanner: ProgramBanner) {
        // The literal is compared first, so a null sourceType falls through to the toast branch
        // instead of throwing.
        if ("1" == programBanner.sourceType) {
            // If the host is not MainActivity, a type-1 banner does nothing.
            if (activity is MainActivity) {
                var _index: Int
                // Maps the three listed ids to item indexes. For example, "161553" gives 0, and
                // any other id, including null, gives 3.
                _index = when (programBanner.programId) {
                    "161552" -> 2
                    "161553" -> 0
                    "161554" -> 1
                    else -> 3
                }
                (activity as MainActivity).showAudioItem(_index)
            }
        } else if ("6" == programBanner.sourceType) {
            ActivityNavigator.openCategory(activity)
        } else {
            ToastUtil.show(activity, "暂不支持该内容", 0)
        }
    }

    override fun onProgramClick(program: Program, imageView: RoundedImageView) {
        // Passes the tapped image view along with the program to the navigation helper.
        ActivityNavigator.openProgram(activity, program, imageView)
    }
}
