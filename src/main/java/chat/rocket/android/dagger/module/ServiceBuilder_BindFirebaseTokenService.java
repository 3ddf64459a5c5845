/*
 * Registers how FirebaseTokenService instances get their dependencies injected. A subcomponent is
 * declared for that service and installs FirebaseTokenServiceProvider. Its builder is bound into a
 * map keyed by the service class, so a lookup for FirebaseTokenService finds this builder and
 * creates an injector for that service.
 */
package chat.rocket.android.dagger.module;

import android.app.Service;

import chat.rocket.android.push.FirebaseTokenService;
import chat.rocket.android.push.di.FirebaseTokenServiceProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ServiceBuilder_BindFirebaseTokenService.FirebaseTokenServiceSubcomponent.class)
public abstract class ServiceBuilder_BindFirebaseTokenService {
  /**
   * The private constructor means the module is used only through its annotations and is never
   * instantiated.
   */
  private ServiceBuilder_BindFirebaseTokenService() {}

  /**
   * The ServiceKey is the map key, so a second binding with the same key would clash with this
   * one.
   */
  @Binds
  @IntoMap
  @ServiceKey(FirebaseTokenService.class)
  abstract AndroidInjector.Factory<? extends Service>
      bindAndroidInjectorFactory(FirebaseTokenServiceSubcomponent.Builder builder);
  /**
   * Only the bindings from FirebaseTokenServiceProvider and the parent graph are visible inside
   * this subcomponent.
   */
  @Subcomponent(modules = FirebaseTokenServiceProvider.class)
  public interface FirebaseTokenServiceSubcomponent extends AndroidInjector<FirebaseTokenService> {

    /**
     * Gets its build and seed methods from AndroidInjector.Builder, so no members need to be
     * declared here.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FirebaseTokenService> {
    }
  }
}
