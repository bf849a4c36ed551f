/*
 * Favourites list screen. Pages are loaded through CollectStoryManager and come back in
 * onListLoaded: page 1 replaces the list and later pages are appended. onResume registers this
 * activity as the manager's callback and reloads page 1, so coming back to the screen refreshes
 * it. Pull-to-refresh also reloads page 1, and load-more asks for pageIndex. Without a session
 * user nothing is requested and the loading indicator is stopped.
 */
package com.tortemex.pandastory.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tortemex.pandastory.R;
import com.tortemex.pandastory.adapter.MyCollectAdapter;
import com.tortemex.pandastory.databinding.ActivityMyCollectBinding;
import com.tortemex.pandastory.model.Story;
import com.tortemex.pandastory.model.User;
import com.tortemex.pandastory.util.CollectStoryManager;
import com.tortemex.pandastory.util.UserSession;
import com.tortemex.pandastory.widget.PullLoadMoreRecyclerView;

import java.util.ArrayList;

/**
 * The signed-in user's favourite stories (Mine tab), two columns, paged. The list is loaded again
 * each time the screen shows, so a story un-favourited meanwhile is gone.
 */
public class MyCollectActivity extends AppCompatActivity implements CollectStoryManager.CollectCallback {
    private final ArrayList<Story> stories = new ArrayList<>();
    private MyCollectAdapter adapter;
    private PullLoadMoreRecyclerView recyclerView;
    /** The next page to ask for by load-more. */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMyCollectBinding binding = ActivityMyCollectBinding.inflateView(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.actionBar.setBackVisible(true);
        binding.actionBar.setTitle(getString(R.string.my_collect));
        recyclerView = binding.collectRecyclerView;
        recyclerView.setGridLayout(2);
        adapter = new MyCollectAdapter(this);
        adapter.setStories(stories);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                loadPage(pageIndex);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CollectStoryManager.getInstance().setCollectCallback(this);
        loadPage(1);
    }

    private void loadPage(int page) {
        User user = UserSession.getUser();
        if (user == null) {
            recyclerView.stopLoading();
            return;
        }
        CollectStoryManager.getInstance().loadCollectList(user.getUserId(), page);
    }

    @Override
    public void onListLoaded(ArrayList<Story> list, int page) {
        recyclerView.stopLoading();
        // A null list leaves the shown stories unchanged; only the loading indicator stops.
        if (list == null) {
            return;
        }
        if (page == 1) {
            stories.clear();
        }
        stories.addAll(list);
        // pageIndex moves on only when a page brought items: after page 2 with 10 stories it
        // becomes 3, while an empty page leaves it, so the next load-more asks for the same page
        // again.
        if (list.size() > 0) {
            pageIndex = page + 1;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Collect, uncollect and check results are ignored here; the reload in onResume shows their
     * effect.
     */
    @Override
    public void onCollected(boolean success) {
    }

    @Override
    public void onUncollected(boolean success) {
    }

    @Override
    public void onCheckResult(boolean isCollected) {
    }
}
