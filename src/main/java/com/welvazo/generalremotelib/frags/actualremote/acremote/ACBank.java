/*
 * Finds the drawable resource ids for the air conditioner display by building resource names from
 * a prefix, a bank number and a suffix. getIdentifier resolves each name in the app's package.
 * Each method stands alone and keeps no state. Bank indexes are zero-based in the API and
 * one-based in the resource names. Android's getIdentifier returns 0 for a name it cannot find, so
 * a missing drawable comes back as 0 and does not throw.
 */
package com.welvazo.generalremotelib.frags.actualremote.acremote;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;

public class ACBank {

    private static final String DEGREE_SUFFIX_SIGN = "_sign";
    private static final String SPINNING_FAN_SUFFIX = "_spinning_fan";
    private static final String FAN_LVL_1 = "fan_speed_1";
    private static final String FAN_LVL_2 = "fan_speed_2";
    private static final String FAN_LVL_3 = "fan_speed_3";
    private static final String FAN_LVL_4 = "fan_speed_4";
    private static final String FAN_LVL_5 = "fan_speed_5";
    private static final String FAN_LVL_6 = "fan_speed_6";
    private static final String FAN_LVL_7 = "fan_speed_7";
    private static final String AC_PREFIX = "ac_set_";
    private static final String MODE_AI = "_mode_ai";
    private static final String MODE_WIND = "_mode_wind";
    private static final String MODE_HOT = "_mode_hot";
    private static final String MODE_COLD = "_mode_cold";

    /**
     * Number of icon banks; callers pass a bank index, and each method adds 1 to it when building
     * the name.
     */
    public static final int BANKS_COUNT = 4;

    /**
     * For bank 0 the cold icon is looked up as "ac_set_1_mode_cold". The map keys are the
     * one-letter mode codes, W, H, C and A, used elsewhere in remoteModes.
     */
    public static HashMap<String, Integer> getModesResBank(Context context, int currentBank) { // returns mode -> drawable resource for the given bank


        int coldIconRes = 0;
        int hotIconRes = 0;
        int windIconRes = 0;
        int aiIconRes = 0;

        Resources resources = context.getResources();

        // currentBank + 1 is evaluated inside parentheses, so it is added as a number; without
        // them it would be joined as two strings, giving "01" instead of "1".
        coldIconRes = resources.getIdentifier(AC_PREFIX + (currentBank + 1) + MODE_COLD, "drawable", context.getPackageName());
        hotIconRes = resources.getIdentifier(AC_PREFIX + (currentBank + 1) + MODE_HOT, "drawable", context.getPackageName());
        windIconRes = resources.getIdentifier(AC_PREFIX + (currentBank + 1) + MODE_WIND, "drawable", context.getPackageName());
        aiIconRes = resources.getIdentifier(AC_PREFIX + (currentBank + 1) + MODE_AI, "drawable", context.getPackageName());

        HashMap<String, Integer> modeResPointers = new HashMap<>();

        // A mode whose drawable is missing still gets an entry, with the value 0.
        modeResPointers.put("W", windIconRes);
        modeResPointers.put("H", hotIconRes);
        modeResPointers.put("C", coldIconRes);
        modeResPointers.put("A", aiIconRes);

        return modeResPointers;
    }

    //returns resources
    public static int[] getFansBank(Context context) {


        int fanLvl1IconRes;
        int fanLvl2IconRes;
        int fanLvl3IconRes;
        int fanLvl4IconRes;
        int fanLvl5IconRes;
        int fanLvl6IconRes;
        int fanLvl7IconRes;

        Resources resources = context.getResources();

        fanLvl1IconRes = resources.getIdentifier(FAN_LVL_1, "drawable", context.getPackageName());
        fanLvl2IconRes = resources.getIdentifier(FAN_LVL_2, "drawable", context.getPackageName());
        fanLvl3IconRes = resources.getIdentifier(FAN_LVL_3, "drawable", context.getPackageName());
        fanLvl4IconRes = resources.getIdentifier(FAN_LVL_4, "drawable", context.getPackageName());
        fanLvl5IconRes = resources.getIdentifier(FAN_LVL_5, "drawable", context.getPackageName());
        fanLvl6IconRes = resources.getIdentifier(FAN_LVL_6, "drawable", context.getPackageName());
        fanLvl7IconRes = resources.getIdentifier(FAN_LVL_7, "drawable", context.getPackageName());
        return new int[]{fanLvl1IconRes, fanLvl2IconRes, fanLvl3IconRes, fanLvl4IconRes, fanLvl5IconRes, fanLvl6IconRes, fanLvl7IconRes};
    }

    public static int getDegreeSignRes(Context context, String text) {
        // The text is lowercased, so "C" looks up "c_sign". A null text throws here.
        text = text.toLowerCase();
        return context.getResources().getIdentifier(text + DEGREE_SUFFIX_SIGN, "drawable", context.getPackageName());
    }

    public static int getFanIVRes(int currentBank, Context context) {

        // For bank 2 this builds "ac_set_3_spinning_fan".
        String text = AC_PREFIX + (currentBank + 1) + SPINNING_FAN_SUFFIX;

        return context.getResources().getIdentifier(text, "drawable", context.getPackageName());
    }
}
