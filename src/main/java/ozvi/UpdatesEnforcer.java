package ozvi;

import chat.rocket.android.helper.remoteconfig.ChatRemoteConfig;
import chat.rocket.android.infrastructure.LocalRepository;

public class UpdatesEnforcer {
  private static final String PRIVACY_POLICY_VERSION = "privacy_policy_version";

  /** A newer privacy policy than the one the user consented to asks for consent again. */
  public static void enforceLatestPrivacyPolicy(LocalRepository localRepository, ChatRemoteConfig remoteConfig) {
    int latest = remoteConfig.latestPrivacyPolicyVersion();
    String consented = localRepository.get(PRIVACY_POLICY_VERSION);
    if (consented == null || latest > Integer.parseInt(consented)) {
      localRepository.save(PRIVACY_POLICY_VERSION, String.valueOf(latest));
      localRepository.saveBool("privacy_policy_consented", false);
    }
  }
}
