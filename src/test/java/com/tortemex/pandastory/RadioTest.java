/*
 * Plays server-provided play lists through AudioPlayService, with Robolectric's shadow media
 * player standing in for audio output. A stub server runs for the whole class, and each test gets
 * a freshly built service whose binder answers every bindService call. Robolectric only records
 * startService, so pump() feeds the recorded intents to onStartCommand and idles the main looper.
 * waitFor() repeats that until a condition holds. The tests cover the radio tab's controls, the
 * home banners, notification command codes, paging, looping, parceling and reporting from the
 * player screen. The mobile-play flag and the PlayerNotification singleton are process-wide, so
 * they are reset after each test.
 */
package com.tortemex.pandastory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.activity.MainActivity;
import com.tortemex.pandastory.activity.PlayerActivity;
import com.tortemex.pandastory.databinding.CategoryBinding;
import com.tortemex.pandastory.databinding.FragmentHomePageLayoutBinding;
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;
import com.tortemex.pandastory.aistory.infrastructure.network.WrapperForJava;
import com.tortemex.pandastory.fragment.RadioFragment;
import com.tortemex.pandastory.fragment.homepage.data.Program;
import com.tortemex.pandastory.mediaplayer.AudioPlayService;
import com.tortemex.pandastory.mediaplayer.PlayController;
import com.tortemex.pandastory.mediaplayer.PlayList;
import com.tortemex.pandastory.mediaplayer.PlayListController;
import com.tortemex.pandastory.mediaplayer.PlaybackController;
import com.tortemex.pandastory.mediaplayer.PlayerConstants;
import com.tortemex.pandastory.mediaplayer.PlayerNotification;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.model.DemandAudio;
import com.tortemex.pandastory.util.SharedPrefsHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The radio's play lists from the server, played by AudioPlayService through Robolectric's media player. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    /**
     * Ten minutes: used both as each tone's duration and, plus 100 ms, as the clock advance that
     * runs a track to its end.
     */
    private static final int TRACK_MILLIS = 600_000;
    /**
     * One server for all tests of the class, started before the first and stopped after the last.
     */
    private static StubServer server;
    private Application app;
    private AudioPlayService service;

    @BeforeClass
    public static void startServer() throws Exception {
        server = startStubServer();
    }

    /**
     * The port here must match the one in the media URLs registered in setUp.
     */
    static StubServer startStubServer() throws Exception {
        return StubServer.start(18923);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test is a new process here: forget the notification singleton of the previous one.
        Field instance = PlayerNotification.class.getDeclaredField("instance");
        // Passing null as the receiver works only because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
        // The host's audio output: the server's audio files as the device would play them (10 min each,
        // longer than a test runs).
        for (int i = 1; i <= 3; i++) {
            // Registers each tone URL with a 10-minute duration and zero preparation delay, so the
            // shadow player prepares at once and plays these URLs.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18923/files/audio/tone" + i + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(TRACK_MILLIS, 0));
        }
        // Only created, not started: start commands arrive later through pump().
        service = Robolectric.buildService(AudioPlayService.class).create().get();
        // Makes bindService calls from the fragments and PlayController connect to this service
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayService.class), service.onBind(null));
    }

    @After
    public void forgetProcessState() throws Exception {
        // Without this reset, a test that granted mobile play would skip the prompt in the next
        // one.
        PlayerConstants.FLAG_MOBILE_PLAY_ALLOWED = false;
        Field instance = PlayerNotification.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The host's part of startService: hands each started intent to the running service. */
    private void pump() {
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop ends once all are
        // consumed; intents for other services are dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (AudioPlayService.class.getName().equals(intent.getComponent().getClassName())) {
                service.onStartCommand(intent, 0, 0);
            }
        }
        // Idling afterwards runs whatever the commands posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds 25 ms apart, about 5 seconds plus pump time; each round delivers
        // pending commands before the check.
        for (int i = 0; i < 200; i++) {
            pump();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    private PlaybackController player() {
        // Null until the service has set up its player; isPlaying checks for that.
        return service.getPlayer();
    }

    /**
     * Assumes both the player and its list exist.
     */
    private Audio playing() {
        return player().getPlayList().getPlayAudio();
    }

    private RemoteControlClient remoteClient() throws Exception {
        Field f = PlaybackController.class.getDeclaredField("remoteClient");
        f.setAccessible(true);
        return (RemoteControlClient) f.get(player());
    }

    private MediaPlayer mediaPlayer() throws Exception {
        // Uses the player's runtime class: getDeclaredField finds only fields declared on that
        // exact class, not inherited ones.
        Field f = player().getClass().getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(player());
    }

    /** The title the notification shows, read from its RemoteViews as the system would draw them. */
    private String notificationTitle() {
        // Requires the service to have gone to the foreground; the RemoteViews are inflated into a
        // real view so the title is read as drawn.
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull(n);
        View v = n.contentView.apply(app, new FrameLayout(app));
        return ((TextView) v.findViewById(R.id.title)).getText().toString();
    }

    private boolean isPlaying(Audio audio) {
        // The checks short-circuit, so nothing is read from a missing player.
        return player() != null && player().getPlayerStatus() == PlayerConstants.STATUS_PLAYING && playing().equals(audio);
    }

    @Test
    public void theRadioTabPlaysItsCategoryListAndTheControlsMoveThroughIt() throws Exception {
        // A bare FragmentActivity hosts the tab alone; commitNow creates the fragment's view
        // before the next line.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RadioFragment radio = new RadioFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, radio).commitNow();
        // The tab binds the service and loads its category's list (column 1) from the server.
        waitFor(() -> player() != null && player().getPlayList() != null);
        View view = radio.getView();

        view.findViewById(R.id.player_controller_play).performClick();
        // Robolectric's network is mobile data: the tab asks first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> player().getPlayerStatus() == PlayerConstants.STATUS_PLAYING);
        PlayList list = player().getPlayList();
        // Assumes the list holds at least two audios.
        Audio first = list.getPlayList().get(0), second = list.getPlayList().get(1);
        assertEquals(first, playing());
        // The data source must be the first audio's URL, one of those registered in setUp.
        assertEquals(DataSource.toDataSource(first.getPlayUrl()), shadowOf(mediaPlayer()).getDataSource());
        assertTrue(mediaPlayer().isPlaying());
        assertEquals(first.getTitle(), notificationTitle());
        assertEquals(first.getTitle(), ((TextView) view.findViewById(R.id.player_controller_program_name)).getText().toString());

        // Kept so the client used before skipping can be checked after it.
        RemoteControlClient firstClient = remoteClient();
        view.findViewById(R.id.player_controller_next).performClick();
        waitFor(() -> isPlaying(second));
        assertEquals(second.getTitle(), notificationTitle());
        // The remote controls moved to a new client; the one before no longer holds the session.
        assertNotNull(remoteClient().getMediaSession());
        assertNull(firstClient.getMediaSession());

        // The same button pauses here and resumes on the second click.
        view.findViewById(R.id.player_controller_play).performClick();
        waitFor(() -> player().getPlayerStatus() == PlayerConstants.STATUS_PAUSED);
        assertTrue(!mediaPlayer().isPlaying());
        view.findViewById(R.id.player_controller_play).performClick();
        waitFor(() -> isPlaying(second));

        // The radio tab has no previous button: the notification's.
        service.onStartCommand(PlayController.buildPlayCommandIntent(PlayerConstants.REQUEST_PREVIOUS), 0, 0);
        waitFor(() -> isPlaying(first));
        assertEquals(first.getTitle(), notificationTitle());
    }

    /** The home tab's channel banners: each opens the radio tab on its own subject, and that subject's audio plays. */
    @Test
    public void eachChannelBannerOpensTheRadioTabOnItsSubject() throws Exception {
        PlayerConstants.FLAG_MOBILE_PLAY_ALLOWED = true; // the mobile-data prompt has its own test
        // a user already asked to rate the app (the rate prompt comes before the encyclopedia column once)
        SharedPrefsHelper.getInstance().putBoolean("KEY_FIRST_REMIND_EVALUATION", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.activity_main_viewpager);
        // getItem(0) is the home fragment; requireView needs its view already created, which
        // setup() ensures.
        FragmentHomePageLayoutBinding home = DataBindingUtil.getBinding(
                ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).requireView());
        // The banner titles come from the server, so the test waits until the third is filled.
        waitFor(() -> home.categoryList.category3.title.getText().length() > 0);
        // each banner and the radio column it must open; the sinology column is the tab's first, so it goes last
        CategoryBinding[] tiles = {home.categoryList.category2, home.categoryList.category3, home.categoryList.category1};
        // Each pair is the banner's title, then the text of the radio column it must select.
        String[][] expected = {{"百科小课堂", "科普百科"}, {"睡前故事电台", "童话故事"}, {"国学早读", "国学经典"}};
        for (int b = 0; b < tiles.length; b++) {
            String[] banner = expected[b];
            assertEquals(banner[0], tiles[b].title.getText().toString());
            tiles[b].getRoot().performClick();
            // Every banner click moves the pager to page 1, the radio tab.
            assertEquals(1, pager.getCurrentItem());
            // The columns are found as siblings of one known column view.
            ViewGroup columns = (ViewGroup) main.findViewById(R.id.activity_player_story_textView).getParent();
            TextView selected = null;
            for (int i = 0; i < columns.getChildCount(); i++) {
                // The last selected child wins; if none is selected, the next assertion fails with
                // a null.
                if (columns.getChildAt(i).isSelected()) selected = (TextView) columns.getChildAt(i);
            }
            assertEquals(banner[1], selected.getText().toString());
            // the audio that starts is one of that subject's (its type is the column's tag)
            Object column = selected.getTag();
            // The column's tag is compared with the playing audio's type as text, so an audio of
            // another subject never satisfies the wait.
            waitFor(() -> player() != null && player().getPlayerStatus() == PlayerConstants.STATUS_PLAYING
                    && column.equals(String.valueOf(((DemandAudio) playing()).getType())));
        }
    }

    private PlayList programPage(String programId, int page) throws InterruptedException {
        AtomicReference<PlayList> result = new AtomicReference<>();
        // Failures are ignored: a failed fetch surfaces as a timeout in waitFor.
        PlayListController.getInstance().fetchRelatedPlayList(programId, page, new PlayListController.PlayListCallback() {
            @Override
            public void onSuccess(PlayList playList) {
                result.set(playList);
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private void start(PlayList list) throws Exception {
        // Hands the list to the service; the wait then covers the asynchronous prepare and start.
        PlayController.togglePlayList(list);
        waitFor(() -> isPlaying(list.getPlayAudio()));
    }

    @Test
    public void theNotificationsCommandCodesReachTheService() throws Exception {
        PlayList list = programPage("103", 1);
        start(list);
        Audio first = list.getPlayList().get(0), second = list.getPlayList().get(1);
        // The notification's buttons send these codes (PlayerNotification.show).
        service.onStartCommand(PlayController.buildPlayCommandIntent(PlayerConstants.REQUEST_PAUSE), 0, 0);
        // Pause and play are checked at once: their effect is visible as soon as onStartCommand
        // returns. Next and previous need a wait.
        assertEquals(PlayerConstants.STATUS_PAUSED, player().getPlayerStatus());
        service.onStartCommand(PlayController.buildPlayCommandIntent(PlayerConstants.REQUEST_PLAY), 0, 0);
        assertTrue(isPlaying(first));
        service.onStartCommand(PlayController.buildPlayCommandIntent(PlayerConstants.REQUEST_NEXT), 0, 0);
        waitFor(() -> isPlaying(second));
        service.onStartCommand(PlayController.buildPlayCommandIntent(PlayerConstants.REQUEST_PREVIOUS), 0, 0);
        waitFor(() -> isPlaying(first));
        // And PlayController's exit (the notification's exit path) stops.
        PlayController.stop();
        waitFor(() -> player().getPlayerStatus() == PlayerConstants.STATUS_STOPPED);
    }

    @Test
    public void theEndOfAServerListAsksForMoreAndTheNextPageFollows() throws Exception {
        PlayList page1 = programPage("101", 1);
        assertEquals(20, page1.getPlayList().size());
        // 19 is the last index of the 20-audio first page.
        page1.setPlayIndex(19);
        start(page1);
        // With no next audio in the list, the player broadcasts ACTION_NO_NEXT and stays on index
        // 19.
        PlayController.playNext();
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> PlayerConstants.ACTION_NO_NEXT.equals(i.getAction())));
        assertTrue(isPlaying(page1.getPlayList().get(19)));
        // What the player and the radio tab then fetch: the program's next page, (20 - 1) / 20 + 2.
        PlayList page2 = programPage("101", (20 - 1) / 20 + 2);
        // Page 2 holds the rest of program 101's 25 audios: 25 - 20 = 5.
        assertEquals(5, page2.getPlayList().size());
        assertTrue(!page1.getPlayList().contains(page2.getPlayList().get(0)));
    }

    @Test
    public void aDownloadedListLoopsWhenItsLastAudioEnds() throws Exception {
        PlayList list = programPage("103", 1);
        // Marks the list as played from local files, the case where the end wraps around.
        list.setNativePlay(true);
        list.setPlayIndex(2);
        start(list);
        // Advances the main looper clock past the 10-minute track, so the shadow player reports
        // completion of index 2.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(TRACK_MILLIS + 100));
        // Index 2 is taken as the last audio, so completion must wrap to index 0.
        waitFor(() -> isPlaying(list.getPlayList().get(0)));
    }

    @Test
    public void aPlayListKeepsItsAudiosAndIndexThroughAParcel() throws Exception {
        PlayList list = programPage("103", 1);
        list.setPlayIndex(2);
        Parcel parcel = Parcel.obtain();
        list.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);
        PlayList restored = PlayList.CREATOR.createFromParcel(parcel);
        assertEquals(list, restored);
        // The index is checked on its own, apart from the equality above.
        assertEquals(2, restored.getPlayIndex());
        assertEquals(list.getPlayAudio().getTitle(), restored.getPlayAudio().getTitle());
    }

    @Test
    public void thePlayerOpensFromTheProgramPageWithItsListAndReportsTheAudio() throws Exception {
        // As ProgramActivity starts it: the program's list to the service, then the player screen.
        PlayList list = programPage("103", 1);
        list.setPlayIndex(1);
        PlayController.togglePlayList(list);
        Intent intent = new Intent(app, PlayerActivity.class)
                .putExtra("programId", new Program(3, 103, "0", null, "program 103", null));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        Audio audio = list.getPlayList().get(1);
        waitFor(() -> isPlaying(audio));
        // Waits until the screen shows the playing audio's title, not just the service's state.
        waitFor(() -> audio.getTitle().equals(((TextView) player.findViewById(R.id.player_controller_program_name)).getText().toString()));

        // Report: the title bar's action, then the bottom sheet's "report".
        ViewGroup titleBar = player.findViewById(R.id.title_bar);
        findText(titleBar, app.getString(R.string.report)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of throwing.
        waitFor(() -> "举报成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server knows the audio the report names.
        Field api = PlayerActivity.class.getDeclaredField("storyApi");
        api.setAccessible(true);
        // Sends the same report through the activity's own storyApi, read by reflection, and waits
        // up to 10 seconds for status 0.
        assertEquals(0, WrapperForJava.INSTANCE.tipOff(audio, (StoryService) api.get(player)).get(10, TimeUnit.SECONDS).getStatus());
    }

    private static View findText(ViewGroup group, String text) {
        // Depth-first search returning the first TextView whose text equals the given string, or
        // null if none does.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
