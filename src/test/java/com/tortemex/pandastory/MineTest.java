package com.tortemex.pandastory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.activity.BindingPhoneActivity;
import com.tortemex.pandastory.activity.FollowWeChatActivity;
import com.tortemex.pandastory.activity.MainActivity;
import com.tortemex.pandastory.activity.WebViewActivity;
import com.tortemex.pandastory.activity.X5WebViewActivity;
import com.tortemex.pandastory.feedback.FeedbackActivity;
import com.tortemex.pandastory.fragment.OwnerFragment;
import com.tortemex.pandastory.minemessage.MineMessageActivity;
import com.tortemex.pandastory.model.User;
import com.tortemex.pandastory.serviceagreement.InformationAgreementActivity;
import com.tortemex.pandastory.util.ApiRequests;
import com.tortemex.pandastory.util.PreferenceHelper;
import com.tortemex.pandastory.util.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The Mine tab against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The same server setUp starts, queried directly over HTTP.
     */
    private static final String BASE = "http://127.0.0.1:18923/";
    private StubServer server;
    private MainActivity host;
    private OwnerFragment owner;

    /** The host's SMS inbox: what SmsCodeWatcher reads from content://sms/. */
    public static class SmsInbox extends ContentProvider {
        /**
         * Built in onCreate, which runs when setUp registers the provider, so every test starts
         * with an empty inbox.
         */
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            // A null path makes SQLiteDatabase.create open an in-memory database.
            db = SQLiteDatabase.create(null);
            // read defaults to 0, so every inserted message starts unread.
            db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER, body TEXT, read INTEGER DEFAULT 0)");
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored: any path under the authority queries the one table.
            return db.query("sms", projection, selection, args, null, null, order);
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert("sms", null, values);
            getContext().getContentResolver().notifyChange(Uri.parse("content://sms/" + id), null);
            return Uri.parse("content://sms/" + id);
        }

        /**
         * Nothing besides query and insert is used here, so these return empty values.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(18923);
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        // The app's main screen, then its Mine tab.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) host.findViewById(R.id.main_tab_view)).getChildAt(4).performClick();
        // Idling lets the tab switch finish and the fragment resume before it is looked up.
        ShadowLooper.idleMainLooper();
        // The isResumed assertion below proves the fragment taken from the adapter is the one on
        // screen.
        owner = (OwnerFragment) ((FragmentPagerAdapter) ((ViewPager) host.findViewById(R.id.activity_main_viewpager)).getAdapter()).getItem(4);
        assertTrue(owner.isResumed());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Same polling as HomeTest's waitFor: check, then sleep 25 ms and idle, up to 200 rounds,
        // then a failing assertion.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private View view(int id) {
        // Looks only inside the fragment's own view, not the whole activity.
        return owner.requireView().findViewById(id);
    }

    private Intent nextStarted(Activity from) {
        // Takes the intent off the queue, so each call sees only starts that came after the last
        // one.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Ticks the terms, taps WeChat login and waits until the tab shows the user. */
    private User loginFromMineTab() throws Exception {
        // The terms box is ticked before the login button is tapped.
        view(R.id.allow_terms).performClick();
        view(R.id.owner_login_by_wechat).performClick();
        // Waits for both the session and the shown user name, since the name appears only after
        // the session exists.
        await(() -> UserSession.isLoggedIn() && view(R.id.owner_login_userName).getVisibility() == View.VISIBLE);
        return UserSession.getUser();
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // Login registers the WeChat user first, logs the same user in the second time; asks for a phone; logout.
    @Test
    public void wechatLoginRegistersThenLogsInAndLogoutClears() throws Exception {
        User first = loginFromMineTab();
        // The ids are the ones the server gives the first registration.
        assertEquals("G100001", first.getIfengGuid());
        assertEquals("U10001", first.getUserId());
        assertEquals(first.getNickName(), ((TextView) view(R.id.owner_login_userName)).getText().toString());
        // After logging in, the tab opens the phone binding screen.
        assertEquals(BindingPhoneActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        View badge = view(R.id.tv_owner_msg_num);
        // The unread count is fetched after login, so the badge shows later.
        await(() -> badge.getVisibility() == View.VISIBLE);

        view(R.id.owner_logout).performClick();
        // Logout clears the session at once, brings back the login button and hides the badge.
        assertFalse(UserSession.isLoggedIn());
        assertEquals(View.VISIBLE, view(R.id.owner_login_by_wechat).getVisibility());
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // The account is bound now, so this login takes the passport's login branch (a second
        // registration would be refused): same guid, same user.
        User second = loginFromMineTab();
        assertEquals("G100001", second.getIfengGuid());
        assertEquals("U10001", second.getUserId());
        // The new session asks for its unread count again.
        await(() -> badge.getVisibility() == View.VISIBLE);
    }

    // The SMS code (signed request) binds the phone; a wrong code is refused.
    @Test
    public void bindPhoneWithSmsCode() throws Exception {
        loginFromMineTab();
        // Built from the intent the login started, so it gets the same extras.
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class, nextStarted(host)).setup().get();
        EditText phone = bind.findViewById(R.id.binding_phone_input);
        EditText code = bind.findViewById(R.id.binding_phone_verify_code_edit);
        phone.setText("13800138000");
        bind.findViewById(R.id.binding_phone_verify_code_btn).performClick();
        // The code button is disabled as soon as it is tapped.
        assertFalse(bind.findViewById(R.id.binding_phone_verify_code_btn).isEnabled());
        AtomicReference<String> sent = new AtomicReference<>();
        await(() -> {
            // Until the server has recorded a code for the phone the request fails, and the
            // exception makes the poll try again.
            try { sent.set(new JSONObject(get(BASE + "sms/last?phone=13800138000")).getString("code")); } catch (Exception e) { return false; }
            return true;
        });

        // Picks a code that cannot equal the one sent, so the server must refuse it.
        code.setText(sent.get().equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.binding_phone_submit_btn).performClick();
        // A wrong code only shows a toast; the screen stays open.
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.verify_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        // The SMS arrives in the inbox; the code is filled in from it.
        ContentValues sms = new ContentValues();
        sms.put("date", System.currentTimeMillis());
        sms.put("body", "【熊猫天天】您的验证码是" + sent.get() + "，5分钟内有效。");
        // The provider's change notice makes the app read the new message and put its code in the
        // field.
        bind.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        await(() -> sent.get().equals(code.getText().toString()));

        bind.findViewById(R.id.binding_phone_submit_btn).performClick();
        // With the right code the binding succeeds and the screen closes.
        await(bind::isFinishing);
        assertEquals("13800138000", UserSession.getUser().getMobile());
        // A bound phone also turns on the user's real-name flag.
        assertTrue(UserSession.getUser().isRealName());
    }

    // The badge shows the unread messages; the messages screen lists them.
    @Test
    public void unreadBadgeAndMessages() throws Exception {
        loginFromMineTab();
        TextView badge = (TextView) view(R.id.tv_owner_msg_num);
        await(() -> badge.getVisibility() == View.VISIBLE);
        // The server's own count of the user's messages on page 1 is the expected badge number.
        int total = new JSONObject(get(BASE + "xm/msgList?uid=" + UserSession.getUser().getUid() + "&page=1")).getJSONObject("data").getInt("count");
        assertEquals(String.valueOf(total), badge.getText().toString());

        view(R.id.owner_message_icon_parent).performClick();
        // Opening the messages hides the badge and stores the total as the count already read.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        assertEquals(total, PreferenceHelper.getInt(OwnerFragment.READ_MSG_COUNT_KEY));
        Intent open = nextStarted(host);
        assertEquals(MineMessageActivity.class.getName(), open.getComponent().getClassName());

        MineMessageActivity messages = Robolectric.buildActivity(MineMessageActivity.class, open).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_mien_msg);
        // Waits until every message is listed and at least one row is laid out, so row 0 can be
        // checked.
        await(() -> list.getAdapter().getItemCount() == total && list.getChildCount() > 0);
        // The screen lays the rows out below its title bar, where they show.
        TextView first = list.getChildAt(0).findViewById(R.id.adapter_message_content);
        assertTrue(first.getGlobalVisibleRect(new Rect()));
        assertFalse(first.getText().toString().isEmpty());
    }

    // The badge counts only what came after the messages already read.
    @Test
    public void badgeCountsOnlyMessagesNotYetRead() throws Exception {
        // Two messages are marked read before logging in.
        PreferenceHelper.putInt(OwnerFragment.READ_MSG_COUNT_KEY, 2);
        loginFromMineTab();
        TextView badge = (TextView) view(R.id.tv_owner_msg_num);
        await(() -> badge.getVisibility() == View.VISIBLE);
        int total = new JSONObject(get(BASE + "xm/msgList?uid=" + UserSession.getUser().getUid() + "&page=1")).getJSONObject("data").getInt("count");
        // The badge subtracts the stored read count; with 5 messages on the server it would read
        // 3.
        assertEquals(String.valueOf(total - 2), badge.getText().toString());
    }

    // The verify-code request is signed: upper(md5(sorted "k=v&" pairs + app secret)).
    @Test
    public void verifyCodeRequestIsSigned() throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        // The request is built here and also sent: reply is filled by its callback, "error" on
        // failure.
        com.tortemex.pandastory.model.http.Request request = ApiRequests.requestVerifyCode(reply::set, e -> reply.set("error"), "13900139000", 1, "sign-test");
        // A TreeMap keeps the keys sorted, the order the signature is computed in.
        Map<String, String> form = new TreeMap<>();
        for (String kv : new String(request.getBody(), StandardCharsets.UTF_8).split("&")) {
            // A limit of 2 splits only at the first '=', so a value holding '=' stays whole.
            String[] p = kv.split("=", 2);
            form.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
        }
        // The sign field is taken out because it is not part of the signed text.
        String sign = form.remove("sign");
        StringBuilder text = new StringBuilder();
        // Every pair, the last one included, ends in '&' before the secret is appended: {a=1, b=2}
        // gives "a=1&b=2&" followed by the secret.
        form.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        text.append(RuntimeEnvironment.getApplication().getString(R.string.app_secret));
        StringBuilder hex = new StringBuilder();
        // Two uppercase hex digits per digest byte, 32 characters in all.
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
        assertEquals(hex.toString(), sign);
        await(() -> reply.get() != null);
        // Code 0 in the reply means the server accepted the signed request.
        assertEquals(0, new JSONObject(reply.get()).getInt("code"));
    }

    private String loadedUrl(Intent intent) {
        Class<?> target;
        try { target = Class.forName(intent.getComponent().getClassName()); } catch (ClassNotFoundException e) { throw new AssertionError(e); }
        Activity page = Robolectric.buildActivity(target.asSubclass(Activity.class), intent).setup().get();
        // The agreement screen passes its intent on and closes itself, so the URL is read from the
        // screen it started.
        if (page instanceof InformationAgreementActivity) {
            assertTrue(page.isFinishing());
            return loadedUrl(shadowOf(page).getNextStartedActivity());
        }
        // X5WebViewActivity holds its web view under a different id from the other pages.
        int id = page instanceof X5WebViewActivity ? R.id.activity_web_view_x5 : R.id.webView;
        // a title bar of normal height, with the page below it (the host's web engine draws the page)
        assertTrue(page.findViewById(R.id.title_bar).getHeight() < page.getWindow().getDecorView().getHeight() / 4);
        return shadowOf((WebView) page.findViewById(id)).getLastLoadedUrl();
    }

    private String clickAndLoad(int itemId) {
        view(itemId).performClick();
        // Some items start their page from the application context and others from the host
        // activity, so both queues are checked.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) intent = nextStarted(host);
        assertNotNull(intent);
        return loadedUrl(intent);
    }

    // Each web item of the tab loads its page.
    @Test
    public void webItemsLoadTheirPages() throws Exception {
        assertEquals("http://d.fm.storyhost.example/fm/read/fmd/api/xmtt_copyright.html", clickAndLoad(R.id.owner_right));
        assertEquals("http://d.fm.storyhost.example/fm/read/fmd/api/xmtt_contact.html", clickAndLoad(R.id.owner_contact));
        assertEquals("http://d.fm.storyhost.example/fm/read/fmd/api/xmtt_accountcancel.html", clickAndLoad(R.id.owner_safe_account));
        assertEquals("https://agreement.example/fm/read/fmd/api/XMNSP.html", clickAndLoad(R.id.owner_agreement));
        assertEquals("https://agreement.example/fm/read/fmd/api/xmtt_agreement.html", clickAndLoad(R.id.owner_privacy_policy));
        assertEquals("https://agreement.example/fm/read/fmd/api/xmtt_agreement.html?ac=xmtt_child_nsp", clickAndLoad(R.id.owner_children_privacy_policy));

        loginFromMineTab();
        // Takes the phone binding intent off the queue so the next one taken is the web page's.
        nextStarted(host); // the phone binding it asks for
        // The account-cancel page is checked only after logging in.
        assertEquals("https://m.mobilehost.example/fmmobile/page/logoutForApp.html?type=panda", clickAndLoad(R.id.owner_account_cancel));

        view(R.id.owner_follow_icon_parent).performClick();
        FollowWeChatActivity follow = Robolectric.buildActivity(FollowWeChatActivity.class, nextStarted(host)).setup().get();
        TextView link = follow.findViewById(R.id.follow_we_chat_link);
        // The link has to be on screen, not just present in the layout.
        assertTrue(link.getGlobalVisibleRect(new Rect()));
        link.performClick();
        // The page loaded is the address the link shows as its text.
        assertEquals(link.getText().toString(), loadedUrl(shadowOf(follow).getNextStartedActivity()));
        assertNotEquals("", link.getText().toString());
    }

    // Feedback with text reaches the server; an empty one is refused before any request.
    @Test
    public void feedbackIsSentAndEmptyRefused() throws Exception {
        view(R.id.owner_feedback_icon_parent).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        assertTrue(feedback.findViewById(R.id.et_issue).getGlobalVisibleRect(new Rect()));
        assertTrue(feedback.findViewById(R.id.submit).getGlobalVisibleRect(new Rect()));

        feedback.findViewById(R.id.submit).performClick();
        // An empty submit shows a toast and sends nothing; the screen stays open.
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_issue)).setText("播放列表能否按时间排序？");
        feedback.findViewById(R.id.submit).performClick();
        // A feedback text that reaches the server closes the screen and shows the success text.
        await(feedback::isFinishing);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
    }

    // An account the passport does not know goes to registration; a refused registration
    // hands the server's own text on (STATE_MESSAGE) and logs nobody in.
    @Test
    public void refusedRegistrationPassesTheServerMessageOn() throws Exception {
        User user = new User();
        // Only the type is set, so the login manager has no uid to log in with and goes to
        // registration.
        user.setType("weixin"); // no uid: not bound, and the passport refuses to register it
        java.util.List<String> states = new java.util.ArrayList<>();
        com.tortemex.pandastory.util.LoginManager login = com.tortemex.pandastory.util.LoginManager.create();
        login.setListener(new com.tortemex.pandastory.util.LoginManager.LoginListener() {
            @Override public void onMessage(int state, String message) { states.add(state + " " + message); }
            @Override public void onRealNameChecked(boolean checked) { states.add("realName"); }
        });
        login.login(user);
        // Exactly two messages are expected: the logging-in state and the refusal.
        await(() -> states.size() == 2);
        assertEquals(com.tortemex.pandastory.util.LoginManager.STATE_LOGINING + " " + RuntimeEnvironment.getApplication().getString(R.string.logining), states.get(0));
        // The server's refusal text is passed on as it came, with STATE_MESSAGE.
        assertEquals(com.tortemex.pandastory.util.LoginManager.STATE_MESSAGE + " 参数错误", states.get(1));
        // A refused registration leaves no session behind.
        assertFalse(UserSession.isLoggedIn());
    }
}
