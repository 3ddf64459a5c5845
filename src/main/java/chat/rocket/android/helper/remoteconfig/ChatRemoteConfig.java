/*
 * Read access to remotely configured chat values, such as privacy policy version and idle-time
 * bounds, plus registration of a change observer.
 */
package chat.rocket.android.helper.remoteconfig;

@SuppressWarnings("SpellCheckingInspection")
public interface ChatRemoteConfig {
  int latestPrivacyPolicyVersion();
  @SuppressWarnings("unused")
  double chatWindowMultiplyBy();
  @SuppressWarnings("unused")
  int chatInterIdleTimeMillisMin();
  @SuppressWarnings("unused")
  int chatInterIdleTimeMillisMax();

  void setChatObserver(ChatConfigObserver chatObserver);
}
