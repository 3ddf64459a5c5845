/*
 * Fills the eight dependency fields of a RocketChatApplication, taking each value from its own
 * Provider. The providers are captured once at construction, usually through create. injectMembers
 * then calls get on each provider and passes the result to the matching static setter, in a fixed
 * order from the Activity injector to the token repository. The static setters also work alone to
 * set one field. Nothing is cached here, so each injectMembers call asks every provider again.
 */
package chat.rocket.android.app;

import android.app.Activity;
import android.app.Service;

import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.domain.MultiServerTokenRepository;
import chat.rocket.android.server.domain.SettingsRepository;
import chat.rocket.core.TokenRepository;

import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RocketChatApplication_MembersInjector implements MembersInjector<RocketChatApplication> {
  /**
   * Providers are kept rather than values, so get runs only when injectMembers does, not when the
   * injector is built.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> serviceDispatchingAndroidInjectorProvider;

  private final Provider<ImagePipelineConfig> imagePipelineConfigProvider;

  private final Provider<DraweeConfig> draweeConfigProvider;

  private final Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider;

  private final Provider<MultiServerTokenRepository> multiServerRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  /**
   * Each provider is stored as given, with no null check. A null provider fails with a
   * NullPointerException only later, when injectMembers calls get on it.
   */
  public RocketChatApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceDispatchingAndroidInjectorProvider,
      Provider<ImagePipelineConfig> imagePipelineConfigProvider,
      Provider<DraweeConfig> draweeConfigProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<MultiServerTokenRepository> multiServerRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    this.activityDispatchingAndroidInjectorProvider = activityDispatchingAndroidInjectorProvider;
    this.serviceDispatchingAndroidInjectorProvider = serviceDispatchingAndroidInjectorProvider;
    this.imagePipelineConfigProvider = imagePipelineConfigProvider;
    this.draweeConfigProvider = draweeConfigProvider;
    this.getCurrentServerInteractorProvider = getCurrentServerInteractorProvider;
    this.multiServerRepositoryProvider = multiServerRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  /**
   * Builds the same injector the constructor would, typed as the MembersInjector interface so
   * callers depend only on that interface.
   */
  public static MembersInjector<RocketChatApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceDispatchingAndroidInjectorProvider,
      Provider<ImagePipelineConfig> imagePipelineConfigProvider,
      Provider<DraweeConfig> draweeConfigProvider,
      Provider<GetCurrentServerInteractor> getCurrentServerInteractorProvider,
      Provider<MultiServerTokenRepository> multiServerRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider) {
    return new RocketChatApplication_MembersInjector(
        activityDispatchingAndroidInjectorProvider,
        serviceDispatchingAndroidInjectorProvider,
        imagePipelineConfigProvider,
        draweeConfigProvider,
        getCurrentServerInteractorProvider,
        multiServerRepositoryProvider,
        settingsRepositoryProvider,
        tokenRepositoryProvider);
  }

  /**
   * Each get runs just before its value is assigned. If one provider throws, the fields earlier in
   * this order are already set and the later ones keep their old values.
   */
  @Override
  public void injectMembers(RocketChatApplication instance) {
    injectActivityDispatchingAndroidInjector(instance, activityDispatchingAndroidInjectorProvider.get());
    injectServiceDispatchingAndroidInjector(instance, serviceDispatchingAndroidInjectorProvider.get());
    injectImagePipelineConfig(instance, imagePipelineConfigProvider.get());
    injectDraweeConfig(instance, draweeConfigProvider.get());
    injectGetCurrentServerInteractor(instance, getCurrentServerInteractorProvider.get());
    injectMultiServerRepository(instance, multiServerRepositoryProvider.get());
    injectSettingsRepository(instance, settingsRepositoryProvider.get());
    injectTokenRepository(instance, tokenRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must not be private on RocketChatApplication. The
   * value is assigned as passed, null included.
   */
  public static void injectActivityDispatchingAndroidInjector(RocketChatApplication instance,
      DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector) {
    instance.activityDispatchingAndroidInjector = activityDispatchingAndroidInjector;
  }

  public static void injectServiceDispatchingAndroidInjector(RocketChatApplication instance,
      DispatchingAndroidInjector<Service> serviceDispatchingAndroidInjector) {
    instance.serviceDispatchingAndroidInjector = serviceDispatchingAndroidInjector;
  }

  public static void injectImagePipelineConfig(RocketChatApplication instance,
      ImagePipelineConfig imagePipelineConfig) {
    instance.imagePipelineConfig = imagePipelineConfig;
  }

  public static void injectDraweeConfig(RocketChatApplication instance, DraweeConfig draweeConfig) {
    instance.draweeConfig = draweeConfig;
  }

  /**
   * Like the other setters, this overwrites any value already in the field. Calling it after
   * injectMembers replaces the interactor that injectMembers supplied.
   */
  public static void injectGetCurrentServerInteractor(RocketChatApplication instance,
      GetCurrentServerInteractor getCurrentServerInteractor) {
    instance.getCurrentServerInteractor = getCurrentServerInteractor;
  }

  public static void injectMultiServerRepository(RocketChatApplication instance,
      MultiServerTokenRepository multiServerRepository) {
    instance.multiServerRepository = multiServerRepository;
  }

  public static void injectSettingsRepository(RocketChatApplication instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  /**
   * Last step of injectMembers. By the time it runs, every other field has already been assigned
   * from its provider.
   */
  public static void injectTokenRepository(RocketChatApplication instance,
      TokenRepository tokenRepository) {
    instance.tokenRepository = tokenRepository;
  }
}
