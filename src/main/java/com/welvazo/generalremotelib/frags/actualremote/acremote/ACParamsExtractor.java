/*
 * Reads the AC degree limits, mode list, maximum fan power and degree type from a remote
 * configuration's button entries, then passes them all to the display manager in one setAcParams
 * call.
 */
package com.welvazo.generalremotelib.frags.actualremote.acremote;

import com.valderen.remotemanager.configuration.RemoteConfiguration;

public class ACParamsExtractor {

    private static final String MAX_FAN_POWER = "max_fan_power";
    public static final String MAX_DEGREE = "max_degree";
    private static final String MIN_DEGREE = "min_degree";
    private static final String DEGREE_TYPE = "degree_type";
    private static final String REMOTE_MODES = "modes";

    public static void extractACParams(RemoteConfiguration remoteConfiguration, ACDisplayManager acManager) {
        // Integer.valueOf throws NumberFormatException if a stored value is not a plain integer.
        int maxDegree = Integer.valueOf(remoteConfiguration.hexForButton(MAX_DEGREE)),
                minDegree = Integer.valueOf(remoteConfiguration.hexForButton(MIN_DEGREE));
        // Modes are stored as one string separated by comma and space, so "C, H, W" becomes three
        // names; a list without the space stays a single element.
        String[] modes = remoteConfiguration.hexForButton(REMOTE_MODES).split(", ");
        int maxFanPower = Integer.valueOf(remoteConfiguration.hexForButton(MAX_FAN_POWER));
        String degreeType = remoteConfiguration.hexForButton(DEGREE_TYPE);
        acManager.setAcParams(minDegree, maxDegree, maxFanPower, modes, degreeType);

    }

}
