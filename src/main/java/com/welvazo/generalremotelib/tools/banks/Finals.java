package com.welvazo.generalremotelib.tools.banks;

public class Finals {
    /** Buttons of a remote that control the selected TV's volume. */
    public static String[] TV_BTNS = {"+vol", "-vol", "tv_mute"};

    public static String[] contributorsList = {"The Whirlpool AC Remotes community"};
}
