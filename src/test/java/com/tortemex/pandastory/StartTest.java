/*
 * Drives the app's start-up through Robolectric. Each test either launches the manifest's launcher
 * activity through StartApp.launch or builds MainActivity directly, then clicks dialog buttons,
 * tabs and links. It then checks the stored flag, the selected page and the next intent the shadow
 * application recorded. The boolean "is_service_agree" in the "sys_fmConfig" preferences decides
 * the path: unset, the launcher shows the agreement dialog; preset true, it skips the dialog and
 * starts the main screen after a short delay. Started activities are not run on their own, so each
 * test takes the recorded intent and launches or delivers it itself.
 */
package com.tortemex.pandastory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.activity.MainActivity;
import com.tortemex.pandastory.aistory.aiHomepage.AIHomePageFragment;
import com.tortemex.pandastory.serviceagreement.InformationAgreementActivity;
import com.tortemex.pandastory.view.MainTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** The start from the launcher activity, the agreement dialog, the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends WithStubServer {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The preference file holding "is_service_agree". Tests write it with commit() before
     * launching, so the value is stored before the launcher reads it.
     */
    private static SharedPreferences flags() {
        return app().getSharedPreferences("sys_fmConfig", Context.MODE_PRIVATE);
    }

    /**
     * Resolves the launch intent to the manifest's launcher activity and runs it through setup(),
     * so its lifecycle up to resumed has run when this returns.
     */
    private static Activity launchApp() throws Exception {
        return StartApp.launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /**
     * Idling after the click runs the work the click posts to the main looper, such as a dialog
     * change or an activity start, before the caller asserts.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartAgreeOpensMainScreenWithFiveTabs() throws Exception {
        Activity welcome = launchApp();
        // With the flag unset, the launcher opens the agreement dialog during setup, so it is
        // already the latest dialog without any idling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议和隐私政策",
                ((TextView) dialog.findViewById(R.id.dialog_alert_confirm_title)).getText().toString());

        click(dialog, R.id.dialog_alert_confirm_right_button);

        // Agreeing stores the flag, so a later start skips the dialog as the next test shows, and
        // finishes the launcher.
        assertTrue(flags().getBoolean("is_service_agree", false));
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(app()).getNextStartedActivity();
        // The intent the launcher recorded is launched by hand; the cast fails if it resolves to
        // anything but MainActivity.
        MainActivity main = (MainActivity) StartApp.launch(next);
        ViewPager pager = main.findViewById(R.id.activity_main_viewpager);
        // Five pages, with the first page and its home tab selected at start.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        MainTabView tabs = main.findViewById(R.id.main_tab_view);
        assertEquals(5, tabs.getChildCount());
        assertTrue(main.findViewById(R.id.main_tab_view_home_page).isSelected());

        // A tab tap turns the pager to that page and marks the tab; each page's fragment shows.
        for (int page = 1; page < 5; page++) {
            // The tab view's child index equals the page index here, so tab 1 turns the pager to
            // page 1, and so on up to 4.
            tabs.getChildAt(page).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(page).isSelected());
            assertFalse(tabs.getChildAt(0).isSelected());
            // This only passes if getItem returns the fragment the pager already holds rather than
            // a new, unattached one.
            assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(page).isResumed());
        }
    }

    @Test
    public void laterStartOpensMainScreenAfterTheDelayWithoutDialog() throws Exception {
        flags().edit().putBoolean("is_service_agree", true).commit();
        Activity welcome = launchApp();
        assertNull(ShadowDialog.getLatestDialog());
        // The start is delayed: nothing is started after 400 ms, yet 100 ms more (500 ms in all)
        // brings MainActivity, so the delay lies above 400 ms and at most 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(app()).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void refusingTwiceLeavesTheAppAndKeepsTheFlagUnset() throws Exception {
        Activity welcome = launchApp();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The left button refuses in the first state and becomes the exit button after the first
        // refusal.
        click(dialog, R.id.dialog_alert_confirm_left_button);
        // The first refusal only explains; the dialog stays with an exit button.
        assertTrue(dialog.isShowing());
        assertFalse(welcome.isFinishing());
        assertEquals("温馨提示",
                ((TextView) dialog.findViewById(R.id.dialog_alert_confirm_title)).getText().toString());
        assertEquals("退出应用",
                ((TextView) dialog.findViewById(R.id.dialog_alert_confirm_left_button)).getText().toString());

        // The second click on the same button exits: the launcher finishes, the flag stays unset
        // and no further activity is started.
        click(dialog, R.id.dialog_alert_confirm_left_button);
        assertTrue(welcome.isFinishing());
        assertFalse(flags().getBoolean("is_service_agree", false));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void navigatorOpensTheAskedTabAndBackLeavesTheAppThroughTheExitDialog() throws Exception {
        flags().edit().putBoolean("is_service_agree", true).commit();
        // KEY_INDEX 2 asks the main screen to open on its third page.
        Intent intent = new Intent(app(), MainActivity.class).putExtra("KEY_INDEX", 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.activity_main_viewpager);
        assertEquals(2, pager.getCurrentItem());

        // The AI page has no web history to go back in, so Back asks whether to leave.
        main.onBackPressed();
        // Back on this page opens the exit dialog instead of finishing at once.
        Dialog exitDialog = ShadowDialog.getLatestDialog();
        assertTrue(exitDialog.isShowing());
        click(exitDialog, R.id.dialog_exit_bottom_exit_app);

        // The exit button does not finish directly. It starts an intent carrying appExit true, and
        // the test delivers that intent back through newIntent, whose handling finishes the
        // activity.
        Intent exit = shadowOf(app()).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("appExit", false));
        controller.newIntent(exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeSwitchShowsTheInjectedAiHomePage() throws Exception {
        flags().edit().putBoolean("is_service_agree", true).commit();
        MainActivity main = (MainActivity) StartApp.launch(new Intent(app(), MainActivity.class));
        TextView switchTitle = main.findViewById(R.id.switch_title);
        // The switch title shows one mode's label at start and swaps to the other after the tap.
        assertEquals("AI模式", switchTitle.getText().toString());

        main.findViewById(R.id.switch_fragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the switch sets the application-wide agreedState to true and puts the AI home
        // fragment at page 0.
        assertTrue(MainApplication.agreedState.getValue());
        assertEquals("故事模式", switchTitle.getText().toString());
        ViewPager pager = main.findViewById(R.id.activity_main_viewpager);
        Fragment home = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(home instanceof AIHomePageFragment);
        // Injected through MainActivity's subcomponent when the fragment was created.
        assertNotNull(((AIHomePageFragment) home).homeViewModel);
        // agreedState is static on MainApplication, so it is set back to false to keep later tests
        // from starting in AI mode.
        MainApplication.agreedState.setValue(false);
    }

    @Test
    public void ratingOpensTheAppStoreOrSaysThereIsNone() {
        MainApplication.getInstance().startEvaluation();
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals("market://details?id=com.tortemex.pandastory", market.getDataString());

        // With checkActivities on, startActivity throws when no activity resolves the intent, as
        // on a phone with no store. openAppStoreListing then starts nothing and shows a toast
        // instead.
        shadowOf(app()).checkActivities(true);
        MainApplication.getInstance().openAppStoreListing();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("手机上没有应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAppSharesToTheChosenTarget() throws Exception {
        flags().edit().putBoolean("is_service_agree", true).commit();
        MainActivity main = (MainActivity) StartApp.launch(new Intent(app(), MainActivity.class));
        // shareApp shows the share sheet as a DialogFragment tagged "ShareFragment"; idling lets
        // the fragment transaction commit so the tag lookup finds it.
        main.shareApp();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ShareFragment");
        sheet.getDialog().findViewById(R.id.share_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the WeChat target ends in the share-success toast.
        assertEquals(app().getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementLinksOpenTheAgreementPages() throws Exception {
        launchApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.activity_service_phone_agree);
        Spanned spanned = (Spanned) text.getText();
        // 《网络服务协议》 starts at 30, 《个人信息保护政策》 at 39.
        spanned.getSpans(31, 31, ClickableSpan.class)[0].onClick(text);
        Intent terms = shadowOf(app()).getNextStartedActivity();
        assertEquals(InformationAgreementActivity.class.getName(), terms.getComponent().getClassName());
        // The two links open the same agreement screen and differ only in the agreement_type
        // extra.
        assertEquals("xmtt_nsp", terms.getStringExtra("agreement_type"));
        spanned.getSpans(40, 40, ClickableSpan.class)[0].onClick(text);
        assertEquals("xmtt_agreement", shadowOf(app()).getNextStartedActivity().getStringExtra("agreement_type"));
    }
}
