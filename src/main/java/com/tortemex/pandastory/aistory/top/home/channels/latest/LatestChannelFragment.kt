/*
 * Shows a two-column paged list of the latest stories with pull-to-refresh. A tap opens a story,
 * and onItemClickAt likes it. onViewCreated wraps a paging adapter in a ConcatAdapter. It feeds
 * the view model's PagingData into that adapter and watches the adapter's load states to close the
 * refresh header. Changes to the logged-in user are pushed into the view model, which reloads the
 * list from the top. The injected factory and storyApi must be set before onViewCreated or
 * onItemClickAt run.
 */
package com.tortemex.pandastory.aistory.top.home.channels.latest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.R
import com.tortemex.pandastory.aistory.account.LoginUserViewModel
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService
import com.tortemex.pandastory.aistory.top.home.channels.adapters.ChannelGridSpacingItemDecoration
import com.tortemex.pandastory.aistory.top.home.channels.adapters.ChannelPageListAdapter
import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem
import com.tortemex.pandastory.aistory.top.home.channels.hot.StoryItemListener
import com.tortemex.pandastory.aistory.utils.ActivityHelper
import com.tortemex.pandastory.databinding.FragmentLatestChannelBinding
import com.tortemex.pandastory.di.Injectable
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.collect
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

class LatestChannelFragment: Fragment(),
    Injectable, StoryItemListener {

    @Inject
    lateinit var factory: LatestChannelViewModelFactory

    private lateinit var viewModel: LatestChannelVM

    private lateinit var _binding: FragmentLatestChannelBinding
    private val binding get() = _binding

    @Inject @Named("staticAPI")
    lateinit var storyApi: StoryService

    private lateinit var mSwipeLayout: RefreshLayout
    private lateinit var allContentAdapter: ChannelPageListAdapter
    private lateinit var concatAdapter: ConcatAdapter

    override fun onItemClick(storyResultItem: StoryResultItem) {
        activity?.let {
            ActivityHelper.openStory(it, storyResultItem)
        }
    }
    /**
     * In the callback given to likeStory, the item is marked liked and its count raised locally.
     * Only that position is redrawn, so no page reload is needed.
     */
    override fun onItemClickAt(storyResultItem: StoryResultItem, pos: Int) {
        activity?.let {
            ActivityHelper.likeStory(storyResultItem, it, storyApi) {
                storyResultItem.getStory().isLike = 1
                storyResultItem.getStory().likes = storyResultItem.getStory().likes + 1
                allContentAdapter.notifyItemChanged(pos)
            }
        }
    }

    companion object {
        private const val TAG : String = "LatestChannelFragment"

        /**
         * Attaches an empty arguments bundle.
         */
        fun newInstance(): LatestChannelFragment {
            val fragment = LatestChannelFragment()
            val args: Bundle = Bundle()

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLatestChannelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the view model and its cached paging flow outlive this
        // fragment's view.
        viewModel = ViewModelProvider(requireActivity(), factory)[LatestChannelVM::class.java]

        mSwipeLayout = binding.root.findViewById<View>(R.id.swipe_container) as RefreshLayout

        val spanCount = 2
        // Converts dp to pixels, with toInt truncating. For example, density 2.625 gives spacing
        // 10 px (10.5) and item height 39 px (39.375).
        val spacing = (4 * resources.displayMetrics.density).toInt()
        val itemHeight = (15 * resources.displayMetrics.density).toInt()

        binding.contentList.addItemDecoration(
            ChannelGridSpacingItemDecoration(
                spanCount,
                spacing,
                itemHeight,
                itemHeight,
                itemHeight
            )
        )

        (binding.contentList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // view types are shared across the concatenated adapters
        val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
        // The fragment is passed as the StoryItemListener that receives item clicks.
        allContentAdapter = ChannelPageListAdapter(this)

        concatAdapter = ConcatAdapter(config, allContentAdapter)

        binding.contentList.adapter = concatAdapter

        val app = MainApplication.getAppContext()
        // The store owner is the application, so this LoginUserViewModel instance is shared
        // app-wide.
        val userVM = ViewModelProvider(app).get(LoginUserViewModel::class.java)
        // LiveData also delivers the current value when the view becomes active. Each delivery
        // sets the repository user, reloads the pages and jumps to the top.
        userVM.userInfoLiveData.observe(viewLifecycleOwner) {
            viewModel.updateUser(it)
            allContentAdapter.refresh()
            binding.contentList.scrollToPosition(0)
        }
        // Applies any existing user right away, before the paging collection below starts.
        val userInfo = userVM.userInfoLiveData.value
        if (userInfo !== null) {
            viewModel.updateUser(userInfo)
        }

        // Each new PagingData ends the refresh header as successful and is handed to the adapter.
        // submitData suspends until the next generation arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.resultItemList.collect {
                mSwipeLayout.finishRefresh(true)
                allContentAdapter.submitData(it)
            }
        }

        // 使用 LifecycleCoroutineScope 启动协程
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // 在生命周期范围内收集加载状态流
            allContentAdapter.loadStateFlow.collect { loadState ->
                if (loadState.refresh is LoadState.Error) {
                    // 加载失败
                    mSwipeLayout.finishRefresh(false)
                }
            }
        }

        // A pull calls refresh on the adapter, which reloads the paging source. The header is
        // closed by the collectors above: through a new PagingData on success, or through a
        // refresh Error state.
        mSwipeLayout.setRefreshHeader(ClassicsHeader(activity))
        mSwipeLayout.setEnableRefresh(true)
        mSwipeLayout.setOnRefreshListener {
            allContentAdapter.refresh()
        }
        mSwipeLayout.setRefreshFooter(ClassicsFooter(activity))

        // When items are inserted at position 0, as when a reload brings in the first page, the
        // list scrolls to the top so new stories are not left above the viewport.
        allContentAdapter.registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver(){
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    binding.contentList.scrollToPosition(0)
                }
            }
        })
    }
}
