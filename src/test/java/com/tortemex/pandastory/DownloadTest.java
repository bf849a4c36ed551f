/*
 * Tests downloads against a server started once for the class: audios of a program come from
 * PlayListController, are queued with DownloadController, moved by DownloadService and read back
 * from DownloadDatabase. Robolectric does not run a started service, so pump hands each queued
 * DownloadService intent to the one service built in setUp and idles the main looper, and waitFor
 * repeats pump until its condition holds. Static singletons outlive a test in the same JVM, so
 * forgetSingletons clears them through reflection before and after every test.
 * refilledOnTheMainThread holds AsyncTask background work back so it can run one task at a time.
 */
package com.tortemex.pandastory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.activity.ProgramListActivity;

import com.tortemex.pandastory.download.DownloadConstants;
import com.tortemex.pandastory.download.DownloadController;
import com.tortemex.pandastory.download.DownloadService;
import com.tortemex.pandastory.download.DownloadStorage;
import com.tortemex.pandastory.downloads.DemandAudioDownloader;
import com.tortemex.pandastory.fragment.DownloadingFragment;
import com.tortemex.pandastory.downloads.DownloadDatabase;
import com.tortemex.pandastory.mediaplayer.PlayList;
import com.tortemex.pandastory.mediaplayer.PlayListController;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import database.DatabaseHelper;
import stubserver.StubServer;

/** Downloading audios of a program from the server into the downloads folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static StubServer server;
    private Application app;
    private DownloadService service;

    @BeforeClass
    public static void startServer() throws Exception {
        // Uses RadioTest's helper so both classes start the server the same way.
        server = RadioTest.startStubServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Writes a private static field; the null target in set works only because the field is
     * static.
     */
    private static void reset(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    @After
    public void forgetSingletons() throws Exception {
        // Each test is a new process here: forget the singletons of the previous (and for the next) one.
        reset(DatabaseHelper.class, "instance", null);
        reset(DownloadStorage.class, "instance", null);
        reset(DownloadController.class, "instance", null);
        // The controller's current download id goes back to -1 along with its instance, so no id
        // from an earlier test carries over.
        reset(DownloadController.class, "currentDownloadId", -1L);
        reset(SharedPrefsHelper.class, "instance", null);
        reset(SharedPrefsHelper.class, "prefs", null);
        reset(SharedPrefsHelper.class, "editor", null);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only created: its onStartCommand is called from pump, not by the framework.
        service = Robolectric.buildService(DownloadService.class).create().get();
    }

    /** The host's part of startService: hands each started intent to the running service. */
    private void pump() {
        Intent intent;
        // Drains every started intent; those meant for other services are dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                service.onStartCommand(intent, 0, 0);
            }
        }
        // Idling runs whatever the service's work has posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds; pump runs before each check so the
        // condition sees the latest state.
        for (int i = 0; i < 200; i++) {
            pump();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Runs the background part of each task that {@code start} sets off, and of those that their
     * results set off, on this thread. Until a result reaches the main thread, the list's rows stay
     * as it last laid them out.
     */
    private static void refilledOnTheMainThread(ListView list, Runnable start) {
        // The executor only adds tasks to this queue, so no background step runs until the loop
        // below polls it.
        ArrayDeque<Runnable> background = new ArrayDeque<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        try {
            start.run();
            while (!background.isEmpty()) {
                // The row count is taken before the background step so the assertion after it can
                // compare.
                int shown = list.getAdapter().getCount();
                background.poll().run();
                // The background step alone must leave the list as it was; only the result posted
                // to the main looper may change it.
                assertEquals(shown, list.getAdapter().getCount());
                // Idling delivers the result, which may start further tasks; the loop goes on
                // until none are left.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // In finally, so a failed assertion still restores the normal executor for later
            // tests.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    private ArrayList<Audio> programAudios(String programId) throws InterruptedException {
        AtomicReference<PlayList> result = new AtomicReference<>();
        // Page 1 of the program's related list; onFailure does nothing, so a failed fetch shows up
        // as a timeout in waitFor.
        PlayListController.getInstance().fetchRelatedPlayList(programId, 1, new PlayListController.PlayListCallback() {
            @Override
            public void onSuccess(PlayList playList) {
                result.set(playList);
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> result.get() != null);
        return result.get().getPlayList();
    }

    private static byte[] served(DemandAudio audio) throws Exception {
        // The file name is whatever follows the last '/' of the download URL, looked up in the
        // folder the server serves its audio from.
        String name = audio.getDownloadUrl().substring(audio.getDownloadUrl().lastIndexOf('/') + 1);
        return Files.readAllBytes(Paths.get("stubs/server/data/files/audio", name));
    }

    private static DemandAudio completed(int id) {
        // Linear search over completed rows; null means that audio has not finished.
        for (Audio a : DownloadDatabase.getCompletedAudios()) {
            if (a.getId() == id) {
                return (DemandAudio) a;
            }
        }
        return null;
    }

    @Test
    public void aProgramsAudiosDownloadOneAfterTheOtherAndDelete() throws Exception {
        ArrayList<Audio> audios = programAudios("104");
        DemandAudio first = (DemandAudio) audios.get(0), second = (DemandAudio) audios.get(1);
        // download returns true once the request is accepted into the queue.
        assertTrue(DownloadController.download(app, first, DownloadController.SORT_DESC));
        assertTrue(DownloadController.download(app, second, DownloadController.SORT_DESC));
        // Both rows wait in the downloading list; the queue takes them one at a time.
        waitFor(() -> completed(first.getId()) != null && completed(second.getId()) != null);
        // No row is left unfinished once both have completed.
        assertEquals(0, DownloadDatabase.getUncompletedAudios().size());

        DemandAudio done = completed(first.getId());
        File file = new File(done.getDownloadPath());
        // A finished file sits directly in the app's external music folder.
        assertEquals(app.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC).getAbsolutePath(), file.getParent());
        assertArrayEquals(served(first), Files.readAllBytes(file.toPath()));
        // Played offline: the audio's play address is now the local file.
        assertEquals(file.getAbsolutePath(), done.getPlayUrl());

        // The Mine tab's downloads screen: the downloaded page lists both; delete removes row and file.
        ProgramListActivity screen = Robolectric.buildActivity(ProgramListActivity.class).setup().get();
        ((ViewPager) screen.findViewById(R.id.program_list_viewpager)).setCurrentItem(1);
        pump();
        ListView downloaded = screen.findViewById(R.id.downloaded_listview);
        waitFor(() -> downloaded.getAdapter() != null && downloaded.getAdapter().getCount() == 2);
        // The list's row order is not fixed, so the test finds which row holds the first audio.
        int row = done.getId() == ((Audio) downloaded.getAdapter().getItem(0)).getId() ? 0 : 1;
        // getView builds a fresh row for that position; its delete button starts the tasks that
        // refilledOnTheMainThread runs.
        refilledOnTheMainThread(downloaded, () -> downloaded.getAdapter().getView(row, null, downloaded).findViewById(R.id.downloaded_item_delete).performClick());
        assertEquals(1, downloaded.getAdapter().getCount());
        assertNull(completed(first.getId()));
        // Delete removes the file on disk as well as the database row.
        assertFalse(file.exists());
    }

    @Test
    public void aPausedDownloadResumesFromTheBytesWritten() throws Exception {
        DemandAudio audio = (DemandAudio) programAudios("105").get(0);
        byte[] all = served(audio);
        // A download paused after 1000 bytes: row and partial file as the transfer leaves them.
        DownloadController.DownloadRequest request = new DownloadController.DownloadRequest(audio);
        // The status is set on the audio before saveOrUpdate, so the row is stored with it.
        audio.setDownloadStatus(193);
        DownloadDatabase.saveOrUpdate(request);
        // The partial file lives at the path the storage gives for this URL, where a resumed
        // transfer looks for it.
        String path = DownloadStorage.getInstance().createDownloadFile(audio.getDownloadUrl());
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(all, 0, 1000);
        }
        ContentValues values = new ContentValues();
        values.put("downloadPath", path);
        values.put("currentBytes", 1000);
        values.put("totalBytes", all.length);
        values.put("control", 1);
        // queueId, set when the request was built, picks the row to update.
        DownloadDatabase.updateAudio(request.queueId, values, null, null);

        // The downloading list shows the paused row with its progress; a tap resumes it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadingFragment downloading = new DownloadingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, downloading).commitNow();
        ListView list = downloading.getView().findViewById(R.id.downloading_listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // Progress is an integer percent, 1000 * 100 / total bytes; a 4000-byte file, for example,
        // gives 25.
        assertEquals(1000 * 100 / all.length, ((ProgressBar) row.findViewById(R.id.pb_upload_progress)).getProgress());
        assertEquals(app.getString(R.string.status_pause), ((TextView) row.findViewById(R.id.download_status)).getText().toString());
        // (The device has been up for more than the double-tap guard's half second.)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.performItemClick(row, 0, 0);

        waitFor(() -> completed(audio.getId()) != null);
        // The whole file has to match the served bytes, so the resumed transfer must continue
        // after the 1000 already written.
        assertArrayEquals(all, Files.readAllBytes(Paths.get(path)));
        // reloadData refills the list through background tasks, which have to run before the count
        // is read.
        refilledOnTheMainThread(list, downloading::reloadData);
        assertEquals(0, list.getAdapter().getCount());
        // Once nothing is left downloading, the empty view shows.
        assertEquals(View.VISIBLE, downloading.getView().findViewById(R.id.downloading_empty_view_parent).getVisibility());
    }

    @Test
    public void aFailedTransferIsMarkedFailedAndTheQueueMovesOn() throws Exception {
        ArrayList<Audio> audios = programAudios("106");
        DemandAudio missing = (DemandAudio) audios.get(0), next = (DemandAudio) audios.get(1);
        // Points the first audio at a file the server does not have, so its transfer fails.
        missing.getAudiolist().get(0).setFilePath("http://127.0.0.1:18923/files/audio/missing.wav");
        DownloadController.download(app, missing, DownloadController.SORT_DESC);
        DownloadController.download(app, next, DownloadController.SORT_DESC);
        // Waiting for the second audio proves the queue went past the failed one.
        waitFor(() -> completed(next.getId()) != null);

        // The failed audio is the only unfinished row, so index 0 is it.
        DemandAudio failed = (DemandAudio) DownloadDatabase.getUncompletedAudios().get(0);
        assertEquals(missing.getId(), failed.getId());
        // The HTTP status of the failed transfer is kept as the row's download status.
        assertEquals(404, failed.getDownloadStatus());
        DownloadController controller = DownloadController.getInstance();
        assertEquals(DownloadController.STATE_FAILED, controller.getStatusCategory(failed.getDownloadStatus()));
        assertEquals(R.string.NETWORK_ERROR, controller.getErrorMessageRes(failed.getDownloadStatus()));
    }

    @Test
    public void aRecreatedDownloadsScreenStillFollowsTheDownloads() throws Exception {
        DemandAudio audio = (DemandAudio) programAudios("105").get(0);
        DownloadController.DownloadRequest request = new DownloadController.DownloadRequest(audio);
        audio.setDownloadStatus(193);
        DownloadDatabase.saveOrUpdate(request);
        ActivityController<ProgramListActivity> screen = Robolectric.buildActivity(ProgramListActivity.class).setup();
        // As after a rotation: the pager shows the pages it restored.
        screen.recreate();
        ListView list = screen.get().findViewById(R.id.downloading_listView);
        waitFor(() -> list.getAdapter().getCount() == 1);

        ContentValues values = new ContentValues();
        // The row is marked finished directly, and the broadcast alone has to make the restored
        // page reload and drop it.
        values.put("downloadStatus", 200);
        DownloadDatabase.updateAudio(request.queueId, values, null, null);
        app.sendBroadcast(new Intent(DownloadConstants.ACTION_UPDATE_FINISH));
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void leavingTheDownloadsScreenBeforeItsListsLoadIsQuiet() {
        ArrayDeque<Runnable> background = new ArrayDeque<>();
        // Held tasks keep every query from running until the screen is gone.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        try {
            ActivityController<ProgramListActivity> screen = Robolectric.buildActivity(ProgramListActivity.class).setup();
            ((ViewPager) screen.get().findViewById(R.id.program_list_viewpager)).setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            // The screen is destroyed while both queries are still waiting in the queue.
            screen.pause().stop().destroy();
            // Both pages' queries come back after the pages are gone.
            assertEquals(2, background.size());
            while (!background.isEmpty()) {
                background.poll().run();
            }
            // Delivering the results to pages already gone must not throw; nothing more is
            // asserted.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }
}
