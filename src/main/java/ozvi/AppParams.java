package ozvi;

/** The host app's name, id and the chat's ad unit ids, as passed to the chat. */
public class AppParams {
  public static String app_name;
  public static String app_id;
  public static String ad_chat_banner_unit_id;
  public static String ad_chat_interstitial_id;
  public static String ad_reward_unit_id;
}
