/*
 * Logs Firebase Analytics events. Callers pick an event name from the string constants, build a
 * parameter Bundle with one of the builder methods, and pass both with a Context to logEvent. Each
 * builder starts from a new Bundle, runs insertBundleRootValues on it, then adds its own event
 * keys. No state is kept between calls.
 */
package ozvi;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FbEventController {

  /**
   * These values are the event names passed as the key argument of logEvent.
   */
  public static final String FRAGMENT_CHAT_CLICKED_ON_JOIN_CHAT = "joined_chat";
  public static final String FRAGMENT_CHAT_CLICKED_ON_LOGOUT = "logged_out";
  public static final String FACEBOOK_LOGIN = "facebook_login";
  public static final String TWITTER_LOGIN = "twitter_login";
  public static final String CHAT_ROOM_SESSION_END = "chat_room_session_end";
  public static final String QUERY_SEARCH_CHATS = "query_search_chats";
  public static final String QUERY_SEARCH_POPULAR = "query_search_popular";
  public static final String CHAT_ROOM_ILLEGAL_STATE_OPEN_DEFAULT_ACTIVITY = "chat_room_illegal_state_open_default";
  public static final String ROOM_CREATION_DONE = "room_creation_done";
  public static final String INTER_CHAT_AD_CLICKED = "inter_chat_ad_clicked";
  public static final String BANNER_CHAT_AD_CLICKED = "banner_chat_ad_clicked";
  public static final String ROOM_ENTER_FROM_POPULAR = "room_enter_from_popular";
  public static final String ROOM_ENTER_FROM_CHATS = "room_enter_from_chats";
  public static final String SEND_MENTION_MSG = "sent_mention_msg";
  public static final String FRAGMENT_CHAT_MSG_DELETE = "clicked_delete_msg";
  public static final String FRAGMENT_CHAT_MSG_COPY = "clicked_copy_msg";
  public static final String FRAGMENT_CHAT_MSG_CITE = "clicked_cite_msg";
  public static final String FRAGMENT_CHAT_MSG_REPLY = "clicked_reply_msg";
  public static final String FRAGMENT_CHAT_MSG_REACT = "clicked_react_msg";
  public static final String FRAGMENT_CHAT_MSG_PIN = "clicked_pin_msg";
  public static final String CLICK_TO_CREATE_ROOM = "click_to_create_room";
  public static final String OPEN_CHAT_ACTIVITY = "open_chat_activity";

  /**
   * Looks up the FirebaseAnalytics instance for the given context on every call and forwards key
   * and bundle unchanged, with no checks here.
   */
  public static void logEvent(Context context, String key, Bundle bundle) {
    FirebaseAnalytics.getInstance(context).logEvent(key, bundle);
  }

  /**
   * Gives events with no parameters of their own the same root values as the other builders.
   */
  public static Bundle defaultBundle() {
    Bundle bundle = new Bundle();
    insertBundleRootValues(bundle);
    return bundle;
  }

  /**
   * For example, chatRoomSessionEnd("abc", 3, 120) yields room_id "abc", messages_sent 3 and
   * session_seconds 120.
   */
  public static Bundle chatRoomSessionEnd(String id, int msgCount, int seconds) {
    Bundle b = new Bundle();
    insertBundleRootValues(b);
    b.putString("room_id", id);
    b.putInt("messages_sent", msgCount);
    b.putInt("session_seconds", seconds);
    return b;
  }

  /**
   * The query is stored under "query" exactly as given, so an empty or null query is logged as
   * such.
   */
  public static Bundle querySearchBundle(String query) {
    Bundle b = new Bundle();
    insertBundleRootValues(b);
    b.putString("query", query);
    return b;
  }

  /**
   * Each builder calls this on its new bundle before adding its own keys, so any builder key with
   * the same name would replace a value set here.
   */
  private static void insertBundleRootValues(Bundle b) {
  }
}
