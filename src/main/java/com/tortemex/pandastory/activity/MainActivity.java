/*
 * Main screen: a pager of MainPagerAdapter's pages kept in step with a bottom tab view. Tapping a
 * tab pages the pager, and paging selects the tab and shows the story/AI switch only on the home
 * page. An intent may ask to leave, which stops playback and finishes, or to open a page; this is
 * handled both at creation and when the running activity gets a new intent. Back on the AI create
 * page is consumed while the adapter reports it enabled; otherwise an exit dialog offers
 * background play or leaving the app.
 */
package com.tortemex.pandastory.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.adapter.MainPagerAdapter;
import com.tortemex.pandastory.aistory.GlobalGetUserInfoViewModel;
import com.tortemex.pandastory.aistory.GlobalGetUserInfoViewModelFactory;
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;
import com.tortemex.pandastory.databinding.ActivityMainBinding;
import com.tortemex.pandastory.fragment.ShareFragment;
import com.tortemex.pandastory.mediaplayer.PlayController;
import com.tortemex.pandastory.model.ShareModel;
import com.tortemex.pandastory.util.ActivityNavigator;
import com.tortemex.pandastory.util.ShareHelper;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * The main screen: the five tabs of MainPagerAdapter in a pager under the bottom MainTabView.
 * Extras (ActivityNavigator): "KEY_INDEX" opens a tab, "appExit" leaves the app.
 */
public class MainActivity extends AppCompatActivity implements HasAndroidInjector {
    public static final String KEY_INDEX = "KEY_INDEX";
    public static final String EXTRA_APP_EXIT = "appExit";
    /**
     * Pager index of the AI create page; a second tap on it refreshes the page, and Back checks
     * it.
     */
    private static final int PAGE_AI_CREATE = 2;

    // Set by MainActivity_MembersInjector when AIStoryActivityLifecycleCallBack injects this
    // activity (during super.onCreate).
    @Inject
    DispatchingAndroidInjector<Object> dispatchingAndroidInjector;
    @Inject
    GlobalGetUserInfoViewModelFactory factory;
    @Inject
    @Named("staticAPI")
    StoryService storyApi;

    private ActivityMainBinding binding;
    private MainPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving here finishes before any view is built, so binding and adapter stay null for
        // this instance.
        if (getIntent().getBooleanExtra(EXTRA_APP_EXIT, false)) {
            exitApp();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding = ActivityMainBinding.inflateView(getLayoutInflater());
        setContentView(binding.getRoot());

        // The web pages fetch this view model with ViewModelProvider(application) and no factory,
        // so it is made here, in the application's store, with the injected factory.
        new ViewModelProvider(MainApplication.getInstance(), factory).get(GlobalGetUserInfoViewModel.class);

        adapter = new MainPagerAdapter(getSupportFragmentManager());
        binding.mainViewPager.setAdapter(adapter);
        binding.mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelectedTab(position);
            }
        });
        binding.mainTabView.getRoot().setOnTabSelectedListener(index -> {
            // Tapping the AI create tab while it is already showing refreshes that page before
            // re-selecting it.
            if (index == PAGE_AI_CREATE && binding.mainViewPager.getCurrentItem() == PAGE_AI_CREATE) {
                adapter.refreshAiCreateFragment();
            }
            setCurrentPage(index);
        });
        binding.switchFragment.setOnClickListener(v -> adapter.toggleAiHomePage());
        // The switch names the home page it leads to.
        MainApplication.agreedState.observe(this, showAi -> binding.switchTitle.setText(
                showAi ? R.string.story_mode : R.string.ai_mode));
        // A missing extra opens page 0. showSelectedTab is called directly because paging to the
        // page already shown, as 0 is at start, fires no page-selected event. An out-of-range
        // index is ignored by setCurrentPage but still goes to the tab view.
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        setCurrentPage(index);
        showSelectedTab(index);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Same leave request as in onCreate, here for an activity that is already running.
        if (intent.getBooleanExtra(EXTRA_APP_EXIT, false)) {
            exitApp();
            return;
        }
        // binding is null when this instance was created only to leave; a missing KEY_INDEX keeps
        // the current page.
        if (binding != null) {
            setCurrentPage(intent.getIntExtra(KEY_INDEX, binding.mainViewPager.getCurrentItem()));
        }
    }

    private void exitApp() {
        PlayController.stopPlayService();
        finish();
    }

    private void showSelectedTab(int position) {
        binding.mainTabView.getRoot().setSelectedTab(position);
        // The story / AI switch belongs to the home tab only.
        binding.switchFragment.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    public void setCurrentPage(int index) {
        // Indexes outside the adapter's pages are ignored; false turns off the scroll animation.
        if (index >= 0 && index < adapter.getCount()) {
            binding.mainViewPager.setCurrentItem(index, false);
        }
    }

    /** A home-page programme banner: the radio tab, on the given radio column. */
    public void showAudioItem(int index) {
        setCurrentPage(1);
        adapter.setRadioMode(index);
    }

    public void shareApp() {
        // The share sheet is added as a fragment without a container view; commitAllowingStateLoss
        // lets it be added even after the state has been saved.
        final ShareFragment fragment = new ShareFragment();
        fragment.setShareListener(target -> {
            ShareHelper shareHelper = ShareHelper.create();
            // The share sheet reports the result with its toasts.
            shareHelper.setPlatformActionListener(fragment);
            shareHelper.share(ShareModel.build(getString(R.string.share_text),
                    getString(R.string.share_content_app), getString(R.string.share_url_app),
                    getString(R.string.share_url_image)), target);
        });
        getSupportFragmentManager().beginTransaction().add(fragment, "ShareFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // On the AI create tab, Back first goes back in its web page.
        if (binding.mainViewPager.getCurrentItem() == PAGE_AI_CREATE && adapter.isAiCreateEnabled()) {
            return;
        }
        // Back never reaches super, so the activity is left only through one of the dialog's two
        // buttons.
        showExitDialog();
    }

    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTransparent);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_exit_layout, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        layout.findViewById(R.id.dialog_exit_bottom_background_play).setOnClickListener(v -> {
            dialog.dismiss();
            // Background play moves the whole task behind the others instead of finishing, so
            // playback can go on.
            moveTaskToBack(true);
        });
        layout.findViewById(R.id.dialog_exit_bottom_exit_app).setOnClickListener(v -> {
            dialog.dismiss();
            ActivityNavigator.exitApp();
        });
        dialog.show();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // The injector set during injection; it is null before this activity has been injected.
        return dispatchingAndroidInjector;
    }
}
