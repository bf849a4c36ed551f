/*
 * Shows a paged list of story items with pull-to-refresh, backed by a SevenDaysChanelVM that is
 * shared across the activity. The view model's PagingData flow goes into a ChannelPageListAdapter,
 * which is wrapped in a ConcatAdapter on the list. Changes to the logged-in user are pushed to the
 * view model, reload the adapter and scroll back to the top. Tapping an item opens the story, and
 * liking one calls ActivityHelper.likeStory, then updates that item in place and redraws its row.
 */
package com.lansavel.ai.story.top.home.channels.sevendays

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
import com.tortemex.pandastory.aistory.top.home.channels.sevendays.SevenDaysChaneViewModelFactory
import com.tortemex.pandastory.aistory.top.home.channels.sevendays.SevenDaysChanelVM
import com.tortemex.pandastory.aistory.utils.ActivityHelper
import com.tortemex.pandastory.databinding.FragmentSevenDaysRankChannelBinding
import com.tortemex.pandastory.di.Injectable
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.collectLatest

class SevenDaysRankFragment : Fragment(), Injectable, StoryItemListener {

    @Inject
    lateinit var factory: SevenDaysChaneViewModelFactory

    @Inject
    @Named("staticAPI")
    lateinit var storyApi: StoryService

    /**
     * Set in onCreateView; reading binding before that throws, because the field is lateinit.
     */
    private lateinit var _binding: FragmentSevenDaysRankChannelBinding

    private val binding: FragmentSevenDaysRankChannelBinding get() = _binding

    private lateinit var viewModel: SevenDaysChanelVM

    private lateinit var contentAdapter: ChannelPageListAdapter

    private lateinit var concatAdapter: ConcatAdapter

    private lateinit var mSwipeLayout: RefreshLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        _binding = FragmentSevenDaysRankChannelBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so other fragments of the same activity share this instance, and
        // it outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity(), factory)[SevenDaysChanelVM::class.java]

        mSwipeLayout = binding.root.findViewById<View>(R.id.swipe_container) as RefreshLayout

        // Converts dp to pixels. For example, at density 2.0 this gives 8 px, and longSpace gives
        // 30 px.
        val gridSpace = (4 * resources.displayMetrics.density).toInt()

        val longSpace = (15 * resources.displayMetrics.density).toInt()

        binding.contentList.addItemDecoration(
            ChannelGridSpacingItemDecoration(
                2,
                gridSpace,
                longSpace,
                longSpace,
                longSpace
            )
        )

        val contenCan = (binding.contentList.itemAnimator as SimpleItemAnimator)
        // Without this, notifyItemChanged after a like would play a cross-fade change animation on
        // the row.
        contenCan.supportsChangeAnimations = false

        // With isolation off, view types are not remapped per adapter, so matching types can reuse
        // the same ViewHolders.
        val config =
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
        contentAdapter = ChannelPageListAdapter(this)
        concatAdapter = ConcatAdapter(config, contentAdapter)

        binding.contentList.adapter = concatAdapter

        val app = MainApplication.getAppContext()
        // Taken from an application-level ViewModelProvider, so the user state is shared beyond
        // this screen.
        val loginUserViewModel = ViewModelProvider(app).get(LoginUserViewModel::class.java)
        // Each emission, including the current value delivered when the observer starts, reloads
        // the list from its first page and scrolls to the top.
        loginUserViewModel.userInfoLiveData.observe(this.viewLifecycleOwner) {
            viewModel.updateUserInfo(it)
            contentAdapter.refresh()
            binding.contentList.scrollToPosition(0)
        }

        // Gives the view model the current user right away, before the paging collection below
        // starts.
        loginUserViewModel.userInfoLiveData.value?.let {
            viewModel.updateUserInfo(it)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest cancels the previous submitData, which suspends, whenever a new
            // PagingData arrives. The header is closed as successful when data is emitted, not
            // when loading finishes.
            viewModel.resultItemList.collectLatest {
                mSwipeLayout.finishRefresh(true)
                contentAdapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            contentAdapter.loadStateFlow.collectLatest { combinedLoadStates ->

                if (combinedLoadStates.refresh is LoadState.Error) {
                    mSwipeLayout.finishRefresh(false)
                }

            }
        }

        mSwipeLayout.setRefreshHeader(ClassicsHeader(activity))

        mSwipeLayout.setEnableRefresh(true)

        // The header is closed later by one of the two collectors above, not by this listener.
        mSwipeLayout.setOnRefreshListener {

            contentAdapter.refresh()

        }

        mSwipeLayout.setRefreshFooter(ClassicsFooter(activity))

        // Jump back to the top when a fresh first page is inserted
        contentAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {

                // Only insertions at the start count, so appended pages keep the current scroll
                // position.
                if (positionStart == 0) {
                    binding.contentList.scrollToPosition(0)
                }

            }
        })

    }

    /**
     * activity is null once the fragment is detached, and then the tap is ignored.
     */
    override fun onItemClick(storyResultItem: StoryResultItem) {

        activity?.apply {

            ActivityHelper.openStory(this, storyResultItem)

        }

    }

    override fun onItemClickAt(storyResultItem: StoryResultItem, pos: Int) {

        activity?.apply {

            // The callback changes the item object in place, setting isLike to 1 and adding one to
            // likes, then rebinds the row at pos.
            ActivityHelper.likeStory(
                storyResultItem = storyResultItem,
                activity = this,
                storyApi = storyApi,
                callback = {
                    storyResultItem.getStory().isLike = 1
                    storyResultItem.getStory().likes += 1

                    contentAdapter.notifyItemChanged(pos)
                }
            )

        }

    }

    companion object {

        fun newInstance() =
            SevenDaysRankFragment().apply {
                // The arguments bundle is empty; no parameters are passed to the fragment.
                arguments = Bundle().apply {

                }
            }
    }

}
