/*
 * An end-to-end Robolectric test of the AI story home inside MainActivity. It starts the activity
 * with the agreement flag set and no user, then finds the AIHomePageFragment. It walks the channel
 * tabs of the ViewPager2, checking list sizes, order and paging. It also checks that a like
 * without a user opens the login page, that signing in triggers one check-in, that likes update
 * rows in both sections of the hot channel and reach the server, and that tapping a story opens
 * its web page. The helpers wait on the main looper and read the paged items from each channel's
 * ConcatAdapter.
 */
package com.tortemex.pandastory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tortemex.pandastory.activity.MainActivity;
import com.tortemex.pandastory.aistory.account.LoginUserViewModel;
import com.tortemex.pandastory.aistory.account.UserInfo;
import com.tortemex.pandastory.aistory.aiHomepage.AIHomePageFragment;
import com.tortemex.pandastory.aistory.top.home.channels.adapters.ChannelListAdapter;
import com.tortemex.pandastory.aistory.top.home.channels.adapters.ChannelPageListAdapter;
import com.tortemex.pandastory.aistory.top.home.channels.data.ResultItem;
import com.tortemex.pandastory.aistory.top.home.channels.data.Story;
import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem;
import com.tortemex.pandastory.webview.NativeWebViewActivity;
import com.tortemex.pandastory.webview.jsbridge.AIStoryWebViewKtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;


/** The AI story home, from the main screen's home tab in AI mode. */
@RunWith(RobolectricTestRunner.class)
public class AiTest extends WithStubServer {
    /**
     * Runs up to 300 rounds, about 6 seconds. idleFor advances the paused looper clock by 20ms, so
     * delayed posts also run, and the real sleep gives background threads time. It does not fail
     * on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Switches the tab without smooth scrolling, then waits until the channel fragment's list is
     * laid out with its first row.
     */
    static RecyclerView channel(AIHomePageFragment home, int tab) throws InterruptedException {
        ((ViewPager2) home.requireView().findViewById(R.id.vp_channels)).setCurrentItem(tab, false);
        // The channel pager's adapter is built on the home fragment, so the channels are its children.
        androidx.fragment.app.FragmentManager fm = home.getChildFragmentManager();
        // FragmentStateAdapter tags each fragment "f" plus its item id, and the item id defaults
        // to the position.
        waitFor(() -> fm.findFragmentByTag("f" + tab) != null && fm.findFragmentByTag("f" + tab).getView() != null);
        Fragment f = fm.findFragmentByTag("f" + tab);
        RecyclerView list = f.requireView().findViewById(R.id.content_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** The paged stories of a channel (its ChannelPageListAdapter). */
    static List<ResultItem> stories(RecyclerView list) {
        // The channel list concatenates several adapters. snapshot().getItems() returns only the
        // loaded paged items, so it does not include the headers.
        for (RecyclerView.Adapter<?> a : ((androidx.recyclerview.widget.ConcatAdapter) list.getAdapter()).getAdapters()) {
            if (a instanceof ChannelPageListAdapter) return ((ChannelPageListAdapter) a).snapshot().getItems();
        }
        throw new AssertionError("no paged list");
    }

    static android.view.View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if that item is not a StoryResultItem.
     */
    static Story story(List<ResultItem> items, int i) {
        return ((StoryResultItem) items.get(i)).getStory();
    }

    @Test
    public void aiHomeShowsTheChannelsLikesOpensAndChecksIn() throws Exception {
        // The agreement flag must be set before MainActivity starts.
        MainApplication.agreedState.setValue(true);
        new ViewModelProvider(MainApplication.getAppContext()).get(LoginUserViewModel.class).saveUserInfo(null); // no one signed in yet
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AIHomePageFragment home = null;
        // Keeps the last AIHomePageFragment found among the activity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof AIHomePageFragment) home = (AIHomePageFragment) f;
        AIHomePageFragment aiHome = home;

        // Hot: this week's most liked (header + 7), then all 22 stories most liked first (header + two pages).
        RecyclerView hot = channel(aiHome, 0);
        // The hot channel has 1 header, 7 weekly stories, 1 header and 22 paged stories, for 31
        // rows. Scrolling to row 28 makes the list load the second page.
        hot.scrollToPosition(28);
        waitFor(() -> hot.getAdapter().getItemCount() == 31);
        assertEquals(31, hot.getAdapter().getItemCount());
        assertEquals(10, story(stories(hot), 0).getId());

        // Seven days: only stories of the last seven days, most liked first.
        RecyclerView week = channel(aiHome, 1);
        List<ResultItem> weekItems = stories(week);
        assertEquals(7, weekItems.size());
        // ctime is in seconds, and seven days is 7 × 86400 = 604800 seconds.
        long weekAgo = System.currentTimeMillis() / 1000 - 7 * 86400;
        for (int i = 0; i < weekItems.size(); i++) assertTrue(story(weekItems, i).getCtime() >= weekAgo);
        assertEquals(4, story(weekItems, 0).getId());

        // Latest: newest first; scrolling down loads the second page of 20.
        RecyclerView latest = channel(aiHome, 2);
        // Row 19 is the last of the first page of 20, which triggers the second page and brings
        // the total to 22.
        latest.scrollToPosition(19);
        waitFor(() -> stories(latest).size() == 22);
        List<ResultItem> latestItems = stories(latest);
        assertEquals(22, latestItems.size());
        latest.scrollToPosition(0);
        // Each story's ctime must be at least the next one's, meaning newest first.
        for (int i = 1; i < latestItems.size(); i++) assertTrue(story(latestItems, i - 1).getCtime() >= story(latestItems, i).getCtime());

        // A like without a user opens the login page.
        row(latest, 0).findViewById(R.id.like_img).performClick();
        // With no user, the like opens the login page instead of changing the row.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(NativeWebViewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(AIStoryWebViewKtKt.Login_URL, login.getStringExtra("url"));

        // Signed in (as the web bridge leaves it): the home checks in once, the lists reload.
        UserInfo user = new UserInfo();
        user.setUserId("u1001");
        user.setToken("tok-u1001");
        new ViewModelProvider(MainApplication.getAppContext()).get(LoginUserViewModel.class).saveUserInfo(user);
        // The check-in runs once the user is saved, and its count of 5 arrives through LiveData.
        waitFor(() -> Integer.valueOf(5).equals(aiHome.homeViewModel.getCheckInCount().getValue()));
        assertEquals(Integer.valueOf(5), aiHome.homeViewModel.getCheckInCount().getValue());
        assertEquals("签到成功，获得5金币", ShadowToast.getTextOfLatestToast());
        assertFalse(MainApplication.getAppContext().getEnabled());
        // The toast count is recorded so the test can show that the second check-in adds no toast.
        int toasts = ShadowToast.shownToastCount();
        aiHome.homeViewModel.checkIn(user); // a second check-in the same day gives nothing
        waitFor(() -> Integer.valueOf(0).equals(aiHome.homeViewModel.getCheckInCount().getValue()));
        assertEquals(Integer.valueOf(0), aiHome.homeViewModel.getCheckInCount().getValue());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A like in either section of the hot channel turns that row: 7日热门's first (after its header),
        // then the paged list's first (after the second header).
        RecyclerView hotAgain = channel(aiHome, 0);
        androidx.recyclerview.widget.ConcatAdapter sections = (androidx.recyclerview.widget.ConcatAdapter) hotAgain.getAdapter();
        Story[] liked = {((StoryResultItem) ((ChannelListAdapter) sections.getAdapters().get(1)).getCurrentList().get(0)).getStory(),
                story(stories(hotAgain), 0)};
        // Row 0 is the first header, so the weekly list occupies rows 1 to n. The second header is
        // row n + 1, so the first paged story is at row n + 2, which is row 9 when n is 7.
        int[] rows = {1, 2 + ((ChannelListAdapter) sections.getAdapters().get(1)).getItemCount()};
        for (int i = 0; i < rows.length; i++) {
            int position = rows[i];
            Story target = liked[i];
            // The expected count is computed before the click, from the story's current likes.
            String after = String.valueOf(target.getLikes() + 1);
            // Scrolls first so that a view holder exists for the row that will be clicked.
            hotAgain.scrollToPosition(position);
            row(hotAgain, position).findViewById(R.id.like_img).performClick();
            waitFor(() -> target.isLike() == 1 && after.equals(((TextView) hotAgain.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.like_count)).getText().toString()));
            assertEquals(after, ((TextView) row(hotAgain, position).findViewById(R.id.like_count)).getText().toString());
        }

        // The like reaches the server; the heart and the count change.
        channel(aiHome, 2);
        Story newest = story(stories(latest), 0);
        int likes = newest.getLikes();
        row(latest, 0).findViewById(R.id.like_img).performClick();
        waitFor(() -> newest.isLike() == 1);
        waitFor(() -> String.valueOf(likes + 1).equals(((TextView) latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_count)).getText().toString()));
        TextView count = row(latest, 0).findViewById(R.id.like_count);
        assertEquals(String.valueOf(likes + 1), count.getText().toString());
        // A new fetch from the server confirms both the count and the like flag.
        assertEquals(likes + 1, AiRulesTest.story(newest.getId(), "u1001").getLikes());
        assertEquals(1, AiRulesTest.story(newest.getId(), "u1001").isLike());

        // Opening a completed story loads its page.
        row(latest, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Built from Content_URL with the story id and comefrom=2, the same URL the row's tap
        // passes to the page.
        String url = AIStoryWebViewKtKt.Content_URL + "?id=" + newest.getId() + "&comefrom=2";
        assertEquals(url, open.getStringExtra("url"));
        // Starts the web page with the captured intent and checks what its WebView last loaded.
        NativeWebViewActivity page = Robolectric.buildActivity(NativeWebViewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
