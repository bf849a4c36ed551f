/*
 * Wires the app's object graph through hand-written providers. builder() takes the Application,
 * build() creates the root component, and inject(MainApplication) gives the application a
 * dispatching injector that maps each activity class to a factory for its own subcomponent. Only
 * MainActivity's subcomponent adds the four fragment factories to its map, so those fragments are
 * resolved only through the injector MainActivity receives. The root holds the shared state: one
 * AppModule, plus channel repositories that are created lazily once per component and read by
 * every fragment subcomponent. StoryService is requested from AppModule afresh on each injection.
 */
package com.tortemex.pandastory.di;

import android.app.Application;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.MainApplication_MembersInjector;
import com.tortemex.pandastory.activity.MainActivity;
import com.tortemex.pandastory.activity.MainActivity_MembersInjector;
import com.tortemex.pandastory.activity.PlayerActivity;
import com.tortemex.pandastory.activity.PlayerActivity_MembersInjector;
import com.tortemex.pandastory.aistory.GlobalGetUserInfoViewModelFactory;
import com.tortemex.pandastory.aistory.aiHomepage.AIHomePageFragment;
import com.tortemex.pandastory.aistory.aiHomepage.AIHomePageFragment_MembersInjector;
import com.tortemex.pandastory.aistory.infrastructure.network.StoryService;
import com.tortemex.pandastory.aistory.top.home.HomeViewModel;
import com.tortemex.pandastory.aistory.top.home.channels.data.ChannelRepositoryFactory;
import com.tortemex.pandastory.aistory.top.home.channels.data.HotChannelRepositoryFactory;
import com.tortemex.pandastory.aistory.top.home.channels.data.LatestChannelRepositoryFactory;
import com.tortemex.pandastory.aistory.top.home.channels.data.NewestChannelRepo;
import com.tortemex.pandastory.aistory.top.home.channels.data.PopularChannelRepo;
import com.tortemex.pandastory.aistory.top.home.channels.data.WeeklyChannelRepo;
import com.tortemex.pandastory.aistory.top.home.channels.hot.HotChannelFragment;
import com.tortemex.pandastory.aistory.top.home.channels.hot.HotChannelFragmentMembersInjector;
import com.tortemex.pandastory.aistory.top.home.channels.hot.HotChannelViewModelFactory;
import com.tortemex.pandastory.aistory.top.home.channels.latest.LatestChannelFragment;
import com.tortemex.pandastory.aistory.top.home.channels.latest.LatestChannelFragmentMembersInjector;
import com.tortemex.pandastory.aistory.top.home.channels.latest.LatestChannelViewModelFactory;
import com.tortemex.pandastory.aistory.top.home.channels.sevendays.SevenDaysChaneViewModelFactory;
import com.tortemex.pandastory.di.AIHomePageFragmentModule.AIHomePageSubcomponent;
import com.tortemex.pandastory.di.FeedbackActivityModule.FeedbackSubcomponent;
import com.tortemex.pandastory.di.HotChannelFragmentModule.HotChannelSubcomponent;
import com.tortemex.pandastory.di.LatestChannelFragmentModule.LatestChannelSubcomponent;
import com.tortemex.pandastory.di.MainActivityModule2.MainSubcomponent;
import com.tortemex.pandastory.di.PlayerActivityModule.PlayerSubcomponent;
import com.tortemex.pandastory.di.SevenDaysRankFragmentModule.SevenDaysRankSubcomponent;
import com.tortemex.pandastory.category.CategoryActivity;
import com.tortemex.pandastory.feedback.FeedbackActivity;
import com.tortemex.pandastory.feedback.FeedbackActivity_MembersInjector;
import com.tortemex.pandastory.feedback.FeedbackViewModel;
import com.tortemex.pandastory.program.ProgramActivity;
import com.lansavel.ai.story.top.home.channels.sevendays.SevenDaysRankFragment;
import com.lansavel.ai.story.top.home.channels.sevendays.SevenDaysRankFragmentInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  // Entry point: call setApplication, then build, to get the root component.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder setApplication(Application appliaction) {
      // Rejects null at once with a NullPointerException, so that build sees either a real
      // Application or one that was never set.
      this.application = Preconditions.checkNotNull(appliaction);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if setApplication was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build call makes a new AppModule, so two built components share no repositories.
      return new AppComponentImpl(new AppModule(), application);
    }
  }

  // Root component. initialize fills its provider fields in the constructor, and the subcomponents
  // read these fields directly through the appComponentImpl reference they are given.
  private static final class AppComponentImpl implements AppComponent {
    private final AppModule appModule;

    /**
     * Self-reference captured by the anonymous providers in initialize, so that factories they
     * create point back to this component.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * These activity factory providers are not cached: every get returns a new factory bound to
     * this component.
     */
    private Provider<MainSubcomponent.Factory> mainSubcomponentFactoryProvider;

    private Provider<PlayerSubcomponent.Factory> playerSubcomponentFactoryProvider;

    private Provider<FeedbackSubcomponent.Factory> feedbackSubcomponentFactoryProvider;

    /**
     * Unscoped: each get calls AppModule.provideStaticApi again.
     */
    private Provider<StoryService> apiServiceProvider;

    /**
     * Supplies the page size from AppModule.provideDefaultPageSize, passed with the API service to
     * every repository factory.
     */
    private Provider<Integer> intProvider;

    /**
     * Wrapped in DoubleCheck, so each repository is built on the first get and that same instance
     * is returned to every later caller of this component.
     */
    private Provider<PopularChannelRepo> hotChannelRepositoryProvider;

    private Provider<NewestChannelRepo> latestChannelRepositoryProvider;

    private Provider<WeeklyChannelRepo> sevenDaysChannelRepositoryProvider;

    /**
     * appModule must be set before initialize runs, because the providers created there and later
     * injections read it.
     */
    private AppComponentImpl(AppModule appModuleParam, Application applicationParam) {
      this.appModule = appModuleParam;
      initialize(appModuleParam, applicationParam);
    }

    /**
     * Builds a new map and injector on every call. It has entries only for the activities and
     * none for fragments. PlayerActivity and FeedbackActivity receive this injector, so fragments
     * cannot be resolved through it. CategoryActivity and ProgramActivity ask to be injected but
     * have no injected members: their injector does nothing.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      // Factory for activities with nothing to inject: the resulting injector ignores its target.
      // CategoryActivity and ProgramActivity share it.
      Provider<AndroidInjector.Factory<Object>> noMembersFactoryProvider = () -> instance -> target -> { };
      // The map capacity of 5 matches the five class keys put into it. The string-keyed map is
      // empty, so lookups rely on the class entries alone.
      return DispatchingAndroidInjector_Factory.newInstance(MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(5).put(MainActivity.class, (Provider) mainSubcomponentFactoryProvider).put(PlayerActivity.class, (Provider) playerSubcomponentFactoryProvider).put(FeedbackActivity.class, (Provider) feedbackSubcomponentFactoryProvider).put(CategoryActivity.class, (Provider) noMembersFactoryProvider).put(ProgramActivity.class, (Provider) noMembersFactoryProvider).build(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * MainApplication's activity injector is the one that dispatches to the per-activity
     * subcomponents below.
     */
    private MainApplication injectMainApplication(MainApplication instance) {
      MainApplication_MembersInjector.injectActivityInjector(instance, dispatchingAndroidInjector());
      return instance;
    }

    /**
     * Order matters: apiServiceProvider and intProvider must be assigned before the repository
     * providers, because each repository factory's create captures the providers it is given at
     * that moment.
     */
    private void initialize(final AppModule appModuleParam,
        final Application applicationParam) {
      this.mainSubcomponentFactoryProvider = new Provider<MainSubcomponent.Factory>() {

        @Override
        public MainSubcomponent.Factory get() {
          return new MainSubcomponentFactory(appComponentImpl);
        }
      };
      this.playerSubcomponentFactoryProvider = new Provider<PlayerSubcomponent.Factory>() {

        @Override
        public PlayerSubcomponent.Factory get() {
          return new PlayerSubcomponentFactory(appComponentImpl);
        }
      };
      this.feedbackSubcomponentFactoryProvider = new Provider<FeedbackSubcomponent.Factory>() {

        @Override
        public FeedbackSubcomponent.Factory get() {
          return new FeedbackSubcomponentFactory(appComponentImpl);
        }
      };
      this.apiServiceProvider = NetworkServiceFactory.create(appModuleParam);
      this.intProvider = NamedIntegerFactory.create(appModuleParam);
      this.hotChannelRepositoryProvider = DoubleCheck.provider(HotChannelRepositoryFactory.create(apiServiceProvider, intProvider));
      this.latestChannelRepositoryProvider = DoubleCheck.provider(LatestChannelRepositoryFactory.create(apiServiceProvider, intProvider));
      this.sevenDaysChannelRepositoryProvider = DoubleCheck.provider(ChannelRepositoryFactory.create(apiServiceProvider, intProvider));
    }

    /**
     * The only injection the root performs directly; activities go through the injector given to
     * MainApplication.
     */
    @Override
    public void inject(MainApplication application) {
      injectMainApplication(application);
    }
  }

  // Creates one MainSubcomponentImpl per MainActivity instance it is asked to inject.
  private static final class MainSubcomponentFactory implements MainSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainSubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }

    @Override
    public MainSubcomponent create(MainActivity mainActivity) {
      // A null activity throws NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(mainActivity);
      return new MainSubcomponentImpl(appComponentImpl, mainActivity);
    }
  }

  // Per-MainActivity subcomponent. Beyond the root's activity entries, it owns the fragment
  // factory providers, so fragments hosted in MainActivity can be injected.
  private static final class MainSubcomponentImpl implements MainSubcomponent {
    private final AppComponentImpl appComponentImpl;

    /**
     * Captured by the fragment factory providers, so that fragment subcomponents keep a reference
     * to this activity subcomponent.
     */
    private final MainSubcomponentImpl mainSubcomponentImpl = this;

    /**
     * Like the root's providers, these are uncached: each get makes a new fragment factory tied to
     * this subcomponent.
     */
    private Provider<HotChannelSubcomponent.Factory> hotChannelSubcomponentFactoryProvider;

    private Provider<AIHomePageSubcomponent.Factory> aiHomePageSubcomponentFactoryProvider;

    private Provider<LatestChannelSubcomponent.Factory> latestChannelSubcomponentFactoryProvider;

    private Provider<SevenDaysRankSubcomponent.Factory> sevenDaysRankSubcomponentFactoryProvider;

    private MainSubcomponentImpl(AppComponentImpl appComponentImplParam,
        MainActivity mainActivityParam) {
      this.appComponentImpl = appComponentImplParam;
      initialize(mainActivityParam);
    }

    /**
     * Built anew for each call. It repeats the root's three activity entries and adds the four
     * fragment entries, so it has seven keys, matching the capacity given.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(7).put(MainActivity.class, (Provider) appComponentImpl.mainSubcomponentFactoryProvider).put(PlayerActivity.class, (Provider) appComponentImpl.playerSubcomponentFactoryProvider).put(FeedbackActivity.class, (Provider) appComponentImpl.feedbackSubcomponentFactoryProvider).put(HotChannelFragment.class, (Provider) hotChannelSubcomponentFactoryProvider).put(AIHomePageFragment.class, (Provider) aiHomePageSubcomponentFactoryProvider).put(LatestChannelFragment.class, (Provider) latestChannelSubcomponentFactoryProvider).put(SevenDaysRankFragment.class, (Provider) sevenDaysRankSubcomponentFactoryProvider).build(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * MainActivity gets three members: the fragment-capable injector, a view model factory, and a
     * StoryService. All are created during this call.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjector());
      MainActivity_MembersInjector.injectFactory(instance, createUserInfoViewModelFactory());
      MainActivity_MembersInjector.injectStoryApi(instance, NetworkServiceFactory.provideNetworkService(appComponentImpl.appModule));
      return instance;
    }

    /**
     * Each call wraps a StoryService freshly requested from the module.
     */
    private GlobalGetUserInfoViewModelFactory createUserInfoViewModelFactory() {
      return new GlobalGetUserInfoViewModelFactory(NetworkServiceFactory.provideNetworkService(appComponentImpl.appModule));
    }

    /**
     * The activity argument is not stored. The providers only need this subcomponent and the root.
     */
    private void initialize(final MainActivity mainActivityParam) {
      this.hotChannelSubcomponentFactoryProvider = new Provider<HotChannelSubcomponent.Factory>() {

        @Override
        public HotChannelSubcomponent.Factory get() {
          return new HotChannelSubcomponentFactory(appComponentImpl, mainSubcomponentImpl);
        }
      };
      this.aiHomePageSubcomponentFactoryProvider = new Provider<AIHomePageSubcomponent.Factory>() {

        @Override
        public AIHomePageSubcomponent.Factory get() {
          return new AIHomePageSubcomponentFactory(appComponentImpl, mainSubcomponentImpl);
        }
      };
      this.latestChannelSubcomponentFactoryProvider = new Provider<LatestChannelSubcomponent.Factory>() {

        @Override
        public LatestChannelSubcomponent.Factory get() {
          return new LatestChannelSubcomponentFactory(appComponentImpl, mainSubcomponentImpl);
        }
      };
      this.sevenDaysRankSubcomponentFactoryProvider = new Provider<SevenDaysRankSubcomponent.Factory>() {

        @Override
        public SevenDaysRankSubcomponent.Factory get() {
          return new SevenDaysRankSubcomponentFactory(appComponentImpl, mainSubcomponentImpl);
        }
      };
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }
  }

  // Holds the root and the MainActivity subcomponent so that each HotChannelSubcomponentImpl it
  // creates can reach them.
  private static final class HotChannelSubcomponentFactory implements HotChannelSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainSubcomponentImpl mainSubcomponentImpl;

    private HotChannelSubcomponentFactory(AppComponentImpl appComponentImplParam,
        MainSubcomponentImpl mainSubcomponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
      this.mainSubcomponentImpl = mainSubcomponentImplParam;
    }

    @Override
    public HotChannelSubcomponent create(HotChannelFragment hotChannelFragment) {
      // A null fragment throws NullPointerException before a subcomponent is created.
      Preconditions.checkNotNull(hotChannelFragment);
      return new HotChannelSubcomponentImpl(appComponentImpl, mainSubcomponentImpl, hotChannelFragment);
    }
  }

  // Per-fragment subcomponent. Its only work is inject, which fills the fragment's factory and
  // StoryService.
  private static final class HotChannelSubcomponentImpl implements HotChannelSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainSubcomponentImpl mainSubcomponentImpl;

    private final HotChannelSubcomponentImpl hotChannelSubcomponentImpl = this;

    private HotChannelSubcomponentImpl(AppComponentImpl appComponentImplParam,
        MainSubcomponentImpl mainSubcomponentImplParam,
        HotChannelFragment hotChannelFragmentParam) {
      this.appComponentImpl = appComponentImplParam;
      this.mainSubcomponentImpl = mainSubcomponentImplParam;


    }

    /**
     * The factory is new on every injection, but the repository comes from the root's DoubleCheck
     * provider, so every HotChannelFragment shares one repository.
     */
    private HotChannelViewModelFactory createViewModelFactory() {
      return new HotChannelViewModelFactory(appComponentImpl.hotChannelRepositoryProvider.get());
    }

    private HotChannelFragment injectHotChannelFragment(HotChannelFragment instance) {
      // Members are set in this order: view model factory first, then StoryService.
      HotChannelFragmentMembersInjector.injectFactory(instance, createViewModelFactory());
      HotChannelFragmentMembersInjector.injectStoryApi(instance, NetworkServiceFactory.provideNetworkService(appComponentImpl.appModule));
      return instance;
    }

    @Override
    public void inject(HotChannelFragment arg0) {
      injectHotChannelFragment(arg0);
    }
  }

  // Like the other fragment factories, this creates one subcomponent per fragment instance.
  private static final class AIHomePageSubcomponentFactory implements AIHomePageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainSubcomponentImpl mainSubcomponentImpl;

    private AIHomePageSubcomponentFactory(AppComponentImpl appComponentImplParam,
        MainSubcomponentImpl mainSubcomponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
      this.mainSubcomponentImpl = mainSubcomponentImplParam;
    }

    @Override
    public AIHomePageSubcomponent create(AIHomePageFragment aIHomePageFragment) {
      Preconditions.checkNotNull(aIHomePageFragment);
      return new AIHomePageSubcomponentImpl(appComponentImpl, mainSubcomponentImpl, aIHomePageFragment);
    }
  }

  // Injects only a HomeViewModel; it does not use the repositories.
  private static final class AIHomePageSubcomponentImpl implements AIHomePageSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainSubcomponentImpl mainSubcomponentImpl;

    private final AIHomePageSubcomponentImpl aIHomePageSubcomponentImpl = this;

    private AIHomePageSubcomponentImpl(AppComponentImpl appComponentImplParam,
        MainSubcomponentImpl mainSubcomponentImplParam,
        AIHomePageFragment aIHomePageFragmentParam) {
      this.appComponentImpl = appComponentImplParam;
      this.mainSubcomponentImpl = mainSubcomponentImplParam;


    }

    /**
     * A new HomeViewModel, with a freshly requested StoryService, is built for every injected
     * fragment.
     */
    private HomeViewModel createHomeViewModel() {
      return new HomeViewModel(NetworkServiceFactory.provideNetworkService(appComponentImpl.appModule));
    }

    private AIHomePageFragment injectAIHomePageFragment(AIHomePageFragment instance) {
      AIHomePageFragment_MembersInjector.injectHomeViewModel(instance, createHomeViewModel());
      return instance;
    }

    @Override
    public void inject(AIHomePageFragment arg0) {
      injectAIHomePageFragment(arg0);
    }
  }

  // Same pattern as the hot channel factory, but for LatestChannelFragment.
  private static final class LatestChannelSubcomponentFactory implements LatestChannelSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainSubcomponentImpl mainSubcomponentImpl;

    private LatestChannelSubcomponentFactory(AppComponentImpl appComponentImplParam,
        MainSubcomponentImpl mainSubcomponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
      this.mainSubcomponentImpl = mainSubcomponentImplParam;
    }

    @Override
    public LatestChannelSubcomponent create(LatestChannelFragment latestChannelFragment) {
      Preconditions.checkNotNull(latestChannelFragment);
      return new LatestChannelSubcomponentImpl(appComponentImpl, mainSubcomponentImpl, latestChannelFragment);
    }
  }

  // Per-fragment subcomponent that reads the root's latest-channel repository.
  private static final class LatestChannelSubcomponentImpl implements LatestChannelSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainSubcomponentImpl mainSubcomponentImpl;

    private final LatestChannelSubcomponentImpl latestChannelSubcomponentImpl = this;

    private LatestChannelSubcomponentImpl(AppComponentImpl appComponentImplParam,
        MainSubcomponentImpl mainSubcomponentImplParam,
        LatestChannelFragment latestChannelFragmentParam) {
      this.appComponentImpl = appComponentImplParam;
      this.mainSubcomponentImpl = mainSubcomponentImplParam;


    }

    /**
     * The repository is the single instance from the root's DoubleCheck provider; only the factory
     * wrapping it is new per injection.
     */
    private LatestChannelViewModelFactory createViewModelFactory() {
      return new LatestChannelViewModelFactory(appComponentImpl.latestChannelRepositoryProvider.get());
    }

    private LatestChannelFragment injectLatestChannelFragment(LatestChannelFragment instance) {
      LatestChannelFragmentMembersInjector.injectFactory(instance, createViewModelFactory());
      LatestChannelFragmentMembersInjector.injectStoryApi(instance, NetworkServiceFactory.provideNetworkService(appComponentImpl.appModule));
      return instance;
    }

    @Override
    public void inject(LatestChannelFragment arg0) {
      injectLatestChannelFragment(arg0);
    }
  }

  // Creates a subcomponent for each SevenDaysRankFragment it receives.
  private static final class SevenDaysRankSubcomponentFactory implements SevenDaysRankSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainSubcomponentImpl mainSubcomponentImpl;

    private SevenDaysRankSubcomponentFactory(AppComponentImpl appComponentImplParam,
        MainSubcomponentImpl mainSubcomponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
      this.mainSubcomponentImpl = mainSubcomponentImplParam;
    }

    @Override
    public SevenDaysRankSubcomponent create(SevenDaysRankFragment sevenDaysRankFragment) {
      Preconditions.checkNotNull(sevenDaysRankFragment);
      return new SevenDaysRankSubcomponentImpl(appComponentImpl, mainSubcomponentImpl, sevenDaysRankFragment);
    }
  }

  // Per-fragment subcomponent backed by the root's seven-days repository.
  private static final class SevenDaysRankSubcomponentImpl implements SevenDaysRankSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final MainSubcomponentImpl mainSubcomponentImpl;

    private final SevenDaysRankSubcomponentImpl sevenDaysRankSubcomponentImpl = this;

    private SevenDaysRankSubcomponentImpl(AppComponentImpl appComponentImplParam,
        MainSubcomponentImpl mainSubcomponentImplParam,
        SevenDaysRankFragment sevenDaysRankFragmentParam) {
      this.appComponentImpl = appComponentImplParam;
      this.mainSubcomponentImpl = mainSubcomponentImplParam;


    }

    /**
     * Every SevenDaysRankFragment receives a new factory over the same shared repository.
     */
    private SevenDaysChaneViewModelFactory createViewModelFactory() {
      return new SevenDaysChaneViewModelFactory(appComponentImpl.sevenDaysChannelRepositoryProvider.get());
    }

    private SevenDaysRankFragment injectSevenDaysRankFragment(SevenDaysRankFragment instance) {
      SevenDaysRankFragmentInjector.injectFactory(instance, createViewModelFactory());
      SevenDaysRankFragmentInjector.injectStoryApi(instance, NetworkServiceFactory.provideNetworkService(appComponentImpl.appModule));
      return instance;
    }

    @Override
    public void inject(SevenDaysRankFragment arg0) {
      injectSevenDaysRankFragment(arg0);
    }
  }

  // Creates one PlayerSubcomponentImpl per PlayerActivity instance.
  private static final class PlayerSubcomponentFactory implements PlayerSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PlayerSubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }

    @Override
    public PlayerSubcomponent create(PlayerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PlayerSubcomponentImpl(appComponentImpl, activity);
    }
  }

  // Subcomponent for PlayerActivity. It has no fragment entries of its own and relies on the
  // root's injector.
  private static final class PlayerSubcomponentImpl implements PlayerSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PlayerSubcomponentImpl playerSubcomponentImpl = this;

    private PlayerSubcomponentImpl(AppComponentImpl appComponentImplParam,
        PlayerActivity playerActivity) {
      this.appComponentImpl = appComponentImplParam;

    }

    private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
      // Receives the root's activity-only injector, not MainActivity's fragment-capable one.
      PlayerActivity_MembersInjector.injectDispatchingAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjector());
      PlayerActivity_MembersInjector.injectStoryApi(instance, NetworkServiceFactory.provideNetworkService(appComponentImpl.appModule));
      return instance;
    }

    @Override
    public void inject(PlayerActivity arg0) {
      injectPlayerActivity(arg0);
    }
  }

  private static final class FeedbackSubcomponentFactory implements FeedbackSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FeedbackSubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }

    @Override
    public FeedbackSubcomponent create(FeedbackActivity feedbackActivity) {
      Preconditions.checkNotNull(feedbackActivity);
      return new FeedbackSubcomponentImpl(appComponentImpl, feedbackActivity);
    }
  }

  // Subcomponent for FeedbackActivity. It sets three members using the root's module and injector.
  private static final class FeedbackSubcomponentImpl implements FeedbackSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final FeedbackSubcomponentImpl feedbackSubcomponentImpl = this;

    private FeedbackSubcomponentImpl(AppComponentImpl appComponentImplParam,
        FeedbackActivity feedbackActivity) {
      this.appComponentImpl = appComponentImplParam;

    }

    /**
     * Sets the StoryService, then the view model (which requests its own StoryService), then the
     * root's dispatching injector.
     */
    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
      FeedbackActivity_MembersInjector.injectStoryApi(instance, NetworkServiceFactory.provideNetworkService(appComponentImpl.appModule));
      FeedbackActivity_MembersInjector.injectFeedbackViewModel(instance, feedbackViewModel());
      FeedbackActivity_MembersInjector.injectActivityDispatchingAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjector());
      return instance;
    }

    /**
     * Each call builds a new FeedbackViewModel around a StoryService freshly requested from the
     * module.
     */
    private FeedbackViewModel feedbackViewModel() {
      return new FeedbackViewModel(NetworkServiceFactory.provideNetworkService(appComponentImpl.appModule));
    }

    @Override
    public void inject(FeedbackActivity arg0) {
      injectFeedbackActivity(arg0);
    }
  }
}
