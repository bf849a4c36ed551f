/*
 * Robolectric tests that call the StoryService created by ApiClient.Factory and block on its
 * suspend functions with runBlocking. They check that signed requests succeed while a hand-signed
 * request with a wrong secret comes back as status 1001. They check that the popular-channel
 * PagingSource returns no next key once a page reaches the total. They check that liking a story
 * without a user opens the login page, and that with a user it is sent once. waitFor pumps the
 * main looper so LiveData and posted work can run between steps.
 */
package com.tortemex.pandastory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagingSource;

import com.tortemex.pandastory.aistory.account.LoginUserViewModel;
import com.tortemex.pandastory.aistory.account.UserInfo;
import com.tortemex.pandastory.aistory.infrastructure.ListCountResponse;
import com.tortemex.pandastory.aistory.infrastructure.network.ApiClient;
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;
import com.tortemex.pandastory.aistory.top.home.channels.data.PopularChannelRepo;
import com.tortemex.pandastory.aistory.top.home.channels.data.ResultItem;
import com.tortemex.pandastory.aistory.top.home.channels.data.Story;
import com.tortemex.pandastory.aistory.top.home.channels.data.StoryResultItem;
import com.tortemex.pandastory.aistory.utils.ActivityHelper;
import com.tortemex.pandastory.aistory.utils.RequestUtils;
import com.tortemex.pandastory.webview.NativeWebViewActivity;
import com.tortemex.pandastory.webview.jsbridge.AIStoryWebViewKtKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The rules the AI story home rests on: the request signature, the paging end, liking. */
@RunWith(RobolectricTestRunner.class)
public class AiRulesTest extends WithStubServer {
    /**
     * Creates a new service proxy on every call.
     */
    static StoryService api() {
        return ApiClient.Factory.create(StoryService.class);
    }

    static ListCountResponse<Story> listStory(Map<String, String> params) throws Exception {
        // Java cannot call a suspend function directly. runBlocking passes its continuation to the
        // lambda and blocks until listStory completes.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> api().listStory(params, cont));
    }

    /**
     * Runs up to 200 rounds of idling the main looper and sleeping 25ms, about 5 seconds. It does
     * not fail on timeout, so callers assert afterwards. With a condition that is always false it
     * simply lets pending work settle for the full time.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fetches a single page of 20 stories as the given user, so isLike reflects that user. A story
     * missing from this first page causes an AssertionError.
     */
    static Story story(int id, String userId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("perPage", "20");
        params.put("userId", userId);
        for (Story s : listStory(params).getData().getList()) if (s.getId() == id) return s;
        throw new AssertionError("no story " + id);
    }

    @Test
    public void signedRequestsPassAndABadlySignedOneIsRefused() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("sortType", "1");
        ListCountResponse<Story> list = listStory(params);
        assertTrue(list.getMsg(), list.isSuccess());
        // 22 is the story total the paging and channel tests also depend on.
        assertEquals(22, (int) list.getData().getTotal());

        // Same header form, signed with another secret: the server answers 401, which
        // ApiClient.ErrorInterceptor turns into status 1001 (CODE_UNAUTHORIZED).
        String date = RequestUtils.Companion.getGmtDateString();
        // The signed string has the same form as the real header, "x-date: <date>\nGET <path>
        // HTTP/1.1". It is signed with HMAC-SHA256 under a wrong key and then Base64-encoded.
        String sig = Base64.getEncoder().encodeToString(RequestUtils.Companion.hmacSha256("not-the-secret",
                "x-date: " + date + "\nGET /api/story/listStory HTTP/1.1"));
        // Built by hand so that the header carries the forged signature. The client gets only
        // ErrorInterceptor added, which rewrites the 401 into a JSON body.
        Request bad = new Request.Builder().url(RuntimeEnvironment.getApplication().getString(R.string.s_base_url) + "api/story/listStory")
                .header("x-date", date)
                .header("Authorization", "hmac username=\"" + RuntimeEnvironment.getApplication().getString(R.string.app_id)
                        + "\", algorithm=\"hmac-sha256\", headers=\"x-date request-line\", signature=\"" + sig + "\"")
                .build();
        // try-with-resources closes the response and its body.
        try (Response r = new OkHttpClient.Builder().addInterceptor(new ApiClient.ErrorInterceptor()).build().newCall(bad).execute()) {
            JSONObject body = new JSONObject(r.body().string());
            assertEquals(1001, body.getInt("status"));
            assertEquals("signature mismatch", body.getString("msg"));
        }
    }

    @Test
    public void pagingStopsAfterThePageThatReachesTheTotal() throws Exception {
        // A page size of 4 makes the 22 stories span six pages.
        PopularChannelRepo repo = new PopularChannelRepo(api(), 4);
        // repo.new is Java's syntax for constructing an inner class bound to that repo.
        PagingSource<Integer, ResultItem> source = repo.new StoryChannelDataSource(api(), 4, repo.createQueryParams());
        // A null key loads the first page, which reports key 2 as the next page.
        PagingSource.LoadResult.Page<Integer, ResultItem> first = load(source, null);
        assertEquals(4, first.getData().size());
        assertEquals(Integer.valueOf(2), first.getNextKey());
        // 22 public, finished stories: the sixth page holds the last two and ends the paging.
        PagingSource.LoadResult.Page<Integer, ResultItem> last = load(source, 6);
        assertEquals(2, last.getData().size());
        assertNull(last.getNextKey());
        // Most liked first.
        assertEquals(10, ((StoryResultItem) first.getData().get(0)).getStory().getId());
    }

    /**
     * The cast throws ClassCastException if load returned an Error result instead of a Page.
     */
    @SuppressWarnings("unchecked")
    static PagingSource.LoadResult.Page<Integer, ResultItem> load(PagingSource<Integer, ResultItem> source, Integer key) throws Exception {
        // A refresh load with the given key, a load size of 4 and no placeholders.
        return (PagingSource.LoadResult.Page<Integer, ResultItem>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> source.load(new PagingSource.LoadParams.Refresh<>(key, 4, false), cont));
    }

    @Test
    public void aLikeCountsOnceAndWithoutAUserOpensTheLogin() throws Exception {
        // A real activity that likeStory can use to start the login page.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The application acts as the ViewModelStoreOwner, so this is the same LoginUserViewModel
        // instance the app code uses.
        LoginUserViewModel users = new ViewModelProvider(MainApplication.getAppContext()).get(LoginUserViewModel.class);
        AtomicInteger liked = new AtomicInteger();

        // Clears the user, then lets the save settle before liking.
        users.saveUserInfo(null);
        waitFor(() -> false);
        StoryResultItem item = new StoryResultItem(story(5, "empty_userId"));
        ActivityHelper.Companion.likeStory(item, activity, api(), () -> { liked.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        // With no user, likeStory starts the login page instead of sending a like.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeWebViewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(AIStoryWebViewKtKt.Login_URL, login.getStringExtra("url"));

        UserInfo user = new UserInfo();
        user.setUserId("ai-rules-user");
        user.setToken("tok-ai-rules");
        users.saveUserInfo(user);
        // Waits until the saved user reaches the LiveData that likeStory reads.
        waitFor(() -> users.getUserInfoLiveData().getValue() != null);
        StoryResultItem mine = new StoryResultItem(story(5, "ai-rules-user"));
        assertEquals(0, mine.getStory().isLike());
        Runnable like = () -> ActivityHelper.Companion.likeStory(mine, activity, api(), () -> {
            liked.incrementAndGet();
            // The callback marks the story as liked, so the second run sees it as already liked.
            mine.getStory().setLike(1); // as the channel fragments do
            return kotlin.Unit.INSTANCE;
        });
        like.run();
        waitFor(() -> liked.get() == 1);
        assertEquals(1, liked.get());
        // A story that is already liked is skipped, so the callback count stays at 1.
        like.run(); // already liked: nothing is sent
        waitFor(() -> false);
        assertEquals(1, liked.get());
        Story after = story(5, "ai-rules-user");
        assertEquals(1, after.isLike());
        // The server shows the story liked by this user, with 2 likes after this test's single
        // like.
        assertEquals(2, after.getLikes());
    }
}
