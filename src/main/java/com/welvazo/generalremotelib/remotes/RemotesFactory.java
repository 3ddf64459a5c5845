/*
 * Builds the concrete RemoteObj subclass named by a category string. An AC remote also receives an
 * index derived from the push id by getAcIndex; every other kind gets only the remote id. Category
 * matching is exact and case-sensitive.
 */
package com.welvazo.generalremotelib.remotes;

import com.welvazo.generalremotelib.remotes.types.ACRemoteObj;
import com.welvazo.generalremotelib.remotes.types.AudioReceiverRemoteObj;
import com.welvazo.generalremotelib.remotes.types.CableRemoteObj;
import com.welvazo.generalremotelib.remotes.types.CameraRemoteObj;
import com.welvazo.generalremotelib.remotes.types.CarRadioRemoteObj;
import com.welvazo.generalremotelib.remotes.types.DvrRemoteObj;
import com.welvazo.generalremotelib.remotes.types.GameRemoteObj;
import com.welvazo.generalremotelib.remotes.types.LedRemoteObj;
import com.welvazo.generalremotelib.remotes.types.MediaCenterRemoteObj;
import com.welvazo.generalremotelib.remotes.types.MiscRemoteObj;
import com.welvazo.generalremotelib.remotes.types.ProjectorRemoteObj;
import com.welvazo.generalremotelib.remotes.types.SoundBarRemoteObj;
import com.welvazo.generalremotelib.remotes.types.TVRemoteObj;
import com.welvazo.generalremotelib.remotes.types.TvBoxRemoteObj;

public class RemotesFactory {

    public static RemoteObj createRemoteObj(String remoteId, String category, int pushId) {
        // A switch on a null category throws NullPointerException before any case is tested.
        switch (category) {

            case "ac":
                return new ACRemoteObj(remoteId, getAcIndex(pushId));
            case "cable":
                return new CableRemoteObj(remoteId);
            case "tv":
                return new TVRemoteObj(remoteId);
            case "sound_bar":
                return new SoundBarRemoteObj(remoteId);
            case "projector":
                return new ProjectorRemoteObj(remoteId);
            case "audio_receiver":
                return new AudioReceiverRemoteObj(remoteId);
            case "dvr":
                return new DvrRemoteObj(remoteId);
            case "game":
                return new GameRemoteObj(remoteId);
            case "led":
                return new LedRemoteObj(remoteId);
            case "tv_box":
                return new TvBoxRemoteObj(remoteId);
            case "camera":
                return new CameraRemoteObj(remoteId);
            case "car":
                return new CarRadioRemoteObj(remoteId);
            case "media_center":
                return new MediaCenterRemoteObj(remoteId);
            case "misc":
                return new MiscRemoteObj(remoteId);

            // An unrecognised category, for example "TV" in capitals, throws NullPointerException
            // carrying the category in its message instead of returning null.
            default:
                throw new NullPointerException("CATEGORY " + category + " IS NOT RECOGNIZED");
        }
    }

    /**
     * Values above 3 are reduced modulo 4: 4 gives 0 and 7 gives 3, while 0 to 3 pass through
     * unchanged. Negative ids are returned as they are, so the result falls in 0 to 3 only for
     * non-negative input.
     */
    private static int getAcIndex(int pushId) {
        if (pushId > 3) {
            pushId = pushId % 4;
        }
        return pushId;
    }
}
