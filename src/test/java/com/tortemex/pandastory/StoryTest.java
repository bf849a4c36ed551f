/*
 * Exercises the story screens against the local stub server on port 18923. It covers the main
 * screen's click-to-read tab, the line-by-line picture story with its clips and end card, the
 * favourite switch and collection screen, sharing, the first-run guide and picture preview.
 * Network answers arrive on background threads, so most checks go through await, which idles the
 * main looper and sleeps until a condition holds. setUp resets the shared audio controller, gives
 * every clip a 10-minute length and marks the guide as seen. The later tests check rules directly:
 * view types per role, order and progress, the end-card countdown and per-user collect state.
 */
package com.tortemex.pandastory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.pandastory.activity.MyCollectActivity;
import com.tortemex.pandastory.activity.StoryActivity;
import com.tortemex.pandastory.adapter.StoryContentAdapter;
import com.tortemex.pandastory.fragment.ClickToReadFragment;
import com.tortemex.pandastory.model.Story;
import com.tortemex.pandastory.model.StoryBase;
import com.tortemex.pandastory.model.StoryContent;
import com.tortemex.pandastory.model.User;
import com.tortemex.pandastory.util.AdPlaybackController;
import com.tortemex.pandastory.util.CollectStoryManager;
import com.tortemex.pandastory.util.JsonUtils;
import com.tortemex.pandastory.util.PreferencesHelper;
import com.tortemex.pandastory.util.UserSession;
import com.tortemex.pandastory.widget.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;


/** Click-to-read tab, picture story, collecting and sharing against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest extends WithStubServer {
    @Before
    public void setUp() {
        // the player is one for the app: drop the listeners of earlier tests' screens
        AdPlaybackController.getInstance().release();
        // clips longer than a test: the list's scrolling frames move the host's clock on
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Marking the guide as seen lets openStory load lines at once; the guide test turns it
        // back off.
        PreferencesHelper.getDefaultEditor().putBoolean("STORY_GUIDE_KEY", true).commit();
    }

    /** Runs the main looper until the condition holds (Volley answers on a background thread). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of idle plus a 10 ms sleep, about 5 s of waiting. The sleep gives
        // background threads time to post their answers before the next idle.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle, so one that already holds returns after a
            // single round.
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static StoryActivity openStory(String id) {
        // STORY_ID_KEY names the story on the stub server. setup() runs the activity to resumed,
        // which starts the load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryActivity.class).putExtra("STORY_ID_KEY", id);
        ActivityController<StoryActivity> controller = Robolectric.buildActivity(StoryActivity.class, intent);
        return controller.setup().get();
    }

    private static RecyclerView lines(StoryActivity activity) {
        // The pull-to-load widget wraps the RecyclerView whose adapter holds the lines.
        return ((PullLoadMoreRecyclerView) activity.findViewById(R.id.action_story_recyclerView)).getRecyclerView();
    }

    private static String title(StoryActivity activity) {
        return ((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString();
    }

    /** The user's collection as the server holds it. */
    private static String collected(String uid) throws Exception {
        // Reads page 1 straight from the server, so the checks see the server's state rather than
        // the app's. Callers only search the raw body for a story id.
        java.net.URL url = new java.net.URL("http://127.0.0.1:18923/xm/collect/list?uid=" + uid + "&page=1&t=0");
        try (java.io.InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static void login(String userId) {
        // Only the user id is set before saving the session; the collect test relies on it alone.
        User user = new User();
        user.setUserId(userId);
        UserSession.saveUser(user);
    }

    @Test
    public void clickToReadTabShowsBannersCardsStoriesAndLoadsTheNextPage() throws Exception {
        // from the launcher (agreement already given) to the main screen, then the click-to-read tab
        RuntimeEnvironment.getApplication().getSharedPreferences("sys_fmConfig", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("is_service_agree", true).commit();
        android.app.Application app = RuntimeEnvironment.getApplication();
        StartApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // One second of looper time covers the launcher's delayed start of the main screen, which
        // StartTest shows comes within 500 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppCompatActivity host = (AppCompatActivity) StartApp.launch(shadowOf(app).getNextStartedActivity());
        host.findViewById(R.id.main_tab_view_click_to_read_page).performClick();
        androidx.viewpager.widget.ViewPager pages = host.findViewById(R.id.activity_main_viewpager);
        // The click-to-read tab is page 3 of the pager.
        assertEquals(3, pages.getCurrentItem());
        // The tab's layout exists only once its fragment runs, so the list view is awaited before
        // it is looked up.
        await(() -> host.findViewById(R.id.story_recyclerView) != null);
        RecyclerView list = ((PullLoadMoreRecyclerView) host.findViewById(R.id.story_recyclerView)).getRecyclerView();
        // One row beyond the stories: four stories after page 1, six once page 2 arrives.
        await(() -> list.getAdapter().getItemCount() == 1 + 4);
        // two click-to-read banners, padded with a copy at each end
        androidx.viewpager.widget.ViewPager banners = ((View) list.getParent().getParent()).getRootView().findViewById(R.id.vp);
        await(() -> banners.getAdapter() != null);
        // Two banners plus one padding copy at each end gives 4 pages.
        assertEquals(4, banners.getAdapter().getCount());
        await(() -> host.findViewById(R.id.story_audio_parent).getVisibility() == View.VISIBLE);
        assertEquals("点读故事", ((TextView) host.findViewById(R.id.story_chat_tag)).getText().toString());

        android.view.ViewGroup cards = host.findViewById(R.id.story_audio_container);
        // scrolling to the last story asks for page 2 (the last two stories)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // The list needs real bounds before scrollBy can move it; with a 300 px viewport the
        // oversized scroll lands on the last row and asks for page 2.
        list.layout(0, 0, 480, 300);
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 1 + 6);

        // a story opens the picture story
        list.scrollToPosition(1);
        // Laying out again after scrollToPosition binds the holder for position 1, the first story
        // after the leading row, which is s1.
        list.layout(0, 0, 480, 300);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", next.getStringExtra("STORY_ID_KEY"));

        // an audio card plays through the player service and turns to the radio tab
        cards.getChildAt(0).performClick();
        // The card starts the audio service rather than an activity, and the pager turns to page
        // 1.
        assertEquals("com.tortemex.pandastory.mediaplayer.AudioPlayService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void storyRevealsLinesWithTheirClipsThenTheEndCardOpensTheRecommendation() throws Exception {
        StoryActivity activity = openStory("s1");
        RecyclerView list = lines(activity);
        AdPlaybackController player = AdPlaybackController.getInstance();
        // The story opens with its first line shown and that line's clip s1-1 loaded.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("小熊过河", title(activity));
        assertEquals("s1-1", player.currentContent.getContentId());
        View tap = activity.findViewById(R.id.action_story_click_parent);
        // Each tap adds the next line and plays its clip, s1-2 to s1-4, so s1 has four lines.
        for (int i = 2; i <= 4; i++) {
            tap.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, list.getAdapter().getItemCount());
            assertEquals("s1-" + i, player.currentContent.getContentId());
            assertTrue(player.isPlaying());
        }
        // after the last line: the end card, and no more taps
        tap.performClick();
        // The fifth row, view type 4, is the end card, and the tap area is hidden so no more lines
        // can be asked for.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(4, list.getAdapter().getItemViewType(4));
        assertEquals(View.GONE, tap.getVisibility());
        // the countdown runs out after 5 s and opens the recommended story (s1 recommends s2)
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        await(() -> "小兔采蘑菇".equals(title(activity)));
    }

    @Test
    public void favouriteAsLoggedInUserFillsTheCollectionAndUnfavouriteEmptiesIt() throws Exception {
        login("u-collect");
        StoryActivity activity = openStory("s3");
        await(() -> lines(activity).getAdapter().getItemCount() == 1);
        // let the favourite state (not collected) arrive before the menu opens
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The menu button opens a PopupWindow whose switch shows and toggles the favourite state.
        activity.findViewById(R.id.action_bar_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SwitchCompat fav = menu.getContentView().findViewById(R.id.popup_window_collect_story);
        assertFalse(fav.isChecked());
        fav.performClick();
        // The clock is moved 2 s before polling the server until the collection lists s3.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> collected("u-collect").contains("s3"));

        // The collection screen, opened while s3 is collected, shows exactly one story.
        ActivityController<MyCollectActivity> collect = Robolectric.buildActivity(MyCollectActivity.class);
        collect.setup();
        RecyclerView list = ((PullLoadMoreRecyclerView) collect.get().findViewById(R.id.my_collect_recyclerView)).getRecyclerView();
        await(() -> list.getAdapter().getItemCount() == 1);

        // A fresh popup is opened so its switch reflects the change; it must now be checked.
        menu.dismiss();
        activity.findViewById(R.id.action_bar_menu).performClick();
        SwitchCompat fav2 = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_window_collect_story);
        assertTrue(fav2.isChecked());
        fav2.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> !collected("u-collect").contains("s3"));
        // The empty list is awaited only after pause and resume, so the collection screen is
        // expected to reload when resumed.
        collect.pause().resume();
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void sharingAStoryReachesTheShareSdkWithItsTitleAndLink() throws Exception {
        StoryActivity activity = openStory("s2");
        await(() -> "小兔采蘑菇".equals(title(activity)));
        activity.findViewById(R.id.action_bar_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share sheet is found by its tag. Clicking QQ ends in a ShareSDK log line, which is
        // read from the newest entry.
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareFragment");
        share.getView().findViewById(R.id.share_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareSDK");
        String sent = logs.get(logs.size() - 1).msg;
        // The entry names the platform first and carries the story title and the stub server's
        // share link for s2.
        assertTrue(sent, sent.startsWith("QQ "));
        assertTrue(sent, sent.contains("小兔采蘑菇"));
        assertTrue(sent, sent.contains("url=http://127.0.0.1:18923/share/story?storyId=s2"));
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstRunGuideWaitsForItsTwoStepsThenLoadsTheStory() throws Exception {
        // Turning the guide flag off makes the story wait for the two guide steps.
        PreferencesHelper.getDefaultEditor().putBoolean("STORY_GUIDE_KEY", false).commit();
        StoryActivity activity = openStory("s1");
        View stepOne = activity.findViewById(R.id.story_guide_1);
        View stepTwo = activity.findViewById(R.id.story_guide_2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // After 300 ms no lines have loaded while the guide is up.
        assertEquals(0, lines(activity).getAdapter().getItemCount());
        stepOne.performClick();
        // Step one reveals step two. Step two hides the whole guide, lets the story load and
        // stores the flag so the guide does not show again.
        assertEquals(View.VISIBLE, stepTwo.getVisibility());
        stepTwo.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.story_guide_layout).getVisibility());
        await(() -> lines(activity).getAdapter().getItemCount() == 1);
        assertTrue(PreferencesHelper.getDefaultPreferences().getBoolean("STORY_GUIDE_KEY", false));
    }

    @Test
    public void tappingALinesPictureOpensThePreview() throws Exception {
        // s1's first two lines carry a picture: the narrator's and the bear's.
        StoryActivity activity = openStory("s1");
        RecyclerView list = lines(activity);
        await(() -> list.getAdapter().getItemCount() == 1);
        // One tap reveals the second line, so rows 0 and 1 both have holders once laid out at 800
        // px.
        activity.findViewById(R.id.action_story_click_parent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        String[] pictures = {"blue.png", "orange.png"};
        Intent preview = null;
        for (int i = 0; i < pictures.length; i++) {
            View picture = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.story_content_item_image);
            assertEquals(View.VISIBLE, picture.getVisibility());
            picture.performClick();
            // Each picture tap starts PicturePreviewActivity with the picture's full URL under the
            // stub server's files path.
            preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.tortemex.pandastory.activity.PicturePreviewActivity", preview.getComponent().getClassName());
            assertEquals("http://127.0.0.1:18923/files/img/" + pictures[i], preview.getStringExtra("IMAGE_URL_KEY"));
        }
        // The last intent, for orange.png, is used to show the preview; tapping its image finishes
        // the screen.
        ActivityController<?> shown = Robolectric.buildActivity(com.tortemex.pandastory.activity.PicturePreviewActivity.class, preview);
        shown.setup();
        ((AppCompatActivity) shown.get()).findViewById(R.id.activity_picture_preview_imageView).performClick();
        assertTrue(((AppCompatActivity) shown.get()).isFinishing());
    }

    // ---------- rules ----------

    private static StoryContent line(int roleType) {
        // Only contentId, words and roleInfo.roleType are filled, so the view type depends on the
        // role alone.
        String json = "{\"contentId\":\"c\",\"words\":\"w\",\"roleInfo\":{\"roleType\":" + roleType + "}}";
        return JsonUtils.fromJson(json, StoryContent.class);
    }

    @Test
    public void lineViewTypesFollowTheRoleAndUnknownRolesShowAsAside() {
        ArrayList<StoryBase> items = new ArrayList<>();
        // Roles 1 to 3 keep their own view type, roles 0 and 4 fall back to 3, and a Story row
        // gets 4, the end card's type.
        for (int type : new int[]{1, 2, 3, 0, 4}) {
            items.add(line(type));
        }
        items.add(new Story());
        StoryContentAdapter adapter = new StoryContentAdapter();
        adapter.setItems(items);
        int[] expected = {1, 2, 3, 3, 3, 4};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], adapter.getItemViewType(i));
        }
    }

    @Test
    public void linesAppearInTheServersOrderAndTheProgressFollows() throws Exception {
        StoryActivity activity = openStory("s2");
        RecyclerView list = lines(activity);
        await(() -> list.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.action_story_click_parent).performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Row 1 holds the server's second line, so lines keep the server's order.
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.story_content_item_content);
        assertEquals("这朵蘑菇真大！", second.getText().toString());
        assertEquals(66, ((android.widget.ProgressBar) activity.findViewById(R.id.activity_story_progress)).getProgress());
    }

    @Test
    public void endCardCountsDownFromFiveAndStopsOnReplay() throws Exception {
        StoryActivity activity = openStory("s4");
        RecyclerView list = lines(activity);
        await(() -> list.getAdapter().getItemCount() == 1);
        View tap = activity.findViewById(R.id.action_story_click_parent);
        for (int i = 0; i < 3; i++) {
            tap.performClick();
        }
        // A 4000 px viewport lays out every row, so position 3 always has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        TextView tag = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recommend_story_tag);
        // The countdown starts at 5, and the tag formats the string resource with the seconds
        // left.
        assertEquals(activity.getString(R.string.recommend_story_tag, 5), tag.getText().toString());
        // each tick shows on the card as it is laid out now, also after a rebind into another holder
        for (int left = 4; left >= 2; left--) {
            // Each 1 s step lowers the count: 4, then 3, then 2.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            tag = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recommend_story_tag);
            assertEquals(activity.getString(R.string.recommend_story_tag, left), tag.getText().toString());
        }
        View card = list.findViewHolderForAdapterPosition(3).itemView;
        // replay stops the countdown: the first line again, still the same story
        card.findViewById(R.id.recommend_listen_repeat).performClick();
        // Five seconds more would outlast the 2 s left, yet the title stays s4's, the list is
        // empty and the tap area is back.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("月亮不见了", title(activity));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tap.getVisibility());
    }

    @Test
    public void replayUnderAutoPlayStartsTheStoryAgain() throws Exception {
        StoryActivity activity = openStory("s4");
        RecyclerView list = lines(activity);
        await(() -> list.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.action_bar_menu).performClick();
        // The auto-play switch makes each clip's end reveal the next line without taps.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_window_auto_play).performClick();
        // each clip's end (10 minutes here) brings the next line, then the end card
        ShadowLooper.idleMainLooper(3 * 601, TimeUnit.SECONDS);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(100, ((android.widget.ProgressBar) activity.findViewById(R.id.activity_story_progress)).getProgress());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recommend_listen_repeat).performClick();
        // Under auto-play, replay brings the first line back and loads its clip s4-1, where the
        // manual case above leaves the list empty.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("s4-1", AdPlaybackController.getInstance().currentContent.getContentId());
    }

    @Test
    public void aStoryTheServerRefusesShowsTheRetryView() throws Exception {
        // The stub server refuses the id "missing", so the load fails into the retry view with no
        // lines.
        StoryActivity activity = openStory("missing");
        await(() -> activity.findViewById(R.id.loading_error_view).getVisibility() == View.VISIBLE);
        assertEquals(0, lines(activity).getAdapter().getItemCount());
    }

    @Test
    public void collectStateIsKeptPerUser() throws Exception {
        final List<Boolean> results = new ArrayList<>();
        CollectStoryManager manager = CollectStoryManager.getInstance();
        // Each callback appends its boolean, so results holds the answers in the order they
        // arrive.
        manager.setCollectCallback(new CollectStoryManager.CollectCallback() {
            @Override public void onCollected(boolean success) { results.add(success); }
            @Override public void onUncollected(boolean success) { results.add(success); }
            @Override public void onCheckResult(boolean isCollected) { results.add(isCollected); }
            @Override public void onListLoaded(ArrayList<Story> list, int page) { }
        });
        // Each call is awaited before the next so answers cannot arrive out of order: collect as
        // u-a, check as u-a, then check as u-b.
        manager.collectStory("u-a", "s5");
        await(() -> results.size() == 1);
        manager.checkIsCollected("u-a", "s5");
        await(() -> results.size() == 2);
        manager.checkIsCollected("u-b", "s5");
        await(() -> results.size() == 3);
        // Collected for u-a and seen as collected by u-a but not by u-b, so the state is kept per
        // user.
        assertEquals(true, results.get(0));
        assertEquals(true, results.get(1));
        assertEquals(false, results.get(2));
    }
}
