/*
 * Shows a two-section grid of hot stories: a list covering the latest seven days from the shared
 * view model, then a paged list of all hot stories, each under a full-width header. The view model
 * publishes both sections. The weekly list arrives as LiveData, and the paged list arrives as a
 * flow of PagingData that is fed to a paging adapter. Pull-to-refresh and changes to the logged-in
 * user both reload the paged section, and a pull-to-refresh also reloads the weekly section. Item
 * taps open a story, and the second click kind likes it in place.
 */
package com.tortemex.pandastory.aistory.top.home.channels.hot

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tortemex.pandastory.MainApplication
import com.tortemex.pandastory.R
import com.tortemex.pandastory.aistory.account.LoginUserViewModel
import com.tortemex.pandastory.aistory.infrastructure.APIFailedException
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService
import com.tortemex.pandastory.aistory.top.home.channels.adapters.ChannelGridSpacingItemDecoration
import com.tortemex.pandastory.aistory.top.home.channels.adapters.ChannelHeaderAdapter
import com.tortemex.pandastory.aistory.top.home.channels.adapters.ChannelListAdapter
import com.tortemex.pandastory.aistory.top.home.channels.adapters.ChannelPageListAdapter
import com.tortemex.pandastory.aistory.top.home.channels.adapters.findAdapterForPosition
import com.tortemex.pandastory.aistory.top.home.channels.adapters.setFullSpanForRange
import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem
import com.tortemex.pandastory.aistory.utils.ActivityHelper
import com.tortemex.pandastory.databinding.FragmentHotChannelBinding
import com.tortemex.pandastory.di.Injectable
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.collect

class HotChannelFragment : Fragment(), Injectable, StoryItemListener {

    private lateinit var _binding: FragmentHotChannelBinding

    @Inject
    lateinit var factory: HotChannelViewModelFactory

    private lateinit var viewModel: HotChannelVM

    @Inject
    @Named("staticAPI")
    lateinit var storyApi: StoryService

    private lateinit var mSwipeLayout: RefreshLayout
    private lateinit var allHotAdapter: ChannelPageListAdapter
    private lateinit var weekAdapter: ChannelListAdapter
    private lateinit var concatAdapter: ConcatAdapter

    private val binding get() = _binding

    /**
     * Reloads both sections. The refresh spinner is stopped later, by the collectors in
     * onViewCreated, rather than here.
     */
    private fun onSwipeRefresh(refreshLayout: RefreshLayout) {
        viewModel.getLatest7Days()
        allHotAdapter.refresh()
    }


    override fun onItemClick(storyResultItem: StoryResultItem) {
        activity?.run {
            ActivityHelper.openStory(this, storyResultItem)
        }
    }

    /**
     * Inside the callback given to likeStory, the item is changed in memory and then redrawn. The
     * owning adapter is found by identity in the weekly list, and any other item is taken to
     * belong to the paged adapter.
     */
    override fun onItemClickAt(storyResultItem: StoryResultItem, pos: Int) {
        activity?.run {
            ActivityHelper.likeStory(storyResultItem, this, storyApi) {
                storyResultItem.getStory().isLike = 1
                storyResultItem.getStory().likes += 1
                (if (weekAdapter.currentList.any { it === storyResultItem }) weekAdapter else allHotAdapter).notifyItemChanged(pos)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHotChannelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the activity, so it is shared with any fragment of that
        // activity that asks for HotChannelVM, and it survives this view being recreated.
        viewModel = ViewModelProvider(requireActivity(), factory).get(HotChannelVM::class.java)

        // 检测到用户更像
        MainApplication.getAppContext().run {
            // The login view model comes from the application-level store, so every screen
            // observes the same user.
            ViewModelProvider(this).get(LoginUserViewModel::class.java).run {
                userInfoLiveData.value?.let {
                    viewModel.onUserChanged(it)
                }
                // This observer touches allHotAdapter, which is only assigned further down. That
                // is fine because LiveData delivers nothing until the view lifecycle is started,
                // which happens after onViewCreated returns.
                userInfoLiveData.observe(viewLifecycleOwner) {
                    viewModel.onUserChanged(it)
                    allHotAdapter.refresh()
                    binding.contentList.scrollToPosition(0)
                }
            }
        }

        mSwipeLayout = binding.root.findViewById<View>(R.id.swipe_container) as RefreshLayout

        // Converts dp to pixels. At a density of 2.75, this gives 11px of horizontal spacing and
        // 22px of vertical spacing.
        val spacing = (4 * resources.displayMetrics.density).toInt()
        val verticalSpacing = (8 * resources.displayMetrics.density).toInt()
        binding.contentList.addItemDecoration(
            ChannelGridSpacingItemDecoration(
                spanCount = 2,
                topicHorizontalSpacing = spacing,
                topicVerticalSpacing = verticalSpacing,
                categoryTop = verticalSpacing,
                categoryBottom = verticalSpacing
            )
        )
        val animator = binding.contentList.itemAnimator as SimpleItemAnimator
        // Change animations are turned off so that notifyItemChanged after a like redraws the card
        // without a cross-fade flicker.
        animator.supportsChangeAnimations = false
        val config = ConcatAdapter.Config.Builder().apply {
            // With isolation off, the child adapters share one view-type space and one view pool,
            // so their view types must not collide.
            setIsolateViewTypes(false)
        }.build()

        allHotAdapter = ChannelPageListAdapter(this)
        weekAdapter = ChannelListAdapter(this)
        // The order here sets the screen layout: the weekly header, the weekly items, the hot
        // header, then the paged hot items.
        concatAdapter = ConcatAdapter(config, ChannelHeaderAdapter("7日热门"), weekAdapter, ChannelHeaderAdapter("热门"), allHotAdapter)
        viewModel.stories.observe(viewLifecycleOwner) { weekAdapter.submitList(it) }
        viewModel.getLatest7Days()
        binding.contentList.adapter = concatAdapter
        val layoutManager = GridLayoutManager(activity, 2)
        // Header rows take both grid columns, and story rows take one column each.
        layoutManager.setFullSpanForRange { position ->
            concatAdapter.findAdapterForPosition(position) is ChannelHeaderAdapter
        }
        binding.contentList.layoutManager = layoutManager

        // Each new PagingData means a load has begun, so the refresh spinner is closed as
        // successful before the data is handed to the adapter.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.resultItemList.collect {
                mSwipeLayout.finishRefresh(true)
                allHotAdapter.submitData(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            allHotAdapter.loadStateFlow
                .collect {
                    // A failed refresh closes the spinner as failed. When the failure is an API
                    // error, its message is logged.
                    if (it.refresh is LoadState.Error) {
                        mSwipeLayout.finishRefresh(false)
                        val exception = (it.refresh as LoadState.Error).error
                        if (exception is APIFailedException) {
                            exception.baseResponse.msg?.let {
                                Log.d("AuthErrorDetect", it)
                            }
                        }
                    }
                }
        }
        mSwipeLayout.setRefreshHeader(ClassicsHeader(activity))
        mSwipeLayout.run {
            setEnableRefresh(true)
            // The callback receives the layout as its argument, which matches onSwipeRefresh's
            // parameter.
            setOnRefreshListener(this@HotChannelFragment::onSwipeRefresh)

            setRefreshFooter(ClassicsFooter(this@HotChannelFragment.activity))
        }

        // 设置滚动到顶部
        allHotAdapter.registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver(){
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // An insertion at position 0 means a new first page, as after a refresh, so the
                // list jumps back to the top.
                if (positionStart == 0){
                    binding.contentList.scrollToPosition(0)}
            }
        })

    }

    companion object Starter {
        private const val TAG = "HotChannelFragment"

        /**
         * The fragment is given an empty arguments bundle, so arguments is not null.
         */
        fun newInstance() = HotChannelFragment().apply {
            arguments = Bundle()
        }
    }
}
