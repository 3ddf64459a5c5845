/*
 * Builds the app's object graph with Dagger. A root component holds app-wide memoized singletons.
 * Each injected instance of five activities and one service gets its own subcomponent, and each
 * activity subcomponent has fragment subcomponents that assemble presenters. The Application goes
 * to the static builder, build() constructs the component, and initialize wires every shared
 * provider in dependency order before any injection can happen. Android classes are injected by
 * class lookup: the root supplies DispatchingAndroidInjector maps from activity and service
 * classes to subcomponent builders, and each activity subcomponent supplies a map for its
 * fragments. Nested subcomponents are inner classes, so they read the root's singletons directly,
 * while views, interactors, cancel strategies and presenters are built afresh on every injection.
 */
package chat.rocket.android.dagger;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v4.app.Fragment;

import chat.rocket.android.app.RocketChatApplication;
import chat.rocket.android.app.RocketChatApplication_MembersInjector;
import chat.rocket.android.authentication.di.AuthenticationModule;
import chat.rocket.android.authentication.di.AuthenticationModule_ProvideAuthenticationNavigatorFactory;
import chat.rocket.android.authentication.di.AuthenticationModule_ProvideAuthenticationViewFactory;
import chat.rocket.android.authentication.login.di.LoginFragmentModule;
import chat.rocket.android.authentication.login.di.LoginFragmentModule_LoginViewFactory;
import chat.rocket.android.authentication.login.di.LoginFragmentModule_ProvideCancelStrategyFactory;
import chat.rocket.android.authentication.login.di.LoginFragmentModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.authentication.login.di.LoginFragmentProvider_ProvideLoginFragment;
import chat.rocket.android.authentication.login.helpers.LoginTokenSaver;
import chat.rocket.android.authentication.login.presentation.LoginPresenter;
import chat.rocket.android.authentication.login.presentation.LoginView;
import chat.rocket.android.authentication.login.ui.LoginFragment;
import chat.rocket.android.authentication.login.ui.LoginFragment_MembersInjector;
import chat.rocket.android.authentication.presentation.AuthenticationNavigator;
import chat.rocket.android.authentication.presentation.AuthenticationPresenter;
import chat.rocket.android.authentication.server.di.ServerFragmentModule;
import chat.rocket.android.authentication.server.di.ServerFragmentModule_ProvideCancelStrategyFactory;
import chat.rocket.android.authentication.server.di.ServerFragmentModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.authentication.server.di.ServerFragmentModule_ServerViewFactory;
import chat.rocket.android.authentication.server.di.ServerFragmentProvider_ProvideServerFragment;
import chat.rocket.android.authentication.server.di.ozviservermodules.OzviServerFragmentModule;
import chat.rocket.android.authentication.server.di.ozviservermodules.OzviServerFragmentModule_ProvideCancelStrategyFactory;
import chat.rocket.android.authentication.server.di.ozviservermodules.OzviServerFragmentModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.authentication.server.di.ozviservermodules.OzviServerFragmentModule_ServerViewFactory;
import chat.rocket.android.authentication.server.di.ozviservermodules.OzviServerFragmentProvider_ProvideServerFragment;
import chat.rocket.android.authentication.server.presentation.OzviServerPresenter;
import chat.rocket.android.authentication.server.presentation.ServerPresenter;
import chat.rocket.android.authentication.server.presentation.ServerView;
import chat.rocket.android.authentication.server.presentation.anonymous.AnonymousSignupManager;
import chat.rocket.android.authentication.server.ui.OzviServerFragment;
import chat.rocket.android.authentication.server.ui.OzviServerFragment_MembersInjector;
import chat.rocket.android.authentication.server.ui.ServerFragment;
import chat.rocket.android.authentication.server.ui.ServerFragment_MembersInjector;
import chat.rocket.android.authentication.twofactor.di.TwoFAFragmentModule;
import chat.rocket.android.authentication.twofactor.di.TwoFAFragmentModule_LoginViewFactory;
import chat.rocket.android.authentication.twofactor.di.TwoFAFragmentModule_ProvideCancelStrategyFactory;
import chat.rocket.android.authentication.twofactor.di.TwoFAFragmentModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.authentication.twofactor.di.TwoFAFragmentProvider_ProvideTwoFAFragment;
import chat.rocket.android.authentication.twofactor.presentation.TwoFAPresenter;
import chat.rocket.android.authentication.twofactor.presentation.TwoFAView;
import chat.rocket.android.authentication.twofactor.ui.TwoFAFragment;
import chat.rocket.android.authentication.twofactor.ui.TwoFAFragment_MembersInjector;
import chat.rocket.android.authentication.ui.AuthenticationActivity;
import chat.rocket.android.authentication.ui.AuthenticationActivity_MembersInjector;
import chat.rocket.android.authentication.ui.AuthenticationView;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule_ChatRoomViewFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule_ProvideCancelStrategyFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule_ProvideChatRoomNavigatorFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.chatroom.di.ChatRoomFragmentProvider_ProvideChatRoomFragment;
import chat.rocket.android.chatroom.di.PinnedMessagesFragmentModule;
import chat.rocket.android.chatroom.di.PinnedMessagesFragmentModule_ProvideCancelStrategyFactory;
import chat.rocket.android.chatroom.di.PinnedMessagesFragmentModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.chatroom.di.PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory;
import chat.rocket.android.chatroom.di.PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment;
import chat.rocket.android.chatroom.domain.UriInteractor;
import chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import chat.rocket.android.chatroom.presentation.ChatRoomPresenter;
import chat.rocket.android.chatroom.presentation.ChatRoomView;
import chat.rocket.android.chatroom.presentation.PinnedMessagesPresenter;
import chat.rocket.android.chatroom.presentation.PinnedMessagesView;
import chat.rocket.android.chatroom.ui.ChatRoomActivity;
import chat.rocket.android.chatroom.ui.ChatRoomActivity_MembersInjector;
import chat.rocket.android.chatroom.ui.ChatRoomFragment;
import chat.rocket.android.chatroom.ui.ChatRoomFragment_MembersInjector;
import chat.rocket.android.chatroom.ui.PinnedMessagesActivity;
import chat.rocket.android.chatroom.ui.PinnedMessagesActivity_MembersInjector;
import chat.rocket.android.chatroom.ui.PinnedMessagesFragment;
import chat.rocket.android.chatroom.ui.PinnedMessagesFragment_MembersInjector;
import chat.rocket.android.chatroom.viewmodel.ViewModelMapper;
import chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule;
import chat.rocket.android.chatrooms.di.ChatRoomsFragmentModule_ChatRoomsViewFactory;
import chat.rocket.android.chatrooms.di.ChatRoomsFragmentProvider_ProvideChatRoomsFragment;
import chat.rocket.android.chatrooms.presentation.ChatRoomsPresenter;
import chat.rocket.android.chatrooms.presentation.ChatRoomsView;
import chat.rocket.android.chatrooms.ui.ChatRoomsFragment;
import chat.rocket.android.chatrooms.ui.ChatRoomsFragment_MembersInjector;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.dagger.module.ActivityBuilder_BindAuthenticationActivity;
import chat.rocket.android.dagger.module.ActivityBuilder_BindChatRoomActivity;
import chat.rocket.android.dagger.module.ActivityBuilder_BindMainActivity;
import chat.rocket.android.dagger.module.ActivityBuilder_BindPasswordActivity;
import chat.rocket.android.dagger.module.ActivityBuilder_BindPinnedMessagesActivity;
import chat.rocket.android.dagger.module.AppModule;
import chat.rocket.android.dagger.module.AppModule_ProvideChatRoomRepositoryFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideConfigurationFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideContextFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideCurrentServerRepositoryFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideDraweeConfigFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideFrescoAuthIntercepterFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideFrescoOkHttpClientFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideHttpLoggingInterceptorFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideImagePipelineConfigFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideJobFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideLocalRepositoryFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideMessageParserFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideMessageRepositoryFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideMoshiFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideMultiServerTokenRepositoryFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideOkHttpClientFactory;
import chat.rocket.android.dagger.module.AppModule_ProvidePermissionInteractorFactory;
import chat.rocket.android.dagger.module.AppModule_ProvidePlatformLoggerFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideRocketChatClientFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideRoomRepositoryFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideSettingsRepositoryFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideSharedPreferencesFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideTokenRepositoryFactory;
import chat.rocket.android.dagger.module.AppModule_ProvideUserRepositoryFactory;
import chat.rocket.android.dagger.module.ServiceBuilder_BindFirebaseTokenService;
import chat.rocket.android.helper.MessageParser;
import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.main.di.MainModule;
import chat.rocket.android.main.di.MainModule_ProvideCancelStrategyFactory;
import chat.rocket.android.main.di.MainModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.main.di.MainModule_ProvideMainNavigatorFactory;
import chat.rocket.android.main.di.MainModule_ProvideMainViewFactory;
import chat.rocket.android.main.presentation.MainNavigator;
import chat.rocket.android.main.presentation.MainPresenter;
import chat.rocket.android.main.presentation.MainView;
import chat.rocket.android.main.ui.ChatRoomsActivity;
import chat.rocket.android.main.ui.ChatRoomsActivity_MembersInjector;
import chat.rocket.android.members.di.MembersFragmentModule;
import chat.rocket.android.members.di.MembersFragmentModule_MembersViewFactory;
import chat.rocket.android.members.di.MembersFragmentModule_ProvideCancelStrategyFactory;
import chat.rocket.android.members.di.MembersFragmentModule_ProvideChatRoomNavigatorFactory;
import chat.rocket.android.members.di.MembersFragmentModule_ProvideLifecycleOwnerFactory;
import chat.rocket.android.members.di.MembersFragmentProvider_ProvideMembersFragment;
import chat.rocket.android.members.presentation.MembersNavigator;
import chat.rocket.android.members.presentation.MembersPresenter;
import chat.rocket.android.members.presentation.MembersView;
import chat.rocket.android.members.ui.MembersFragment;
import chat.rocket.android.members.ui.MembersFragment_MembersInjector;
import chat.rocket.android.members.viewmodel.MemberViewModelMapper;
import chat.rocket.android.popular.di.PopularFragmentModule;
import chat.rocket.android.popular.di.PopularFragmentModule_PopularViewFactory;
import chat.rocket.android.popular.di.PopularFragmentProvider_ProvidePopularFragment;
import chat.rocket.android.popular.presentation.PopularPresenter;
import chat.rocket.android.popular.presentation.PopularView;
import chat.rocket.android.popular.ui.PopularFragment;
import chat.rocket.android.popular.ui.PopularFragment_MembersInjector;
import chat.rocket.android.profile.di.ProfileFragmentModule;
import chat.rocket.android.profile.di.ProfileFragmentModule_ProfileViewFactory;
import chat.rocket.android.profile.di.ProfileFragmentProvider_ProvideProfileFragment;
import chat.rocket.android.profile.presentation.ProfilePresenter;
import chat.rocket.android.profile.presentation.ProfileView;
import chat.rocket.android.profile.ui.ProfileFragment;
import chat.rocket.android.profile.ui.ProfileFragment_MembersInjector;
import chat.rocket.android.push.FirebaseTokenService;
import chat.rocket.android.push.FirebaseTokenService_MembersInjector;
import chat.rocket.android.server.domain.ChatRoomsRepository;
import chat.rocket.android.server.domain.CurrentServerRepository;
import chat.rocket.android.server.domain.GetChatRoomsInteractor;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.domain.GetPermissionsInteractor;
import chat.rocket.android.server.domain.GetPopularChatRoomsInteractor;
import chat.rocket.android.server.domain.GetSettingsInteractor;
import chat.rocket.android.server.domain.MessagesRepository;
import chat.rocket.android.server.domain.MultiServerTokenRepository;
import chat.rocket.android.server.domain.RefreshSettingsInteractor;
import chat.rocket.android.server.domain.RoomRepository;
import chat.rocket.android.server.domain.SaveChatRoomsInteractor;
import chat.rocket.android.server.domain.SaveCurrentServerInteractor;
import chat.rocket.android.server.domain.SettingsRepository;
import chat.rocket.android.server.domain.UsersRepository;
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory;
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory_Factory;
import chat.rocket.android.server.infraestructure.RocketChatClientFactory;
import chat.rocket.android.server.infraestructure.RocketChatClientFactory_Factory;
import chat.rocket.android.settings.password.di.PasswordFragmentModule;
import chat.rocket.android.settings.password.di.PasswordFragmentModule_PasswordViewFactory;
import chat.rocket.android.settings.password.di.PasswordFragmentModule_ProvideCancelStrategyFactory;
import chat.rocket.android.settings.password.di.PasswordFragmentModule_SettingsLifecycleOwnerFactory;
import chat.rocket.android.settings.password.di.PasswordFragmentProvider_ProvidePasswordFragment;
import chat.rocket.android.settings.password.presentation.PasswordPresenter;
import chat.rocket.android.settings.password.presentation.PasswordView;
import chat.rocket.android.settings.password.ui.PasswordActivity;
import chat.rocket.android.settings.password.ui.PasswordActivity_MembersInjector;
import chat.rocket.android.settings.password.ui.PasswordFragment;
import chat.rocket.android.settings.password.ui.PasswordFragment_MembersInjector;
import chat.rocket.common.util.PlatformLogger;
import chat.rocket.core.RocketChatClient;
import chat.rocket.core.TokenRepository;

import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.noties.markwon.SpannableConfiguration;

/**
 * Root implementation of AppComponent. Instances come only from the private constructor through
 * Builder.build, so initialize has always run before any inject method or dispatching injector is
 * used.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Returns the Application passed to the builder on every get. It feeds the context, shared
   * preferences, Markwon configuration and message parser factories.
   */
  private Provider<Application> applicationProvider;

  /**
   * Each activity builder provider below returns a brand-new subcomponent builder on every get. As
   * a result, every activity instance injected gets its own subcomponent and its own
   * activity-scoped objects, such as navigators.
   */
  private Provider<ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder> authenticationActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindMainActivity.ChatRoomsActivitySubcomponent.Builder> chatRoomsActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder> chatRoomActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindPinnedMessagesActivity.PinnedMessagesActivitySubcomponent.Builder> pinnedMessagesActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_BindPasswordActivity.PasswordActivitySubcomponent.Builder> passwordActivitySubcomponentBuilderProvider;

  /**
   * Provider for the service-side builder. It is the only entry in the service map, so
   * FirebaseTokenService is the only service the dispatching service injector can handle.
   */
  private Provider<ServiceBuilder_BindFirebaseTokenService.FirebaseTokenServiceSubcomponent.Builder> firebaseTokenServiceSubcomponentBuilderProvider;

  /**
   * Memoized: the first get calls the module, and later calls return that same Context.
   * Authentication and main navigators, UriInteractor, ViewModelMapper and the image pipeline
   * config all read it.
   */
  private Provider<Context> provideContextProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  /**
   * One OkHttpClient instance, created on first use, is handed to the RocketChatClient provider,
   * RocketChatClientFactory, the Fresco client factory and the Markwon configuration factory.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Token repository shared by the Fresco interceptor, both RocketChatClient routes, the
   * application, AuthenticationPresenter and every ViewModelMapper.
   */
  private Provider<TokenRepository> provideTokenRepositoryProvider;

  /**
   * Interceptor built from the token repository and the current-server repository. Its only user
   * is the Fresco OkHttp client provider.
   */
  private Provider<Interceptor> provideFrescoAuthIntercepterProvider;

  private Provider<OkHttpClient> provideFrescoOkHttpClientProvider;

  private Provider<ImagePipelineConfig> provideImagePipelineConfigProvider;

  private Provider<DraweeConfig> provideDraweeConfigProvider;

  /**
   * Copied from the builder because subcomponents call the module's job method directly each time
   * they build a CancelStrategy. Every use inside initialize goes through builder.appModule
   * instead.
   */
  private AppModule appModule;

  /**
   * Held as the concrete factory type and not memoized, so each get calls the module again. Its
   * two users, the current-server and local repositories, are memoized, so each of them reads it
   * only once, when it is first created.
   */
  private AppModule_ProvideSharedPreferencesFactory provideSharedPreferencesProvider;

  /**
   * The single stored current server. Every GetCurrentServerInteractor and
   * SaveCurrentServerInteractor in this component wraps this one repository.
   */
  private Provider<CurrentServerRepository> provideCurrentServerRepositoryProvider;

  /**
   * Shared by every GetChatRoomsInteractor, SaveChatRoomsInteractor and
   * GetPopularChatRoomsInteractor built in the fragment subcomponents. Saves made through one
   * interactor therefore go to the repository the others read.
   */
  private Provider<ChatRoomsRepository> provideChatRoomRepositoryProvider;

  private Provider<MultiServerTokenRepository> provideMultiServerTokenRepositoryProvider;

  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  /**
   * Memoized interactor built from the settings and current-server repositories. It is injected
   * only into ChatRoomPresenter.
   */
  private Provider<GetPermissionsInteractor> providePermissionInteractorProvider;

  private Provider<RoomRepository> provideRoomRepositoryProvider;

  private Provider<UsersRepository> provideUserRepositoryProvider;

  /**
   * Local repository backed by shared preferences. It is the most widely injected dependency here,
   * reaching the multi-server token and settings repositories, the service and most presenters.
   */
  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private Provider<SpannableConfiguration> provideConfigurationProvider;

  private Provider<PlatformLogger> providePlatformLoggerProvider;

  private Provider<MessagesRepository> provideMessageRepositoryProvider;

  private Provider<MessageParser> provideMessageParserProvider;

  private Provider<Moshi> provideMoshiProvider;

  /**
   * Memoized RocketChatClientFactory handed to presenters and interactors. It is distinct from the
   * single RocketChatClient below, which only FirebaseTokenService receives.
   */
  private Provider<RocketChatClientFactory> rocketChatClientFactoryProvider;

  private Provider<RocketChatClient> provideRocketChatClientProvider;

  /**
   * Memoized ConnectionManagerFactory built on the same RocketChatClientFactory instance the
   * presenters get.
   */
  private Provider<ConnectionManagerFactory> connectionManagerFactoryProvider;

  /**
   * Private so that only Builder.build can call it, after build has checked the application.
   * Inside initialize, builder.application is therefore never null and builder.appModule is always
   * set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point. Each call returns a fresh Builder, so two calls yield two independent components
   * with separate singletons.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new five-entry map on every call, keyed by exact activity class. The raw Provider
   * casts let providers of the specific subcomponent builders stand in the slots typed as
   * providers of AndroidInjector.Factory, which is the role each builder plays during dispatch.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(
            5)
        .put(AuthenticationActivity.class, (Provider) authenticationActivitySubcomponentBuilderProvider)
        .put(ChatRoomsActivity.class, (Provider) chatRoomsActivitySubcomponentBuilderProvider)
        .put(ChatRoomActivity.class, (Provider) chatRoomActivitySubcomponentBuilderProvider)
        .put(PinnedMessagesActivity.class,
            (Provider) pinnedMessagesActivitySubcomponentBuilderProvider)
        .put(PasswordActivity.class, (Provider) passwordActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * Wraps the activity map in dagger's dispatcher. For example, injecting a PasswordActivity finds
   * the PasswordActivity entry; its provider yields a new PasswordActivitySubcomponentBuilder,
   * which is seeded with that activity, built, and asked to inject it. An activity whose runtime
   * class has no entry cannot be injected, and dagger's inject throws.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Collections.singletonMap gives an immutable one-entry map, so the service dispatcher knows
   * FirebaseTokenService and nothing else.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    return Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>singletonMap(
        FirebaseTokenService.class,
        (Provider) firebaseTokenServiceSubcomponentBuilderProvider);
  }

  /**
   * Built anew on each call, like the activity dispatcher. Only injectRocketChatApplication asks
   * for it.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf2());
  }

  /**
   * Not memoized: each call makes a new GetCurrentServerInteractor, but all of them wrap the
   * single memoized CurrentServerRepository, so they read the same stored server. Nested
   * subcomponents reach this method through outer-instance access.
   */
  private GetCurrentServerInteractor getGetCurrentServerInteractor() {
    return new GetCurrentServerInteractor(provideCurrentServerRepositoryProvider.get());
  }

  /**
   * Order matters for the memoized factories. Each factory receives the provider fields as they
   * stand at the moment of the call, so a provider must be assigned before any statement that
   * passes it on. Swapping the application and context assignments, for instance, would hand the
   * context factory a null field. No module method runs here; every object is created on its first
   * get.
   */
  private void initialize(final Builder builder) {
    // The six builder providers are anonymous classes that read no field at construction, so their
    // position in this method does not matter. Each get returns a new builder, never a cached one.
    this.authenticationActivitySubcomponentBuilderProvider = new Provider<ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder>() {
      @Override
      public ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder get() {
        return new AuthenticationActivitySubcomponentBuilder();
      }
    };
    this.chatRoomsActivitySubcomponentBuilderProvider = new Provider<ActivityBuilder_BindMainActivity.ChatRoomsActivitySubcomponent.Builder>() {
      @Override
      public ActivityBuilder_BindMainActivity.ChatRoomsActivitySubcomponent.Builder get() {
        return new ChatRoomsActivitySubcomponentBuilder();
      }
    };
    this.chatRoomActivitySubcomponentBuilderProvider = new Provider<ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder>() {
      @Override
      public ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder get() {
        return new ChatRoomActivitySubcomponentBuilder();
      }
    };
    this.pinnedMessagesActivitySubcomponentBuilderProvider = new Provider<ActivityBuilder_BindPinnedMessagesActivity.PinnedMessagesActivitySubcomponent.Builder>() {
      @Override
      public ActivityBuilder_BindPinnedMessagesActivity.PinnedMessagesActivitySubcomponent.Builder get() {
        return new PinnedMessagesActivitySubcomponentBuilder();
      }
    };
    this.passwordActivitySubcomponentBuilderProvider = new Provider<ActivityBuilder_BindPasswordActivity.PasswordActivitySubcomponent.Builder>() {
      @Override
      public ActivityBuilder_BindPasswordActivity.PasswordActivitySubcomponent.Builder get() {
        return new PasswordActivitySubcomponentBuilder();
      }
    };
    this.firebaseTokenServiceSubcomponentBuilderProvider = new Provider<ServiceBuilder_BindFirebaseTokenService.FirebaseTokenServiceSubcomponent.Builder>() {
      @Override
      public ServiceBuilder_BindFirebaseTokenService.FirebaseTokenServiceSubcomponent.Builder get() {
        return new FirebaseTokenServiceSubcomponentBuilder();
      }
    };
    // InstanceFactory returns the same Application on every get and involves no module call.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck memoizes: the wrapped module method runs on the first get only, and that first
    // get happens later, during injection.
    this.provideContextProvider = DoubleCheck
        .provider(AppModule_ProvideContextFactory.create(builder.appModule, applicationProvider));
    this.provideHttpLoggingInterceptorProvider = DoubleCheck.provider(
        AppModule_ProvideHttpLoggingInterceptorFactory.create(builder.appModule));
    // Depends on the logging interceptor provider assigned just above. Both objects come into
    // being together when the client is first requested.
    this.provideOkHttpClientProvider = DoubleCheck.provider(
        AppModule_ProvideOkHttpClientFactory.create(builder.appModule,
            provideHttpLoggingInterceptorProvider));
    this.provideTokenRepositoryProvider = DoubleCheck
        .provider(AppModule_ProvideTokenRepositoryFactory.create(builder.appModule));
    // Deliberately left unmemoized, so each get calls the module's shared-preferences method
    // again. It must still come before the current-server and local repository providers that take
    // it.
    this.provideSharedPreferencesProvider =
        AppModule_ProvideSharedPreferencesFactory.create(builder.appModule, applicationProvider);
    this.provideCurrentServerRepositoryProvider = DoubleCheck
        .provider(AppModule_ProvideCurrentServerRepositoryFactory.create(builder.appModule,
            provideSharedPreferencesProvider));
    // The Fresco interceptor needs both the token repository and the current-server repository, so
    // both must already be assigned at this point.
    this.provideFrescoAuthIntercepterProvider = DoubleCheck.provider(
        AppModule_ProvideFrescoAuthIntercepterFactory.create(builder.appModule,
            provideTokenRepositoryProvider, provideCurrentServerRepositoryProvider));
    // Combines the app-wide OkHttpClient provider with the interceptor provider; AppModule decides
    // what is built from them. The first get of the image pipeline config below pulls this whole
    // chain into existence.
    this.provideFrescoOkHttpClientProvider = DoubleCheck.provider(
        AppModule_ProvideFrescoOkHttpClientFactory.create(builder.appModule,
            provideOkHttpClientProvider, provideFrescoAuthIntercepterProvider));
    // Requires the Context and the Fresco client providers. It is requested only when the
    // application is injected.
    this.provideImagePipelineConfigProvider = DoubleCheck.provider(
        AppModule_ProvideImagePipelineConfigFactory.create(builder.appModule, provideContextProvider,
            provideFrescoOkHttpClientProvider));
    this.provideDraweeConfigProvider = DoubleCheck
        .provider(AppModule_ProvideDraweeConfigFactory.create(builder.appModule));
    // The local repository reads shared preferences through the unmemoized provider, once, on
    // first use. The multi-server token and settings repositories below depend on it, so it must
    // precede them.
    this.provideLocalRepositoryProvider = DoubleCheck.provider(
        AppModule_ProvideLocalRepositoryFactory.create(builder.appModule, provideSharedPreferencesProvider));
    this.provideMoshiProvider = DoubleCheck.provider(AppModule_ProvideMoshiFactory.create(builder.appModule));
    // Needs both the local repository and Moshi, which are assigned just above.
    this.provideMultiServerTokenRepositoryProvider = DoubleCheck.provider(
        AppModule_ProvideMultiServerTokenRepositoryFactory.create(builder.appModule,
            provideLocalRepositoryProvider, provideMoshiProvider));
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(
        AppModule_ProvideSettingsRepositoryFactory.create(builder.appModule, provideLocalRepositoryProvider));
    // Logger shared by the RocketChatClient provider and RocketChatClientFactory, so both routes
    // log through one instance.
    this.providePlatformLoggerProvider =
        DoubleCheck.provider(AppModule_ProvidePlatformLoggerFactory.create(builder.appModule));
    // Single RocketChatClient built from the same OkHttp client, token repository and logger as
    // the factory below. Only the two FirebaseTokenService injection paths read it.
    this.provideRocketChatClientProvider =
        DoubleCheck.provider(AppModule_ProvideRocketChatClientFactory.create(builder.appModule,
            provideOkHttpClientProvider, provideTokenRepositoryProvider, providePlatformLoggerProvider));
    // Stored for the job calls that subcomponents make later. No subcomponent can exist before the
    // constructor returns, so this assignment could sit anywhere in initialize.
    this.appModule = builder.appModule;
    // Built through its own factory from three shared providers and memoized. Every presenter,
    // interactor and ConnectionManagerFactory therefore shares one RocketChatClientFactory.
    this.rocketChatClientFactoryProvider = DoubleCheck
        .provider(RocketChatClientFactory_Factory.create(provideOkHttpClientProvider,
            provideTokenRepositoryProvider, providePlatformLoggerProvider));
    // Must come after the RocketChatClientFactory provider it wraps, or it would capture a null
    // field.
    this.connectionManagerFactoryProvider = DoubleCheck
        .provider(ConnectionManagerFactory_Factory.create(rocketChatClientFactoryProvider));
    this.provideChatRoomRepositoryProvider = DoubleCheck
        .provider(AppModule_ProvideChatRoomRepositoryFactory.create(builder.appModule));
    // Depends on the settings and current-server repositories, which were both assigned earlier.
    this.providePermissionInteractorProvider =
        DoubleCheck.provider(AppModule_ProvidePermissionInteractorFactory.create(builder.appModule,
            provideSettingsRepositoryProvider, provideCurrentServerRepositoryProvider));
    // The message, user and room repositories need only the module. Their consumers are the chat
    // room and pinned messages fragment graphs.
    this.provideMessageRepositoryProvider = DoubleCheck
        .provider(AppModule_ProvideMessageRepositoryFactory.create(builder.appModule));
    this.provideUserRepositoryProvider = DoubleCheck
        .provider(AppModule_ProvideUserRepositoryFactory.create(builder.appModule));
    this.provideRoomRepositoryProvider = DoubleCheck
        .provider(AppModule_ProvideRoomRepositoryFactory.create(builder.appModule));
    // The Markwon SpannableConfiguration takes the application and the shared OkHttpClient.
    this.provideConfigurationProvider = DoubleCheck.provider(
        AppModule_ProvideConfigurationFactory.create(builder.appModule, applicationProvider,
            provideOkHttpClientProvider));
    // Must follow the configuration provider it consumes. The resulting MessageParser is one
    // instance, shared by every ViewModelMapper and by ChatRoomFragment.
    this.provideMessageParserProvider = DoubleCheck
        .provider(AppModule_ProvideMessageParserFactory.create(builder.appModule,
            applicationProvider, provideConfigurationProvider));
  }

  /**
   * Fills the application's fields. Each call re-resolves everything: it builds fresh dispatching
   * injectors and a fresh interactor, while memoized values stay the same objects.
   */
  @Override
  public void inject(RocketChatApplication rocketChatApplication) {
    injectRocketChatApplication(rocketChatApplication);
  }

  /**
   * Injects the same two members as the FirebaseTokenService subcomponent, from the same app-wide
   * singletons, so either path leaves the service with identical references.
   */
  @Override
  public void inject(FirebaseTokenService service) {
    injectFirebaseTokenService(service);
  }

  /**
   * One members-injector call per field, in no required order. The first get of the image pipeline
   * config creates, in turn, the context, the token and current-server repositories, the
   * interceptor, both OkHttp clients and the config itself.
   */
  private RocketChatApplication injectRocketChatApplication(RocketChatApplication instance) {
    RocketChatApplication_MembersInjector.injectActivityDispatchingAndroidInjector(instance,
        getDispatchingAndroidInjectorOfActivity());
    RocketChatApplication_MembersInjector.injectServiceDispatchingAndroidInjector(instance,
        getDispatchingAndroidInjectorOfService());
    RocketChatApplication_MembersInjector.injectImagePipelineConfig(instance,
        provideImagePipelineConfigProvider.get());
    RocketChatApplication_MembersInjector.injectDraweeConfig(instance, provideDraweeConfigProvider.get());
    // A fresh interactor, unlike the memoized repositories injected around it.
    RocketChatApplication_MembersInjector.injectGetCurrentServerInteractor(instance,
        getGetCurrentServerInteractor());
    RocketChatApplication_MembersInjector.injectMultiServerRepository(instance,
        provideMultiServerTokenRepositoryProvider.get());
    RocketChatApplication_MembersInjector.injectSettingsRepository(instance,
        provideSettingsRepositoryProvider.get());
    RocketChatApplication_MembersInjector.injectTokenRepository(instance,
        provideTokenRepositoryProvider.get());
    return instance;
  }

  /**
   * Injects the singleton RocketChatClient rather than the factory. On the first call the client
   * is created from the shared OkHttp client, token repository and logger.
   */
  private FirebaseTokenService injectFirebaseTokenService(FirebaseTokenService instance) {
    FirebaseTokenService_MembersInjector.injectClient(instance, provideRocketChatClientProvider.get());
    FirebaseTokenService_MembersInjector.injectLocalRepository(instance,
        provideLocalRepositoryProvider.get());
    return instance;
  }

  /**
   * Collects the module and application. The component copies both values during initialize, so
   * changing the builder after build does not affect a built component.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * This Builder offers no way to set the module, so build always creates a new AppModule.
     */
    private AppModule appModule;

    private Application application;

    @Override
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // The application is mandatory. A missing one fails here with IllegalStateException, naming
      // the class, instead of surfacing later as a null inside a provider.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      // checkNotNull throws NullPointerException at the call, so a null application never reaches
      // build. The method returns this for chaining.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * Obtained from the activity map each time an AuthenticationActivity is injected. seedInstance
   * must run before build, and build supplies a default AuthenticationModule, since nothing here
   * sets one.
   */
  private final class AuthenticationActivitySubcomponentBuilder
      extends ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.Builder {
    private AuthenticationModule authenticationModule;

    private AuthenticationActivity seedInstance;

    @Override
    public ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent build() {
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            AuthenticationActivity.class.getCanonicalName() + " must be set");
      }
      return new AuthenticationActivitySubcomponentImpl(this);
    }

    /**
     * Records the activity being injected and rejects null immediately.
     */
    @Override
    public void seedInstance(AuthenticationActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Registered under ChatRoomsActivity in the activity map, although its binding is named
   * BindMainActivity. It defaults MainModule the same way.
   */
  private final class ChatRoomsActivitySubcomponentBuilder
      extends ActivityBuilder_BindMainActivity.ChatRoomsActivitySubcomponent.Builder {
    private MainModule mainModule;

    private ChatRoomsActivity seedInstance;

    @Override
    public ActivityBuilder_BindMainActivity.ChatRoomsActivitySubcomponent build() {
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            ChatRoomsActivity.class.getCanonicalName() + " must be set");
      }
      return new ChatRoomsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatRoomsActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Has no module field because this subcomponent calls no activity module. build only checks the
   * seed.
   */
  private final class ChatRoomActivitySubcomponentBuilder
      extends ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.Builder {
    private ChatRoomActivity seedInstance;

    @Override
    public ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ChatRoomActivity.class.getCanonicalName() + " must be set");
      }
      return new ChatRoomActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChatRoomActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same seed-only builder pattern. The subcomponent it builds keeps nothing of the seed.
   */
  private final class PinnedMessagesActivitySubcomponentBuilder
      extends ActivityBuilder_BindPinnedMessagesActivity.PinnedMessagesActivitySubcomponent.Builder {
    private PinnedMessagesActivity seedInstance;

    @Override
    public ActivityBuilder_BindPinnedMessagesActivity.PinnedMessagesActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            PinnedMessagesActivity.class.getCanonicalName() + " must be set");
      }
      return new PinnedMessagesActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PinnedMessagesActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Seed-only builder. As with the pinned messages builder, the seed is validated but not retained
   * by the subcomponent.
   */
  private final class PasswordActivitySubcomponentBuilder
      extends ActivityBuilder_BindPasswordActivity.PasswordActivitySubcomponent.Builder {
    private PasswordActivity seedInstance;

    @Override
    public ActivityBuilder_BindPasswordActivity.PasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            PasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new PasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PasswordActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Used when the service is injected through the dispatching service injector. build requires the
   * seed even though the subcomponent built from it ignores the builder.
   */
  private final class FirebaseTokenServiceSubcomponentBuilder
      extends ServiceBuilder_BindFirebaseTokenService.FirebaseTokenServiceSubcomponent.Builder {
    private FirebaseTokenService seedInstance;

    @Override
    public ServiceBuilder_BindFirebaseTokenService.FirebaseTokenServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            FirebaseTokenService.class.getCanonicalName() + " must be set");
      }
      return new FirebaseTokenServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FirebaseTokenService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  /**
   * Per-activity graph for AuthenticationActivity. It holds one memoized AuthenticationNavigator.
   * Its four fragment subcomponents are inner classes, so every ServerFragment, LoginFragment,
   * TwoFAFragment and OzviServerFragment injected through this activity's fragment injector
   * receives that same navigator.
   */
  private final class AuthenticationActivitySubcomponentImpl
      implements ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent {
    private Provider<LoginFragmentProvider_ProvideLoginFragment.LoginFragmentSubcomponent.Builder> loginFragmentSubcomponentBuilderProvider;

    private Provider<ServerFragmentProvider_ProvideServerFragment.ServerFragmentSubcomponent.Builder> serverFragmentSubcomponentBuilderProvider;

    private Provider<TwoFAFragmentProvider_ProvideTwoFAFragment.TwoFAFragmentSubcomponent.Builder> twoFAFragmentSubcomponentBuilderProvider;

    private Provider<OzviServerFragmentProvider_ProvideServerFragment.OzviServerFragmentSubcomponent.Builder> ozviServerFragmentSubcomponentBuilderProvider;

    private AuthenticationModule authenticationModule;

    private Provider<AuthenticationNavigator> provideAuthenticationNavigatorProvider;

    /**
     * The activity is held twice: raw for direct module calls such as the view, and wrapped below
     * for the navigator factory, which takes a Provider.
     */
    private AuthenticationActivity seedInstance;

    private Provider<AuthenticationActivity> seedInstanceProvider;

    private AuthenticationActivitySubcomponentImpl(AuthenticationActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Four fragment classes are presized and mapped to their builder providers. A fragment of any
     * other class cannot be injected through this activity's fragment injector.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
              4)
          .put(ServerFragment.class, (Provider) serverFragmentSubcomponentBuilderProvider)
          .put(LoginFragment.class, (Provider) loginFragmentSubcomponentBuilderProvider)
          .put(TwoFAFragment.class, (Provider) twoFAFragmentSubcomponentBuilderProvider)
          .put(OzviServerFragment.class, (Provider) ozviServerFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Asks the module for the view from the seeded activity on every call; nothing is cached.
     */
    private AuthenticationView getAuthenticationView() {
      return AuthenticationModule_ProvideAuthenticationViewFactory.proxyProvideAuthenticationView(
          authenticationModule, seedInstance);
    }

    /**
     * A new presenter per injection. It combines the activity-scoped navigator with app-wide
     * repositories and a fresh current-server interactor.
     */
    private AuthenticationPresenter getAuthenticationPresenter() {
      return new AuthenticationPresenter(
          getAuthenticationView(),
          provideAuthenticationNavigatorProvider.get(),
          getGetCurrentServerInteractor(),
          provideMultiServerTokenRepositoryProvider.get(),
          provideSettingsRepositoryProvider.get(),
          provideTokenRepositoryProvider.get(),
          provideLocalRepositoryProvider.get());
    }

    /**
     * The builder's fields are copied before the navigator provider is created, because its
     * factory takes the module and the seed provider. The fragment builder providers read nothing
     * at construction and can sit anywhere.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AuthenticationActivitySubcomponentBuilder builder) {
      this.serverFragmentSubcomponentBuilderProvider = new Provider<ServerFragmentProvider_ProvideServerFragment.ServerFragmentSubcomponent.Builder>() {
        @Override
        public ServerFragmentProvider_ProvideServerFragment.ServerFragmentSubcomponent.Builder get() {
          return new ServerFragmentSubcomponentBuilder();
        }
      };
      this.loginFragmentSubcomponentBuilderProvider = new Provider<LoginFragmentProvider_ProvideLoginFragment.LoginFragmentSubcomponent.Builder>() {
        @Override
        public LoginFragmentProvider_ProvideLoginFragment.LoginFragmentSubcomponent.Builder get() {
          return new LoginFragmentSubcomponentBuilder();
        }
      };
      this.twoFAFragmentSubcomponentBuilderProvider = new Provider<TwoFAFragmentProvider_ProvideTwoFAFragment.TwoFAFragmentSubcomponent.Builder>() {
        @Override
        public TwoFAFragmentProvider_ProvideTwoFAFragment.TwoFAFragmentSubcomponent.Builder get() {
          return new TwoFAFragmentSubcomponentBuilder();
        }
      };
      this.ozviServerFragmentSubcomponentBuilderProvider = new Provider<OzviServerFragmentProvider_ProvideServerFragment.OzviServerFragmentSubcomponent.Builder>() {
        @Override
        public OzviServerFragmentProvider_ProvideServerFragment.OzviServerFragmentSubcomponent.Builder get() {
          return new OzviServerFragmentSubcomponentBuilder();
        }
      };
      this.authenticationModule = builder.authenticationModule;
      this.seedInstance = builder.seedInstance;
      // The raw cast on the seed provider below drops the type-argument check when it is passed to
      // the navigator factory.
      this.seedInstanceProvider =
          InstanceFactory.create((AuthenticationActivity) builder.seedInstance);
      // Memoized per activity subcomponent, not app-wide: a second AuthenticationActivity gets its
      // own subcomponent and so its own navigator. The root's Context provider is the other input.
      this.provideAuthenticationNavigatorProvider = DoubleCheck.provider(
          AuthenticationModule_ProvideAuthenticationNavigatorFactory.create(
              builder.authenticationModule,
              (Provider) seedInstanceProvider,
              provideContextProvider));
    }

    @Override
    public void inject(AuthenticationActivity authenticationActivity) {
      injectAuthenticationActivity(authenticationActivity);
    }

    /**
     * Sets the fragment injector, then the presenter. Each inject call builds a new fragment map
     * and a new presenter, and fetches the navigator from the memoized provider.
     */
    private AuthenticationActivity injectAuthenticationActivity(AuthenticationActivity instance) {
      AuthenticationActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      AuthenticationActivity_MembersInjector.injectPresenter(instance, getAuthenticationPresenter());
      return instance;
    }

    /**
     * Builder for one ServerFragment injection. It defaults ServerFragmentModule and requires the
     * seed, following the pattern of the activity builders.
     */
    private final class ServerFragmentSubcomponentBuilder
        extends ServerFragmentProvider_ProvideServerFragment.ServerFragmentSubcomponent.Builder {
      private ServerFragmentModule serverFragmentModule;

      private ServerFragment seedInstance;

      @Override
      public ServerFragmentProvider_ProvideServerFragment.ServerFragmentSubcomponent build() {
        if (serverFragmentModule == null) {
          this.serverFragmentModule = new ServerFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              ServerFragment.class.getCanonicalName() + " must be set");
        }
        return new ServerFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ServerFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * LoginFragment builder: it defaults the module and fails on a missing seed.
     */
    private final class LoginFragmentSubcomponentBuilder
        extends LoginFragmentProvider_ProvideLoginFragment.LoginFragmentSubcomponent.Builder {
      private LoginFragmentModule loginFragmentModule;

      private LoginFragment seedInstance;

      @Override
      public LoginFragmentProvider_ProvideLoginFragment.LoginFragmentSubcomponent build() {
        if (loginFragmentModule == null) {
          this.loginFragmentModule = new LoginFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
        }
        return new LoginFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(LoginFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * TwoFAFragment builder with the same default-module and required-seed rules.
     */
    private final class TwoFAFragmentSubcomponentBuilder
        extends TwoFAFragmentProvider_ProvideTwoFAFragment.TwoFAFragmentSubcomponent.Builder {
      private TwoFAFragmentModule twoFAFragmentModule;

      private TwoFAFragment seedInstance;

      @Override
      public TwoFAFragmentProvider_ProvideTwoFAFragment.TwoFAFragmentSubcomponent build() {
        if (twoFAFragmentModule == null) {
          this.twoFAFragmentModule = new TwoFAFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(TwoFAFragment.class.getCanonicalName() + " must be set");
        }
        return new TwoFAFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TwoFAFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * OzviServerFragment builder with the same default-module and required-seed rules.
     */
    private final class OzviServerFragmentSubcomponentBuilder
        extends OzviServerFragmentProvider_ProvideServerFragment.OzviServerFragmentSubcomponent.Builder {
      private OzviServerFragmentModule ozviServerFragmentModule;

      private OzviServerFragment seedInstance;

      @Override
      public OzviServerFragmentProvider_ProvideServerFragment.OzviServerFragmentSubcomponent build() {
        if (ozviServerFragmentModule == null) {
          this.ozviServerFragmentModule = new OzviServerFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              OzviServerFragment.class.getCanonicalName() + " must be set");
        }
        return new OzviServerFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(OzviServerFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Builds a ServerPresenter for one ServerFragment. Module and fragment are copied from the
     * builder; the navigator comes from the enclosing activity subcomponent, and repositories and
     * factories come from the root.
     */
    private final class ServerFragmentSubcomponentImpl
        implements ServerFragmentProvider_ProvideServerFragment.ServerFragmentSubcomponent {
      private ServerFragmentModule serverFragmentModule;

      private ServerFragment seedInstance;

      private ServerFragmentSubcomponentImpl(ServerFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private ServerView getServerView() {
        return ServerFragmentModule_ServerViewFactory.proxyServerView(serverFragmentModule,
            seedInstance);
      }

      private LifecycleOwner getLifecycleOwner() {
        return ServerFragmentModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(
            serverFragmentModule, seedInstance);
      }

      /**
       * Ties cancellation to the fragment's lifecycle owner, obtained through the module, and to
       * whatever the root AppModule's job method returns. Both are fetched anew on every call, so
       * two calls yield two separate strategy objects.
       */
      private CancelStrategy getCancelStrategy() {
        return ServerFragmentModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(
            serverFragmentModule,
            getLifecycleOwner(),
            AppModule_ProvideJobFactory.proxyProvideJob(appModule));
      }

      private SaveCurrentServerInteractor getSaveCurrentServerInteractor() {
        return new SaveCurrentServerInteractor(provideCurrentServerRepositoryProvider.get());
      }

      /**
       * A new interactor per call over the shared RocketChatClientFactory and settings repository.
       */
      private RefreshSettingsInteractor getRefreshSettingsInteractor() {
        return new RefreshSettingsInteractor(
            rocketChatClientFactoryProvider.get(),
            provideSettingsRepositoryProvider.get());
      }

      /**
       * Five-part presenter: fragment view, fragment cancel strategy, activity navigator, and two
       * fresh interactors.
       */
      private ServerPresenter getServerPresenter() {
        return new ServerPresenter(
            getServerView(),
            getCancelStrategy(),
            provideAuthenticationNavigatorProvider.get(),
            getSaveCurrentServerInteractor(),
            getRefreshSettingsInteractor());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ServerFragmentSubcomponentBuilder builder) {
        this.serverFragmentModule = builder.serverFragmentModule;
        this.seedInstance = builder.seedInstance;
      }

      @Override
      public void inject(ServerFragment serverFragment) {
        injectServerFragment(serverFragment);
      }

      /**
       * Only the presenter is injected into the fragment.
       */
      private ServerFragment injectServerFragment(ServerFragment instance) {
        ServerFragment_MembersInjector.injectPresenter(instance, getServerPresenter());
        return instance;
      }
    }

    /**
     * Graph for one LoginFragment, built the same way as the server one but with login-specific
     * inputs.
     */
    private final class LoginFragmentSubcomponentImpl
        implements LoginFragmentProvider_ProvideLoginFragment.LoginFragmentSubcomponent {
      private LoginFragmentModule loginFragmentModule;

      private LoginFragment seedInstance;

      private LoginFragmentSubcomponentImpl(LoginFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private LoginView getLoginView() {
        return LoginFragmentModule_LoginViewFactory.proxyLoginView(loginFragmentModule,
            seedInstance);
      }

      private LifecycleOwner getLifecycleOwner() {
        return LoginFragmentModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(
            loginFragmentModule, seedInstance);
      }

      private CancelStrategy getCancelStrategy() {
        return LoginFragmentModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(
            loginFragmentModule,
            getLifecycleOwner(),
            AppModule_ProvideJobFactory.proxyProvideJob(appModule));
      }

      private GetSettingsInteractor getGetSettingsInteractor() {
        return new GetSettingsInteractor(provideSettingsRepositoryProvider.get());
      }

      /**
       * Built from the same multi-server token repository and local repository that the presenter
       * also receives directly, plus its own current-server interactor.
       */
      private LoginTokenSaver getLoginTokenSaver() {
        return new LoginTokenSaver(
            provideMultiServerTokenRepositoryProvider.get(),
            provideLocalRepositoryProvider.get(),
            getGetCurrentServerInteractor());
      }

      /**
       * getGetCurrentServerInteractor runs twice while this presenter is built, once directly and
       * once inside the token saver. The presenter and its saver therefore hold two distinct
       * interactor objects over one repository.
       */
      private LoginPresenter getLoginPresenter() {
        return new LoginPresenter(
            getLoginView(),
            getCancelStrategy(),
            provideAuthenticationNavigatorProvider.get(),
            provideMultiServerTokenRepositoryProvider.get(),
            provideLocalRepositoryProvider.get(),
            getGetSettingsInteractor(),
            getGetCurrentServerInteractor(),
            rocketChatClientFactoryProvider.get(),
            getLoginTokenSaver());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final LoginFragmentSubcomponentBuilder builder) {
        this.loginFragmentModule = builder.loginFragmentModule;
        this.seedInstance = builder.seedInstance;
      }

      @Override
      public void inject(LoginFragment loginFragment) {
        injectLoginFragment(loginFragment);
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectPresenter(instance, getLoginPresenter());
        return instance;
      }
    }

    /**
     * Graph for one TwoFAFragment. The view comes from TwoFAFragmentModule through a proxy named
     * proxyLoginView, and the result is a TwoFAView for the seeded fragment.
     */
    private final class TwoFAFragmentSubcomponentImpl
        implements TwoFAFragmentProvider_ProvideTwoFAFragment.TwoFAFragmentSubcomponent {
      private TwoFAFragmentModule twoFAFragmentModule;

      private TwoFAFragment seedInstance;

      private TwoFAFragmentSubcomponentImpl(TwoFAFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private TwoFAView getTwoFAView() {
        return TwoFAFragmentModule_LoginViewFactory.proxyLoginView(twoFAFragmentModule,
            seedInstance);
      }

      private LifecycleOwner getLifecycleOwner() {
        return TwoFAFragmentModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(
            twoFAFragmentModule, seedInstance);
      }

      private CancelStrategy getCancelStrategy() {
        return TwoFAFragmentModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(
            twoFAFragmentModule,
            getLifecycleOwner(),
            AppModule_ProvideJobFactory.proxyProvideJob(appModule));
      }

      /**
       * The presenter receives the RocketChatClientFactory and the token repositories directly and
       * has no token saver, unlike the login path.
       */
      private TwoFAPresenter getTwoFAPresenter() {
        return new TwoFAPresenter(
            getTwoFAView(),
            getCancelStrategy(),
            provideAuthenticationNavigatorProvider.get(),
            provideMultiServerTokenRepositoryProvider.get(),
            provideLocalRepositoryProvider.get(),
            getGetCurrentServerInteractor(),
            rocketChatClientFactoryProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final TwoFAFragmentSubcomponentBuilder builder) {
        this.twoFAFragmentModule = builder.twoFAFragmentModule;
        this.seedInstance = builder.seedInstance;
      }

      @Override
      public void inject(TwoFAFragment twoFAFragment) {
        injectTwoFAFragment(twoFAFragment);
      }

      private TwoFAFragment injectTwoFAFragment(TwoFAFragment instance) {
        TwoFAFragment_MembersInjector.injectPresenter(instance, getTwoFAPresenter());
        return instance;
      }
    }

    /**
     * The richest authentication fragment graph: besides saving the server and refreshing
     * settings, it adds a ConnectionManagerFactory and an AnonymousSignupManager.
     */
    private final class OzviServerFragmentSubcomponentImpl
        implements OzviServerFragmentProvider_ProvideServerFragment.OzviServerFragmentSubcomponent {
      private OzviServerFragmentModule ozviServerFragmentModule;

      private OzviServerFragment seedInstance;

      private OzviServerFragmentSubcomponentImpl(OzviServerFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private ServerView getServerView() {
        return OzviServerFragmentModule_ServerViewFactory.proxyServerView(ozviServerFragmentModule,
            seedInstance);
      }

      private LifecycleOwner getLifecycleOwner() {
        return OzviServerFragmentModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(
            ozviServerFragmentModule, seedInstance);
      }

      private CancelStrategy getCancelStrategy() {
        return OzviServerFragmentModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(
            ozviServerFragmentModule,
            getLifecycleOwner(),
            AppModule_ProvideJobFactory.proxyProvideJob(appModule));
      }

      private SaveCurrentServerInteractor getSaveCurrentServerInteractor() {
        return new SaveCurrentServerInteractor(provideCurrentServerRepositoryProvider.get());
      }

      private LoginTokenSaver getLoginTokenSaver() {
        return new LoginTokenSaver(
            provideMultiServerTokenRepositoryProvider.get(),
            provideLocalRepositoryProvider.get(),
            getGetCurrentServerInteractor());
      }

      /**
       * Calls getCancelStrategy itself. The manager's strategy is therefore a different object
       * from the presenter's, though both come from the same fragment lifecycle owner.
       */
      private AnonymousSignupManager getAnonymousSignupManager() {
        return new AnonymousSignupManager(
            provideLocalRepositoryProvider.get(),
            getGetCurrentServerInteractor(),
            getCancelStrategy(),
            rocketChatClientFactoryProvider.get(),
            getLoginTokenSaver());
      }

      private RefreshSettingsInteractor getRefreshSettingsInteractor() {
        return new RefreshSettingsInteractor(
            rocketChatClientFactoryProvider.get(),
            provideSettingsRepositoryProvider.get());
      }

      /**
       * getGetCurrentServerInteractor runs three times here (for the presenter, the signup
       * manager, and the manager's token saver), giving three interactors over one repository.
       * getCancelStrategy runs twice.
       */
      private OzviServerPresenter getOzviServerPresenter() {
        return new OzviServerPresenter(
            getServerView(),
            getCancelStrategy(),
            provideAuthenticationNavigatorProvider.get(),
            getSaveCurrentServerInteractor(),
            getGetCurrentServerInteractor(),
            provideLocalRepositoryProvider.get(),
            connectionManagerFactoryProvider.get(),
            getAnonymousSignupManager(),
            getRefreshSettingsInteractor());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final OzviServerFragmentSubcomponentBuilder builder) {
        this.ozviServerFragmentModule = builder.ozviServerFragmentModule;
        this.seedInstance = builder.seedInstance;
      }

      @Override
      public void inject(OzviServerFragment ozviServerFragment) {
        injectOzviServerFragment(ozviServerFragment);
      }

      private OzviServerFragment injectOzviServerFragment(OzviServerFragment instance) {
        OzviServerFragment_MembersInjector.injectPresenter(instance, getOzviServerPresenter());
        return instance;
      }
    }
  }

  /**
   * Per-activity graph for ChatRoomsActivity. It is the only activity subcomponent whose fragments
   * borrow the activity's cancel strategy and memoized MainNavigator instead of building their
   * own.
   */
  private final class ChatRoomsActivitySubcomponentImpl
      implements ActivityBuilder_BindMainActivity.ChatRoomsActivitySubcomponent {
    private Provider<ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.Builder> chatRoomsFragmentSubcomponentBuilderProvider;

    private Provider<PopularFragmentProvider_ProvidePopularFragment.PopularFragmentSubcomponent.Builder> popularFragmentSubcomponentBuilderProvider;

    private Provider<ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentBuilderProvider;

    private MainModule mainModule;

    /**
     * Memoized per activity subcomponent and shared by MainPresenter, PopularPresenter and
     * ChatRoomsPresenter within one activity instance.
     */
    private Provider<MainNavigator> provideMainNavigatorProvider;

    private ChatRoomsActivity seedInstance;

    private Provider<ChatRoomsActivity> seedInstanceProvider;

    private ChatRoomsActivitySubcomponentImpl(ChatRoomsActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Three fragment classes are presized and mapped. Only these three can be injected through
     * this activity's fragment injector.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
              3)
          .put(ChatRoomsFragment.class, (Provider) chatRoomsFragmentSubcomponentBuilderProvider)
          .put(PopularFragment.class, (Provider) popularFragmentSubcomponentBuilderProvider)
          .put(ProfileFragment.class, (Provider) profileFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The view is asked of the module from the seeded activity on each call.
     */
    private MainView getMainView() {
      return MainModule_ProvideMainViewFactory.proxyProvideMainView(mainModule, seedInstance);
    }

    private LifecycleOwner getLifecycleOwner() {
      return MainModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(mainModule,
          seedInstance);
    }

    /**
     * Built from the activity's lifecycle owner. The nested fragment presenters call this method
     * as well, so their work is bound to the activity's lifecycle, not each fragment's, and each
     * call yields a new strategy.
     */
    private CancelStrategy getCancelStrategy() {
      return MainModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(
          mainModule,
          getLifecycleOwner(),
          AppModule_ProvideJobFactory.proxyProvideJob(appModule));
    }

    /**
     * A new MainPresenter per injection, with the memoized navigator and the shared connection
     * manager and client factories.
     */
    private MainPresenter getMainPresenter() {
      return new MainPresenter(
          getMainView(),
          getCancelStrategy(),
          provideMainNavigatorProvider.get(),
          getGetCurrentServerInteractor(),
          provideLocalRepositoryProvider.get(),
          connectionManagerFactoryProvider.get(),
          rocketChatClientFactoryProvider.get());
    }

    /**
     * Copies the module and seed before creating the navigator provider that consumes them. The
     * three fragment builder providers are independent of that order.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ChatRoomsActivitySubcomponentBuilder builder) {
      this.chatRoomsFragmentSubcomponentBuilderProvider = new Provider<ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.Builder>() {
        @Override
        public ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.Builder get() {
          return new ChatRoomsFragmentSubcomponentBuilder();
        }
      };
      this.popularFragmentSubcomponentBuilderProvider = new Provider<PopularFragmentProvider_ProvidePopularFragment.PopularFragmentSubcomponent.Builder>() {
        @Override
        public PopularFragmentProvider_ProvidePopularFragment.PopularFragmentSubcomponent.Builder get() {
          return new PopularFragmentSubcomponentBuilder();
        }
      };
      this.profileFragmentSubcomponentBuilderProvider = new Provider<ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.Builder>() {
        @Override
        public ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.Builder get() {
          return new ProfileFragmentSubcomponentBuilder();
        }
      };
      this.mainModule = builder.mainModule;
      this.seedInstance = builder.seedInstance;
      this.seedInstanceProvider = InstanceFactory.create((ChatRoomsActivity) builder.seedInstance);
      // The raw cast passes the seed provider into the navigator factory without a type-argument
      // check. The root Context provider is the second input.
      this.provideMainNavigatorProvider =
          DoubleCheck.provider(MainModule_ProvideMainNavigatorFactory.create(builder.mainModule,
              (Provider) seedInstanceProvider, provideContextProvider));
    }

    @Override
    public void inject(ChatRoomsActivity activity) {
      injectChatRoomsActivity(activity);
    }

    /**
     * Receives both the root activity injector, built fresh from the five-entry map, and this
     * subcomponent's fragment injector, then its presenter.
     */
    private ChatRoomsActivity injectChatRoomsActivity(ChatRoomsActivity instance) {
      ChatRoomsActivity_MembersInjector.injectActivityDispatchingAndroidInjector(instance,
          getDispatchingAndroidInjectorOfActivity());
      ChatRoomsActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      ChatRoomsActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
      return instance;
    }

    /**
     * Popular fragment builder that defaults its module and requires the seed.
     */
    private final class PopularFragmentSubcomponentBuilder
        extends PopularFragmentProvider_ProvidePopularFragment.PopularFragmentSubcomponent.Builder {
      private PopularFragmentModule popularFragmentModule;

      private PopularFragment seedInstance;

      @Override
      public PopularFragmentProvider_ProvidePopularFragment.PopularFragmentSubcomponent build() {
        if (popularFragmentModule == null) {
          this.popularFragmentModule = new PopularFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              PopularFragment.class.getCanonicalName() + " must be set");
        }
        return new PopularFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PopularFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Profile fragment builder with the same default-module and required-seed rules.
     */
    private final class ProfileFragmentSubcomponentBuilder
        extends ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.Builder {
      private ProfileFragmentModule profileFragmentModule;

      private ProfileFragment seedInstance;

      @Override
      public ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent build() {
        if (profileFragmentModule == null) {
          this.profileFragmentModule = new ProfileFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              ProfileFragment.class.getCanonicalName() + " must be set");
        }
        return new ProfileFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ProfileFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Chat rooms fragment builder with the same default-module and required-seed rules.
     */
    private final class ChatRoomsFragmentSubcomponentBuilder
        extends ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.Builder {
      private ChatRoomsFragmentModule chatRoomsFragmentModule;

      private ChatRoomsFragment seedInstance;

      @Override
      public ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent build() {
        if (chatRoomsFragmentModule == null) {
          this.chatRoomsFragmentModule = new ChatRoomsFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              ChatRoomsFragment.class.getCanonicalName() + " must be set");
        }
        return new ChatRoomsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ChatRoomsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * ProfileFragmentModule supplies only the view here. Cancellation comes from the enclosing
     * activity through the qualified outer call.
     */
    private final class ProfileFragmentSubcomponentImpl
        implements ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent {
      private ProfileFragmentModule profileFragmentModule;

      private ProfileFragment seedInstance;

      private ProfileFragmentSubcomponentImpl(ProfileFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private ProfileView getProfileView() {
        return ProfileFragmentModule_ProfileViewFactory.proxyProfileView(profileFragmentModule,
            seedInstance);
      }

      /**
       * Uses ChatRoomsActivitySubcomponentImpl.this to reach the activity's strategy explicitly,
       * since this fragment class defines no getCancelStrategy of its own.
       */
      private ProfilePresenter getProfilePresenter() {
        return new ProfilePresenter(
            getProfileView(),
            ChatRoomsActivitySubcomponentImpl.this.getCancelStrategy(),
            getGetCurrentServerInteractor(),
            rocketChatClientFactoryProvider.get(),
            provideLocalRepositoryProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ProfileFragmentSubcomponentBuilder builder) {
        this.profileFragmentModule = builder.profileFragmentModule;
        this.seedInstance = builder.seedInstance;
      }

      @Override
      public void inject(ProfileFragment profileFragment) {
        injectProfileFragment(profileFragment);
      }

      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectPresenter(instance, getProfilePresenter());
        return instance;
      }
    }

    private final class PopularFragmentSubcomponentImpl
        implements PopularFragmentProvider_ProvidePopularFragment.PopularFragmentSubcomponent {
      private PopularFragmentModule popularFragmentModule;

      private PopularFragment seedInstance;

      private PopularFragmentSubcomponentImpl(PopularFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private PopularView getPopularView() {
        return PopularFragmentModule_PopularViewFactory.proxyPopularView(popularFragmentModule,
            seedInstance);
      }

      /**
       * Both this interactor and the save interactor wrap the one shared chat room repository, so
       * saved rooms are visible to every reader.
       */
      private GetPopularChatRoomsInteractor getGetPopularChatRoomsInteractor() {
        return new GetPopularChatRoomsInteractor(provideChatRoomRepositoryProvider.get());
      }

      private SaveChatRoomsInteractor getSaveChatRoomsInteractor() {
        return new SaveChatRoomsInteractor(provideChatRoomRepositoryProvider.get());
      }

      private RefreshSettingsInteractor getRefreshSettingsInteractor() {
        return new RefreshSettingsInteractor(
            rocketChatClientFactoryProvider.get(),
            provideSettingsRepositoryProvider.get());
      }

      /**
       * Differs from the ChatRoomsPresenter wiring only in the sixth argument,
       * GetPopularChatRoomsInteractor instead of GetChatRoomsInteractor. The activity's memoized
       * MainNavigator and a fresh activity cancel strategy are passed in.
       */
      private PopularPresenter getPopularPresenter() {
        return new PopularPresenter(
            getPopularView(),
            ChatRoomsActivitySubcomponentImpl.this.getCancelStrategy(),
            provideLocalRepositoryProvider.get(),
            ChatRoomsActivitySubcomponentImpl.this.provideMainNavigatorProvider.get(),
            getGetCurrentServerInteractor(),
            getGetPopularChatRoomsInteractor(),
            getSaveChatRoomsInteractor(),
            getRefreshSettingsInteractor(),
            provideSettingsRepositoryProvider.get(),
            connectionManagerFactoryProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final PopularFragmentSubcomponentBuilder builder) {
        this.popularFragmentModule = builder.popularFragmentModule;
        this.seedInstance = builder.seedInstance;
      }

      @Override
      public void inject(PopularFragment popularFragment) {
        injectPopularFragment(popularFragment);
      }

      /**
       * Besides the presenter, the fragment gets its own current-server interactor, distinct from
       * the presenter's, and the same settings repository instance.
       */
      private PopularFragment injectPopularFragment(PopularFragment instance) {
        PopularFragment_MembersInjector.injectPresenter(instance, getPopularPresenter());
        PopularFragment_MembersInjector.injectServerInteractor(instance,
            getGetCurrentServerInteractor());
        PopularFragment_MembersInjector.injectSettingsRepository(instance,
            provideSettingsRepositoryProvider.get());
        return instance;
      }
    }

    /**
     * Graph for one ChatRoomsFragment. It mirrors the popular graph but reads rooms through
     * GetChatRoomsInteractor.
     */
    private final class ChatRoomsFragmentSubcomponentImpl
        implements ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent {
      private ChatRoomsFragmentModule chatRoomsFragmentModule;

      private ChatRoomsFragment seedInstance;

      private ChatRoomsFragmentSubcomponentImpl(ChatRoomsFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private ChatRoomsView getChatRoomsView() {
        return ChatRoomsFragmentModule_ChatRoomsViewFactory.proxyChatRoomsView(
            chatRoomsFragmentModule, seedInstance);
      }

      private GetChatRoomsInteractor getGetChatRoomsInteractor() {
        return new GetChatRoomsInteractor(provideChatRoomRepositoryProvider.get());
      }

      private SaveChatRoomsInteractor getSaveChatRoomsInteractor() {
        return new SaveChatRoomsInteractor(provideChatRoomRepositoryProvider.get());
      }

      private RefreshSettingsInteractor getRefreshSettingsInteractor() {
        return new RefreshSettingsInteractor(
            rocketChatClientFactoryProvider.get(),
            provideSettingsRepositoryProvider.get());
      }

      /**
       * Ten inputs. Three come from the enclosing activity graph (cancel strategy and navigator)
       * and the rest are root singletons or fresh interactors.
       */
      private ChatRoomsPresenter getChatRoomsPresenter() {
        return new ChatRoomsPresenter(
            getChatRoomsView(),
            ChatRoomsActivitySubcomponentImpl.this.getCancelStrategy(),
            provideLocalRepositoryProvider.get(),
            ChatRoomsActivitySubcomponentImpl.this.provideMainNavigatorProvider.get(),
            getGetCurrentServerInteractor(),
            getGetChatRoomsInteractor(),
            getSaveChatRoomsInteractor(),
            getRefreshSettingsInteractor(),
            provideSettingsRepositoryProvider.get(),
            connectionManagerFactoryProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ChatRoomsFragmentSubcomponentBuilder builder) {
        this.chatRoomsFragmentModule = builder.chatRoomsFragmentModule;
        this.seedInstance = builder.seedInstance;
      }

      @Override
      public void inject(ChatRoomsFragment chatRoomsFragment) {
        injectChatRoomsFragment(chatRoomsFragment);
      }

      /**
       * Same three-field injection as PopularFragment: presenter, separate interactor, shared
       * settings repository.
       */
      private ChatRoomsFragment injectChatRoomsFragment(ChatRoomsFragment instance) {
        ChatRoomsFragment_MembersInjector.injectPresenter(instance, getChatRoomsPresenter());
        ChatRoomsFragment_MembersInjector.injectServerInteractor(instance,
            getGetCurrentServerInteractor());
        ChatRoomsFragment_MembersInjector.injectSettingsRepository(instance,
            provideSettingsRepositoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Graph for ChatRoomActivity. It has no activity module and memoizes nothing at this level; its
   * fragment navigators are made from the activity itself on each call.
   */
  private final class ChatRoomActivitySubcomponentImpl
      implements ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent {
    private Provider<ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder> chatRoomFragmentSubcomponentBuilderProvider;

    private Provider<MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder> membersFragmentSubcomponentBuilderProvider;

    /**
     * Kept so the nested fragment subcomponents can build navigators from the host activity.
     */
    private ChatRoomActivity seedInstance;

    private ChatRoomActivitySubcomponentImpl(ChatRoomActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Two fragment classes are presized and mapped. Only ChatRoomFragment and MembersFragment can
     * be injected under this activity.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(
              2)
          .put(ChatRoomFragment.class, (Provider) chatRoomFragmentSubcomponentBuilderProvider)
          .put(MembersFragment.class, (Provider) membersFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ChatRoomActivitySubcomponentBuilder builder) {
      this.chatRoomFragmentSubcomponentBuilderProvider = new Provider<ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder>() {
        @Override
        public ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder get() {
          return new ChatRoomFragmentSubcomponentBuilder();
        }
      };
      this.membersFragmentSubcomponentBuilderProvider = new Provider<MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder>() {
        @Override
        public MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder get() {
          return new MembersFragmentSubcomponentBuilder();
        }
      };
      this.seedInstance = builder.seedInstance;
    }

    @Override
    public void inject(ChatRoomActivity activity) {
      injectChatRoomActivity(activity);
    }

    /**
     * The activity gets its fragment injector, a fresh current-server interactor and the app-wide
     * ConnectionManagerFactory.
     */
    private ChatRoomActivity injectChatRoomActivity(ChatRoomActivity instance) {
      ChatRoomActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      ChatRoomActivity_MembersInjector.injectServerInteractor(instance,
          getGetCurrentServerInteractor());
      ChatRoomActivity_MembersInjector.injectManagerFactory(instance,
          connectionManagerFactoryProvider.get());
      return instance;
    }

    /**
     * Chat room fragment builder that defaults its module and requires the seed.
     */
    private final class ChatRoomFragmentSubcomponentBuilder
        extends ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.Builder {
      private ChatRoomFragmentModule chatRoomFragmentModule;

      private ChatRoomFragment seedInstance;

      @Override
      public ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent build() {
        if (chatRoomFragmentModule == null) {
          this.chatRoomFragmentModule = new ChatRoomFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              ChatRoomFragment.class.getCanonicalName() + " must be set");
        }
        return new ChatRoomFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ChatRoomFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Members fragment builder with the same rules.
     */
    private final class MembersFragmentSubcomponentBuilder
        extends MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.Builder {
      private MembersFragmentModule membersFragmentModule;

      private MembersFragment seedInstance;

      @Override
      public MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent build() {
        if (membersFragmentModule == null) {
          this.membersFragmentModule = new MembersFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              MembersFragment.class.getCanonicalName() + " must be set");
        }
        return new MembersFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MembersFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Graph for one ChatRoomFragment, the widest presenter wiring in this component.
     */
    private final class ChatRoomFragmentSubcomponentImpl
        implements ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent {
      private ChatRoomFragmentModule chatRoomFragmentModule;

      private ChatRoomFragment seedInstance;

      private ChatRoomFragmentSubcomponentImpl(ChatRoomFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private ChatRoomView getChatRoomView() {
        return ChatRoomFragmentModule_ChatRoomViewFactory.proxyChatRoomView(chatRoomFragmentModule,
            seedInstance);
      }

      /**
       * Built from the host activity (ChatRoomActivitySubcomponentImpl.this.seedInstance), not the
       * fragment, and not memoized: each call asks the module again.
       */
      private ChatRoomNavigator getChatRoomNavigator() {
        return ChatRoomFragmentModule_ProvideChatRoomNavigatorFactory.proxyProvideChatRoomNavigator(
            chatRoomFragmentModule,
            ChatRoomActivitySubcomponentImpl.this.seedInstance);
      }

      private LifecycleOwner getLifecycleOwner() {
        return ChatRoomFragmentModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(
            chatRoomFragmentModule, seedInstance);
      }

      /**
       * Unlike the ChatRoomsActivity fragments, this graph uses the fragment's own lifecycle owner
       * for cancellation.
       */
      private CancelStrategy getCancelStrategy() {
        return ChatRoomFragmentModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(
            chatRoomFragmentModule,
            getLifecycleOwner(),
            AppModule_ProvideJobFactory.proxyProvideJob(appModule));
      }

      private GetSettingsInteractor getGetSettingsInteractor() {
        return new GetSettingsInteractor(provideSettingsRepositoryProvider.get());
      }

      private GetChatRoomsInteractor getGetChatRoomsInteractor() {
        return new GetChatRoomsInteractor(provideChatRoomRepositoryProvider.get());
      }

      private SaveChatRoomsInteractor getSaveChatRoomsInteractor() {
        return new SaveChatRoomsInteractor(provideChatRoomRepositoryProvider.get());
      }

      /**
       * A new UriInteractor per call over the app Context.
       */
      private UriInteractor getUriInteractor() {
        return new UriInteractor(provideContextProvider.get());
      }

      /**
       * Takes the same seven inputs as in the pinned messages graph. It creates its own settings
       * and current-server interactors, distinct from those the presenter receives.
       */
      private ViewModelMapper getViewModelMapper() {
        return new ViewModelMapper(
            provideContextProvider.get(),
            provideMessageParserProvider.get(),
            provideMessageRepositoryProvider.get(),
            provideTokenRepositoryProvider.get(),
            provideLocalRepositoryProvider.get(),
            getGetCurrentServerInteractor(),
            getGetSettingsInteractor());
      }

      /**
       * Fifteen arguments. getGetSettingsInteractor and getGetCurrentServerInteractor each run
       * twice (directly and inside the mapper), while the repositories, permission interactor and
       * connection manager factory are root singletons.
       */
      private ChatRoomPresenter getChatRoomPresenter() {
        return new ChatRoomPresenter(
            getChatRoomView(),
            getChatRoomNavigator(),
            getCancelStrategy(),
            getGetSettingsInteractor(),
            getGetCurrentServerInteractor(),
            getGetChatRoomsInteractor(),
            getSaveChatRoomsInteractor(),
            providePermissionInteractorProvider.get(),
            getUriInteractor(),
            provideMessageRepositoryProvider.get(),
            provideUserRepositoryProvider.get(),
            provideRoomRepositoryProvider.get(),
            provideLocalRepositoryProvider.get(),
            connectionManagerFactoryProvider.get(),
            getViewModelMapper());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ChatRoomFragmentSubcomponentBuilder builder) {
        this.chatRoomFragmentModule = builder.chatRoomFragmentModule;
        this.seedInstance = builder.seedInstance;
      }

      @Override
      public void inject(ChatRoomFragment chatRoomFragment) {
        injectChatRoomFragment(chatRoomFragment);
      }

      private ChatRoomFragment injectChatRoomFragment(ChatRoomFragment instance) {
        ChatRoomFragment_MembersInjector.injectPresenter(instance, getChatRoomPresenter());
        // The parser injected here is the same memoized MessageParser that the presenter's
        // ViewModelMapper holds.
        ChatRoomFragment_MembersInjector.injectParser(instance, provideMessageParserProvider.get());
        return instance;
      }
    }

    /**
     * Graph for one MembersFragment under a ChatRoomActivity.
     */
    private final class MembersFragmentSubcomponentImpl
        implements MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent {
      private MembersFragmentModule membersFragmentModule;

      private MembersFragment seedInstance;

      private MembersFragmentSubcomponentImpl(MembersFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private MembersView getMembersView() {
        return MembersFragmentModule_MembersViewFactory.proxyMembersView(membersFragmentModule,
            seedInstance);
      }

      /**
       * Like the chat room navigator, this one is made from the host activity on each call.
       * Despite the proxy's name, it returns a MembersNavigator.
       */
      private MembersNavigator getMembersNavigator() {
        return MembersFragmentModule_ProvideChatRoomNavigatorFactory.proxyProvideChatRoomNavigator(
            membersFragmentModule,
            ChatRoomActivitySubcomponentImpl.this.seedInstance);
      }

      private LifecycleOwner getLifecycleOwner() {
        return MembersFragmentModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(
            membersFragmentModule, seedInstance);
      }

      private CancelStrategy getCancelStrategy() {
        return MembersFragmentModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(
            membersFragmentModule,
            getLifecycleOwner(),
            AppModule_ProvideJobFactory.proxyProvideJob(appModule));
      }

      private GetSettingsInteractor getGetSettingsInteractor() {
        return new GetSettingsInteractor(provideSettingsRepositoryProvider.get());
      }

      /**
       * A new mapper per call, with its own current-server and settings interactors.
       */
      private MemberViewModelMapper getMemberViewModelMapper() {
        return new MemberViewModelMapper(
            getGetCurrentServerInteractor(),
            getGetSettingsInteractor());
      }

      /**
       * getGetCurrentServerInteractor runs twice: once for the presenter and once inside the
       * mapper.
       */
      private MembersPresenter getMembersPresenter() {
        return new MembersPresenter(
            getMembersView(),
            getMembersNavigator(),
            getCancelStrategy(),
            getGetCurrentServerInteractor(),
            rocketChatClientFactoryProvider.get(),
            getMemberViewModelMapper());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final MembersFragmentSubcomponentBuilder builder) {
        this.membersFragmentModule = builder.membersFragmentModule;
        this.seedInstance = builder.seedInstance;
      }

      @Override
      public void inject(MembersFragment membersFragment) {
        injectMembersFragment(membersFragment);
      }

      private MembersFragment injectMembersFragment(MembersFragment instance) {
        MembersFragment_MembersInjector.injectPresenter(instance, getMembersPresenter());
        return instance;
      }
    }
  }

  /**
   * Holds only the fragment builder provider. The builder checked the seeded activity, but
   * initialize keeps nothing of it, and the activity receives only its fragment injector.
   */
  private final class PinnedMessagesActivitySubcomponentImpl
      implements ActivityBuilder_BindPinnedMessagesActivity.PinnedMessagesActivitySubcomponent {
    private Provider<PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder> pinnedMessagesFragmentSubcomponentBuilderProvider;

    private PinnedMessagesActivitySubcomponentImpl(PinnedMessagesActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Only PinnedMessagesFragment is mapped, in an immutable one-entry map.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(
          PinnedMessagesFragment.class,
          (Provider) pinnedMessagesFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PinnedMessagesActivitySubcomponentBuilder builder) {
      this.pinnedMessagesFragmentSubcomponentBuilderProvider = new Provider<PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder>() {
        @Override
        public PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder get() {
          return new PinnedMessagesFragmentSubcomponentBuilder();
        }
      };
    }

    @Override
    public void inject(PinnedMessagesActivity activity) {
      injectPinnedMessagesActivity(activity);
    }

    private PinnedMessagesActivity injectPinnedMessagesActivity(PinnedMessagesActivity instance) {
      PinnedMessagesActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Pinned messages fragment builder that defaults its module and requires the seed.
     */
    private final class PinnedMessagesFragmentSubcomponentBuilder
        extends PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.Builder {
      private PinnedMessagesFragmentModule pinnedMessagesFragmentModule;

      private PinnedMessagesFragment seedInstance;

      @Override
      public PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent build(
          ) {
        if (pinnedMessagesFragmentModule == null) {
          this.pinnedMessagesFragmentModule = new PinnedMessagesFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              PinnedMessagesFragment.class.getCanonicalName() + " must be set");
        }
        return new PinnedMessagesFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PinnedMessagesFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Graph for one PinnedMessagesFragment, with cancellation bound to the fragment's own
     * lifecycle owner.
     */
    private final class PinnedMessagesFragmentSubcomponentImpl
        implements PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent {
      private PinnedMessagesFragmentModule pinnedMessagesFragmentModule;

      private PinnedMessagesFragment seedInstance;

      private PinnedMessagesFragmentSubcomponentImpl(PinnedMessagesFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private PinnedMessagesView getPinnedMessagesView() {
        return PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory.proxyProvidePinnedMessagesView(
            pinnedMessagesFragmentModule, seedInstance);
      }

      private LifecycleOwner getLifecycleOwner() {
        return PinnedMessagesFragmentModule_ProvideLifecycleOwnerFactory.proxyProvideLifecycleOwner(
            pinnedMessagesFragmentModule, seedInstance);
      }

      private CancelStrategy getCancelStrategy() {
        return PinnedMessagesFragmentModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(
            pinnedMessagesFragmentModule,
            getLifecycleOwner(),
            AppModule_ProvideJobFactory.proxyProvideJob(appModule));
      }

      private GetChatRoomsInteractor getGetChatRoomsInteractor() {
        return new GetChatRoomsInteractor(provideChatRoomRepositoryProvider.get());
      }

      private GetSettingsInteractor getGetSettingsInteractor() {
        return new GetSettingsInteractor(provideSettingsRepositoryProvider.get());
      }

      /**
       * Mirrors the chat room mapper wiring, including the shared MessageParser and message
       * repository.
       */
      private ViewModelMapper getViewModelMapper() {
        return new ViewModelMapper(
            provideContextProvider.get(),
            provideMessageParserProvider.get(),
            provideMessageRepositoryProvider.get(),
            provideTokenRepositoryProvider.get(),
            provideLocalRepositoryProvider.get(),
            getGetCurrentServerInteractor(),
            getGetSettingsInteractor());
      }

      /**
       * getGetSettingsInteractor runs twice (in the mapper and last in the argument list) and
       * getGetCurrentServerInteractor twice, so the presenter and mapper hold separate instances
       * of each.
       */
      private PinnedMessagesPresenter getPinnedMessagesPresenter() {
        return new PinnedMessagesPresenter(
            getPinnedMessagesView(),
            getCancelStrategy(),
            getGetCurrentServerInteractor(),
            getGetChatRoomsInteractor(),
            getViewModelMapper(),
            rocketChatClientFactoryProvider.get(),
            getGetSettingsInteractor());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final PinnedMessagesFragmentSubcomponentBuilder builder) {
        this.pinnedMessagesFragmentModule = builder.pinnedMessagesFragmentModule;
        this.seedInstance = builder.seedInstance;
      }

      @Override
      public void inject(PinnedMessagesFragment pinnedMessagesFragment) {
        injectPinnedMessagesFragment(pinnedMessagesFragment);
      }

      private PinnedMessagesFragment injectPinnedMessagesFragment(PinnedMessagesFragment instance) {
        PinnedMessagesFragment_MembersInjector.injectPresenter(instance, getPinnedMessagesPresenter());
        return instance;
      }
    }
  }

  /**
   * Like the pinned messages graph, it holds only a fragment builder provider and keeps nothing of
   * the seeded activity.
   */
  private final class PasswordActivitySubcomponentImpl
      implements ActivityBuilder_BindPasswordActivity.PasswordActivitySubcomponent {
    private Provider<PasswordFragmentProvider_ProvidePasswordFragment.PasswordFragmentSubcomponent.Builder> passwordFragmentSubcomponentBuilderProvider;

    private PasswordActivitySubcomponentImpl(PasswordActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // An immutable one-entry map, so PasswordFragment is the only fragment this activity can
      // inject.
      return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(
          PasswordFragment.class, (Provider) passwordFragmentSubcomponentBuilderProvider);
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PasswordActivitySubcomponentBuilder builder) {
      this.passwordFragmentSubcomponentBuilderProvider = new Provider<PasswordFragmentProvider_ProvidePasswordFragment.PasswordFragmentSubcomponent.Builder>() {
        @Override
        public PasswordFragmentProvider_ProvidePasswordFragment.PasswordFragmentSubcomponent.Builder get() {
          return new PasswordFragmentSubcomponentBuilder();
        }
      };
    }

    @Override
    public void inject(PasswordActivity passwordActivity) {
      injectPasswordActivity(passwordActivity);
    }

    private PasswordActivity injectPasswordActivity(PasswordActivity instance) {
      PasswordActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Graph for one PasswordFragment, with a four-argument presenter.
     */
    private final class PasswordFragmentSubcomponentImpl
        implements PasswordFragmentProvider_ProvidePasswordFragment.PasswordFragmentSubcomponent {
      private PasswordFragmentModule passwordFragmentModule;

      private PasswordFragment seedInstance;

      private PasswordFragmentSubcomponentImpl(PasswordFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private PasswordView getPasswordView() {
        return PasswordFragmentModule_PasswordViewFactory.proxyPasswordView(passwordFragmentModule,
            seedInstance);
      }

      /**
       * The lifecycle owner comes from the module's proxySettingsLifecycleOwner, applied to the
       * seeded fragment.
       */
      private LifecycleOwner getLifecycleOwner() {
        return PasswordFragmentModule_SettingsLifecycleOwnerFactory.proxySettingsLifecycleOwner(
            passwordFragmentModule, seedInstance);
      }

      private CancelStrategy getCancelStrategy() {
        return PasswordFragmentModule_ProvideCancelStrategyFactory.proxyProvideCancelStrategy(
            passwordFragmentModule,
            getLifecycleOwner(),
            AppModule_ProvideJobFactory.proxyProvideJob(appModule));
      }

      /**
       * A new presenter per injection, using a fresh cancel strategy and interactor plus the
       * shared RocketChatClientFactory.
       */
      private PasswordPresenter getPasswordPresenter() {
        return new PasswordPresenter(
            getPasswordView(),
            getCancelStrategy(),
            getGetCurrentServerInteractor(),
            rocketChatClientFactoryProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final PasswordFragmentSubcomponentBuilder builder) {
        this.passwordFragmentModule = builder.passwordFragmentModule;
        this.seedInstance = builder.seedInstance;
      }

      @Override
      public void inject(PasswordFragment passwordFragment) {
        injectPasswordFragment(passwordFragment);
      }

      private PasswordFragment injectPasswordFragment(PasswordFragment instance) {
        PasswordFragment_MembersInjector.injectPresenter(instance, getPasswordPresenter());
        return instance;
      }
    }

    /**
     * Password fragment builder that defaults its module and requires the seed.
     */
    private final class PasswordFragmentSubcomponentBuilder
        extends PasswordFragmentProvider_ProvidePasswordFragment.PasswordFragmentSubcomponent.Builder {
      private PasswordFragmentModule passwordFragmentModule;

      private PasswordFragment seedInstance;

      @Override
      public PasswordFragmentProvider_ProvidePasswordFragment.PasswordFragmentSubcomponent build() {
        if (passwordFragmentModule == null) {
          this.passwordFragmentModule = new PasswordFragmentModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              PasswordFragment.class.getCanonicalName() + " must be set");
        }
        return new PasswordFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PasswordFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }
  }

  /**
   * The constructor ignores its builder, and injection reads only root singletons: the same two
   * the root's own inject(FirebaseTokenService) supplies. Both paths therefore leave the service
   * with identical references.
   */
  private final class FirebaseTokenServiceSubcomponentImpl
      implements ServiceBuilder_BindFirebaseTokenService.FirebaseTokenServiceSubcomponent {
    private FirebaseTokenServiceSubcomponentImpl(FirebaseTokenServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(FirebaseTokenService service) {
      injectFirebaseTokenService(service);
    }

    /**
     * Resolves the memoized RocketChatClient and local repository. The first call across either
     * path creates the client.
     */
    private FirebaseTokenService injectFirebaseTokenService(FirebaseTokenService instance) {
      FirebaseTokenService_MembersInjector.injectClient(instance,
          provideRocketChatClientProvider.get());
      FirebaseTokenService_MembersInjector.injectLocalRepository(instance,
          provideLocalRepositoryProvider.get());
      return instance;
    }
  }
}
