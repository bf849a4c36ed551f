/*
 * Drives ProgramActivity against the stub server, with the player service bound to a Robolectric
 * instance. One test loads program 101's paged audio list and accepts the mobile-data prompt. It
 * then checks that tapping the first row starts index 0 in the service and opens the player
 * screen. The other test checks that program 999 leaves the error text visible. Tests share the
 * process-wide mobile-play flag, so the first test resets it before it starts.
 */
package com.tortemex.pandastory;

import static com.tortemex.pandastory.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.pandastory.fragment.homepage.data.Program;
import com.tortemex.pandastory.mediaplayer.AudioPlayService;
import com.tortemex.pandastory.mediaplayer.PlayerConstants;
import com.tortemex.pandastory.program.ProgramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


/** A program's paged audio list, the mobile-data confirmation and playing an audio. */
@RunWith(RobolectricTestRunner.class)
public class ProgramTest extends WithStubServer {
    /** The player service the screen and PlayController bind to. */
    private static AudioPlayService bindablePlayService() {
        // setupService runs the service's lifecycle up to onCreate; registering its binder for the
        // component means any bindService call for AudioPlayService connects to this very
        // instance.
        AudioPlayService service = Robolectric.setupService(AudioPlayService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayService.class), service.onBind(null));
        return service;
    }

    @Test
    public void programListsItsAudiosAndPlaysTheTappedOne() throws Exception {
        PlayerConstants.FLAG_MOBILE_PLAY_ALLOWED = false; // the process-wide flag may be left set by an earlier test
        AudioPlayService service = bindablePlayService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramActivity.class)
                .putExtra(ProgramActivity.EXTRA_PROGRAM_KEY, new Program(0, 101, "0", null, "小熊的奇妙旅行", null));
        ProgramActivity activity = Robolectric.buildActivity(ProgramActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.audio_list);
        // Program 101 has 25 audios (two pages of 20): header + 25 + footer.
        waitFor(() -> list.getAdapter().getItemCount() >= 27 && list.getChildCount() > 1);
        // Child 0 is the header row, whose count view shows the total number of audios.
        assertEquals("节目：25", ((TextView) list.getChildAt(0).findViewById(R.id.count)).getText().toString());

        // Robolectric's network is mobile: the first play asks before using mobile data.
        list.getChildAt(1).performClick();
        // The click on child 1, the first audio row, is what raised this dialog, so the latest
        // dialog is the prompt.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work before the flag is read.
        ShadowLooper.idleMainLooper();
        assertTrue(PlayerConstants.FLAG_MOBILE_PLAY_ALLOWED);
        // The service's player and its list are set asynchronously after binding, so the test
        // waits for them.
        waitFor(() -> service.getPlayer() != null && service.getPlayer().getPlayList() != null);
        // Index 0 because child 1 sits just after the header.
        assertEquals(0, service.getPlayer().getPlayList().getPlayIndex());
        // The player screen is checked by class name, built from the package name.
        assertEquals(activity.getPackageName() + ".activity.PlayerActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownProgramShowsTheRetryText() throws Exception {
        // The activity binds the player service on start, so a binder must be registered even
        // though this test never reads the service.
        bindablePlayService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramActivity.class)
                .putExtra(ProgramActivity.EXTRA_PROGRAM_KEY, new Program(0, 999, "0", null, "?", null));
        ProgramActivity activity = Robolectric.buildActivity(ProgramActivity.class, intent).setup().get();
        TextView error = activity.findViewById(R.id.error);
        // The error view only becomes visible once the failed load has come back.
        waitFor(() -> error.getVisibility() == android.view.View.VISIBLE);
        // The server answers code 404 inside the body: an APIFailedException, not a network error.
        assertEquals("暂无内容，请点击重试", error.getText().toString());
    }
}
