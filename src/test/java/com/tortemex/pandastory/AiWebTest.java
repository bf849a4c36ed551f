/*
 * Drives MainActivity opened on its create tab and plays the web page's side of the JavaScript
 * bridge, calling H5CallBack with JSON actions and checking what the app does in answer. The steps
 * depend on their order: setUserInfo comes first because the GetUserInfo reply is checked for the
 * profile it stored, and jumpToTab comes last because it hands a new intent to the same activity.
 * waitFor, shared from AiTest, polls until each asynchronous effect shows.
 */
package com.tortemex.pandastory;

import static com.tortemex.pandastory.AiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.activity.MainActivity;
import com.tortemex.pandastory.aistory.account.CurrentUserStore;
import com.tortemex.pandastory.aistory.account.LoginUserViewModel;
import com.tortemex.pandastory.aistory.account.UserInfo;
import com.tortemex.pandastory.webview.jsbridge.AIStoryWebView;
import com.tortemex.pandastory.webview.jsbridge.AIStoryWebViewKtKt;
import com.tortemex.pandastory.webview.jsbridge.WebViewJavascriptBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** The AI create tab's web page and its bridge object, called as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class AiWebTest extends WithStubServer {
    @Test
    public void createTabBridgeKeepsTheUserAnswersItAndSwitchesTabs() throws Exception {
        // The view model comes from the provider scoped to the application, so the test and the
        // activity see one instance and the test can read its LiveData.
        LoginUserViewModel users = new ViewModelProvider(MainApplication.getAppContext()).get(LoginUserViewModel.class);
        // Clearing the user first means any nickname seen later can only come from the profile
        // fetched after setUserInfo.
        users.saveUserInfo(null); // no one signed in yet
        // "KEY_INDEX" 2 makes MainActivity open on the tab that holds the web view.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("KEY_INDEX", 2)).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.activity_main_viewpager);
        // The web view exists only once that tab's page is built, so the lookup below has to wait
        // for it.
        waitFor(() -> main.findViewById(R.id.webview) != null);
        AIStoryWebView web = main.findViewById(R.id.webview);
        // The URL is loaded after the view appears; without this wait the assertion could read
        // null.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(AIStoryWebViewKtKt.Create_URL, shadowOf(web).getLastLoadedUrl());
        // The page reaches the app through the object registered under this name, so calling it
        // here is what a page call does.
        WebViewJavascriptBridge bridge = (WebViewJavascriptBridge) shadowOf(web).getJavascriptInterface("IfengFMBridge");

        // The page signs in: the app fetches the user's profile and keeps it, with the page's token.
        bridge.H5CallBack("{\"action\":\"setUserInfo\",\"obj\":{\"userId\":\"u1001\",\"token\":\"tok-u1001\"}}");
        // Two conditions are needed because the LiveData gets a value before the profile request
        // has filled in the nickname.
        waitFor(() -> users.getUserInfoLiveData().getValue() != null && users.getUserInfoLiveData().getValue().getNickname() != null);
        UserInfo user = users.getUserInfoLiveData().getValue();
        assertEquals("小熊妈妈", user.getNickname());
        // The token is the one the page sent, not one taken from the fetched profile.
        assertEquals("tok-u1001", user.getToken());
        assertEquals("u1001", CurrentUserStore.Companion.getCurrentUser().getUserId());

        // The page asks for the user: answered through IfengFMBridgeH5.AppCallBack.
        bridge.H5CallBack("{\"action\":\"GetUserInfo\",\"obj\":{}}");
        // The app replies by loading a javascript: URL that calls the page's callback, so the last
        // loaded URL carries the answer.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:IfengFMBridgeH5.AppCallBack("));
        String answer = shadowOf(web).getLastLoadedUrl();
        // The reply itself is the assertion message, so a failure shows the whole text.
        assertTrue(answer, answer.contains("\"action\": \"GetUserInfo\"") && answer.contains("\"nickname\":\"小熊妈妈\"")
                && answer.contains("\"userId\":\"u1001\""));

        // jumpToTab: the main screen turns to the asked tab.
        bridge.H5CallBack("{\"action\":\"jumpToTab\",\"obj\":{\"tabId\":1}}");
        // jumpToTab does not turn the pager directly: it starts MainActivity again, and the test
        // waits for that intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent jump = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), jump.getComponent().getClassName());
        // Robolectric does not deliver the started intent by itself; newIntent passes it to the
        // running activity, which then turns its pager.
        controller.newIntent(jump);
        assertEquals(1, pager.getCurrentItem());
    }
}
