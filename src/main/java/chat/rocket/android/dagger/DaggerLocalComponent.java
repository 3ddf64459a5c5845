/*
 * Builds a small injection graph from a caller-supplied Context and a LocalModule. The context
 * provider feeds the shared-preferences factory, and that factory feeds a LocalRepository provider
 * wrapped in DoubleCheck, so one component hands the same repository to every view holder it
 * injects. Callers go through builder(), must call context(), then build(). The
 * SingleReactionViewHolder overload writes the repository into the holder, while the
 * AddReactionViewHolder overload does nothing.
 */
package chat.rocket.android.dagger;

import android.content.Context;

import chat.rocket.android.chatroom.adapter.MessageReactionsAdapter;
import chat.rocket.android.chatroom.adapter.MessageReactionsAdapter_SingleReactionViewHolder_MembersInjector;
import chat.rocket.android.dagger.module.LocalModule;
import chat.rocket.android.dagger.module.LocalModule_ProvideLocalRepositoryFactory;
import chat.rocket.android.dagger.module.LocalModule_ProvideSharedPreferencesFactory;
import chat.rocket.android.infrastructure.LocalRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLocalComponent implements LocalComponent {
  private Provider<Context> contextProvider;

  /**
   * Held as the concrete factory, not wrapped in DoubleCheck, so it caches nothing itself; its
   * only reader here is the repository factory.
   */
  private LocalModule_ProvideSharedPreferencesFactory provideSharedPreferencesProvider;

  private Provider<LocalRepository> provideLocalRepositoryProvider;

  private DaggerLocalComponent(Builder builder) {
    initialize(builder);
  }

  public static LocalComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: each provider must exist before it is passed to the next factory, so
   * context comes before preferences and preferences before the repository.
   */
  private void initialize(final Builder builder) {
    this.contextProvider = InstanceFactory.create(builder.context);
    this.provideSharedPreferencesProvider =
        LocalModule_ProvideSharedPreferencesFactory.create(
            builder.localModule, contextProvider);
    // DoubleCheck creates the repository lazily and thread-safely on the first get(), then returns
    // that same object for the life of this component.
    this.provideLocalRepositoryProvider =
        DoubleCheck.provider(
            LocalModule_ProvideLocalRepositoryFactory.create(
                builder.localModule, provideSharedPreferencesProvider));
  }

  @Override
  public void inject(MessageReactionsAdapter.SingleReactionViewHolder view) {
    injectSingleReactionViewHolder(view);
  }

  @Override
  public void inject(MessageReactionsAdapter.AddReactionViewHolder view) {}

  private MessageReactionsAdapter.SingleReactionViewHolder injectSingleReactionViewHolder(
      MessageReactionsAdapter.SingleReactionViewHolder instance) {
    // The first injection is what builds the preferences and the repository; later injections
    // reuse the cached instance.
    MessageReactionsAdapter_SingleReactionViewHolder_MembersInjector.injectLocalRepository(
        instance, provideLocalRepositoryProvider.get());
    return instance;
  }

  private static final class Builder implements LocalComponent.Builder {
    private LocalModule localModule;

    private Context context;

    @Override
    public LocalComponent build() {
      // This builder has no setter for the module, so this branch always supplies a fresh
      // LocalModule.
      if (localModule == null) {
        this.localModule = new LocalModule();
      }
      // A context is mandatory: calling build() without context() fails here, and the message
      // names android.content.Context.
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      return new DaggerLocalComponent(this);
    }

    @Override
    public Builder context(Context context) {
      // A null argument is rejected at once with a NullPointerException, so build() only ever sees
      // a non-null context.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }
}
