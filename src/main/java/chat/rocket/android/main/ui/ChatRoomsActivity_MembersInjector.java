/*
 * Fills the injected fields of an existing ChatRoomsActivity: the activity and fragment
 * DispatchingAndroidInjectors and the MainPresenter. injectMembers fetches one value from each
 * stored provider and hands it to a static setter that assigns the matching field directly. Those
 * fields are written from this class, so they cannot be private in ChatRoomsActivity.
 */
package chat.rocket.android.main.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

import chat.rocket.android.main.presentation.MainPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ChatRoomsActivity_MembersInjector implements MembersInjector<ChatRoomsActivity> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  private final Provider<MainPresenter> presenterProvider;

  public ChatRoomsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<MainPresenter> presenterProvider) {
    this.activityDispatchingAndroidInjectorProvider = activityDispatchingAndroidInjectorProvider;
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChatRoomsActivity> create(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<MainPresenter> presenterProvider) {
    // Returns the injector typed as the MembersInjector interface; it is otherwise the same as
    // calling the constructor.
    return new ChatRoomsActivity_MembersInjector(
        activityDispatchingAndroidInjectorProvider,
        fragmentDispatchingAndroidInjectorProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(ChatRoomsActivity instance) {
    // The fields are set in this order: activity injector, fragment injector, presenter. Getting
    // the presenter builds it together with its view, navigator and other dependencies at this
    // point.
    injectActivityDispatchingAndroidInjector(instance, activityDispatchingAndroidInjectorProvider.get());
    injectFragmentDispatchingAndroidInjector(instance, fragmentDispatchingAndroidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectActivityDispatchingAndroidInjector(ChatRoomsActivity instance,
      DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector) {
    // The value is assigned as given, with no null check.
    instance.activityDispatchingAndroidInjector = activityDispatchingAndroidInjector;
  }

  public static void injectFragmentDispatchingAndroidInjector(ChatRoomsActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }

  /**
   * The static setters let a caller that already holds the values fill single fields without
   * creating an injector.
   */
  public static void injectPresenter(ChatRoomsActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }
}
