/*
 * Tests the home tab four ways: the whole fragment against the server, the category row binder
 * given only two banners, the view model's error path over a PandaApi whose every call fails, and
 * BannerUtils' routing of a banner click by redirect type. waitFor and startHome are
 * package-visible statics, and CategoryTest borrows waitFor. NO_CLICKS supplies the click
 * processor that the binder and view model need wherever the clicks themselves are not under test.
 */
package com.tortemex.pandastory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.category.CategoryActivity;
import com.tortemex.pandastory.databinding.FragmentHomePageLayoutBinding;
import com.tortemex.pandastory.fragment.homepage.data.ProgramBanner;
import com.tortemex.pandastory.fragment.homepage.ui.HomePageBindings;
import com.tortemex.pandastory.fragment.homepage.ui.HomePageFragment;
import com.tortemex.pandastory.model.Banner;
import com.tortemex.pandastory.program.ProgramActivity;
import com.tortemex.pandastory.util.BannerUtils;
import com.tortemex.pandastory.view.RoundedImageView;
import com.tortemex.pandastory.fragment.homepage.data.Program;
import android.widget.LinearLayout;
import android.widget.TextView;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import com.lansavel.pandatv.network.PandaApi;
import com.tortemex.pandastory.fragment.homepage.repository.ProgramContentRepositoryImp;
import com.tortemex.pandastory.fragment.homepage.viewmodels.HomePageViewModel;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;


/** The home tab against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends WithStubServer {
    /**
     * Both callbacks do nothing: these tests check what is shown, not what a click does.
     */
    private static final HomePageViewModel.HomePageItemProcessor NO_CLICKS = new HomePageViewModel.HomePageItemProcessor() {
        @Override public void onBannerClick(Banner banner, RoundedImageView view) { }
        @Override public void onProgramBannerClick(ProgramBanner programBanner) { }
    };

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each sleep, so one already true returns at once; every
        // round idles the main looper so posted results land.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so running out of rounds fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    static FragmentHomePageLayoutBinding startHome(AppCompatActivity activity) {
        HomePageFragment fragment = HomePageFragment.newInstance();
        // commitNow adds the fragment at once, so its view exists when the binding is read.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // DataBindingUtil returns the binding already attached to the fragment's root view.
        return DataBindingUtil.getBinding(fragment.requireView());
    }

    @Test
    public void homeTabShowsBannersProgramBannersAndBothListsAndPages() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentHomePageLayoutBinding b = startHome(activity);
        // 13 best programs (two pages of 10) and 23 hot ones (three pages): the lists page on.
        waitFor(() -> b.recyclerViewBestProgramList.getAdapter().getItemCount() == 1 + 13
                && b.recyclerViewHotProgramList.getAdapter().getItemCount() == 1 + 23 + 1);
        // Three banners of source type 2, wrapped as [last, 1, 2, 3, first].
        ViewPager pager = b.viewBestHomePageBanner.viewPager;
        assertEquals(View.VISIBLE, b.viewBestHomePageBanner.getRoot().getVisibility());
        // Three banners plus the two wrap copies make 5.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, b.categoryList.getRoot().getVisibility());
        assertEquals("国学早读", b.categoryList.category1.title.getText().toString());
        assertEquals("全部分类", b.categoryList.category4.title.getText().toString());

        // The fourth program banner has source type "6": it opens the categories.
        b.categoryList.category4.getRoot().performClick();
        // getNextStartedActivity takes the intent off the queue, so a later call sees only newer
        // starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fewerThanFourProgramBannersFillOnlyTheirSlots() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout row = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.category_list, null);
        // Only two banners are given, so only the first two of the four slots get one.
        HomePageBindings.bindCategoryList(row, Arrays.asList(new ProgramBanner(null, "101", null, "国学早读", "4"),
                new ProgramBanner(null, "102", null, "全部分类", "6")), NO_CLICKS);
        assertEquals(View.VISIBLE, row.getVisibility());
        TextView second = row.findViewById(R.id.category2).findViewById(R.id.title);
        TextView third = row.findViewById(R.id.category3).findViewById(R.id.title);
        assertEquals("全部分类", second.getText().toString());
        // An unused slot keeps an empty title.
        assertEquals("", third.getText().toString());
    }

    @Test
    public void failedProgramBannerAnswerTurnsOnTheErrorFlagWithItsReason() throws Exception {
        // Every call of this PandaApi fails with HTTP 500.
        PandaApi api = (PandaApi) Proxy.newProxyInstance(PandaApi.class.getClassLoader(), new Class<?>[]{PandaApi.class},
                (proxy, method, args) -> { throw new HttpException(Response.error(500, ResponseBody.create(null, ""))); });
        // The view model is built directly over a repository using that API, with no fragment and
        // no server.
        HomePageViewModel model = new HomePageViewModel(new ProgramContentRepositoryImp(api),
                NO_CLICKS);
        model.loadCategories();
        // Loading going back to false marks the end of the call, so the flags read after it are
        // final.
        waitFor(() -> Boolean.FALSE.equals(model.getLoading().getValue()));
        assertEquals(Boolean.TRUE, model.getError().getValue());
        assertEquals(Boolean.FALSE, model.getSuccess().getValue());
        // The failure is reported through the message's info text, not as an exception.
        assertEquals("协议出错", model.getMessage().getValue().getInfo());
    }

    @Test
    public void bannerTargetFollowsItsRedirectType() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RoundedImageView image = new RoundedImageView(activity, null);
        Banner banner = new Banner();
        // Type "4" opens ProgramActivity with a Program made from the banner's ProgramBanner; the
        // id "101" becomes the Integer 101.
        banner.setRedirectType("4");
        banner.setProgramBanner(new ProgramBanner(null, "101", null, "小熊的奇妙旅行", "4"));
        BannerUtils.BannerActions.onBannerClick(banner, activity, image);
        Intent program = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramActivity.class.getName(), program.getComponent().getClassName());
        assertEquals(Integer.valueOf(101), ((Program) program.getParcelableExtra("program")).getId());

        banner.setRedirectType("2");
        // Type "2" passes the redirect id on as the STORY_ID_KEY extra.
        banner.setRedirectId("s3");
        BannerUtils.BannerActions.onBannerClick(banner, activity, image);
        assertEquals("s3", shadowOf(activity).getNextStartedActivity().getStringExtra("STORY_ID_KEY"));

        // Type "1" switches MainActivity's tab; from any other screen it does nothing.
        banner.setRedirectType("1");
        BannerUtils.BannerActions.onBannerClick(banner, activity, image);
        // The host is a plain AppCompatActivity, not MainActivity, so type "1" starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
