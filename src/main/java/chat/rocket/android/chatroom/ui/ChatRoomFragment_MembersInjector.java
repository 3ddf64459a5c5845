/*
 * Sets the presenter and parser fields of a ChatRoomFragment from two providers. injectMembers
 * fetches both values when called, presenter first, and passes each to a static setter that
 * assigns the field directly, which requires those fields to be reachable from this package.
 */
package chat.rocket.android.chatroom.ui;

import chat.rocket.android.chatroom.presentation.ChatRoomPresenter;
import chat.rocket.android.helper.MessageParser;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatRoomFragment_MembersInjector implements MembersInjector<ChatRoomFragment> {
  private final Provider<ChatRoomPresenter> presenterProvider;

  private final Provider<MessageParser> parserProvider;

  public ChatRoomFragment_MembersInjector(
      Provider<ChatRoomPresenter> presenterProvider, Provider<MessageParser> parserProvider) {
    this.presenterProvider = presenterProvider;
    this.parserProvider = parserProvider;
  }

  public static MembersInjector<ChatRoomFragment> create(
      Provider<ChatRoomPresenter> presenterProvider, Provider<MessageParser> parserProvider) {
    return new ChatRoomFragment_MembersInjector(presenterProvider, parserProvider);
  }

  @Override
  public void injectMembers(ChatRoomFragment instance) {
    // Both providers are read on each call, so injecting the same fragment twice replaces its
    // presenter and parser with whatever the providers return at that moment.
    injectPresenter(instance, presenterProvider.get());
    injectParser(instance, parserProvider.get());
  }

  public static void injectPresenter(ChatRoomFragment instance, ChatRoomPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectParser(ChatRoomFragment instance, MessageParser parser) {
    instance.parser = parser;
  }
}
