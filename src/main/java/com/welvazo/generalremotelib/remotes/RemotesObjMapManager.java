/*
 * Resolves a class-name string to one of the fourteen RemoteObj subclasses by testing whether the
 * string contains each subclass's simple name. Tests run in a fixed order and the first match
 * wins, so a fully qualified name or any longer string containing the simple name resolves as
 * well. A string matching no subclass raises a RuntimeException naming the input.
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

public class RemotesObjMapManager {

    private static final String CLASS_NOT_FOUND_EXC = "it seems like you havent added the remote object into RemoteOBjMapManager. I can't read the class name: ";

    /**
     * Example: "com.welvazo.generalremotelib.remotes.types.DvrRemoteObj" fails the AC, cable, TV,
     * sound bar and projector tests and returns DvrRemoteObj.class. A null className throws
     * NullPointerException at the first contains call.
     */
    public static Class<? extends RemoteObj> getRemoteClass (String className){
        // The tests are case-sensitive, so "TvBoxRemoteObj" does not match the "TVRemoteObj" test
        // and reaches its own branch. A new subclass whose simple name contains an earlier one
        // would be captured by the earlier branch.
        if (className.contains(ACRemoteObj.class.getSimpleName())) {
            return ACRemoteObj.class;
        } else if (className.contains(CableRemoteObj.class.getSimpleName())) {
            return CableRemoteObj.class;
        } else if (className.contains(TVRemoteObj.class.getSimpleName())) {
            return TVRemoteObj.class;
        }else if (className.contains(SoundBarRemoteObj.class.getSimpleName())) {
            return SoundBarRemoteObj.class;
        }else if (className.contains(ProjectorRemoteObj.class.getSimpleName())) {
            return ProjectorRemoteObj.class;
        }else if (className.contains(DvrRemoteObj.class.getSimpleName())) {
            return DvrRemoteObj.class;
        }else if (className.contains(TvBoxRemoteObj.class.getSimpleName())) {
            return TvBoxRemoteObj.class;
        }else if (className.contains(LedRemoteObj.class.getSimpleName())) {
            return LedRemoteObj.class;
        }else if (className.contains(GameRemoteObj.class.getSimpleName())) {
            return GameRemoteObj.class;
        }else if (className.contains(AudioReceiverRemoteObj.class.getSimpleName())) {
            return AudioReceiverRemoteObj.class;
        }else if (className.contains(CameraRemoteObj.class.getSimpleName())) {
            return CameraRemoteObj.class;
        }else if (className.contains(CarRadioRemoteObj.class.getSimpleName())) {
            return CarRadioRemoteObj.class;
        }else if (className.contains(MediaCenterRemoteObj.class.getSimpleName())) {
            return MediaCenterRemoteObj.class;
        }else if (className.contains(MiscRemoteObj.class.getSimpleName())) {
            return MiscRemoteObj.class;
        }else {
                // Each subclass needs a branch here; any other name ends in this exception rather
                // than a null return.
                throw new RuntimeException(CLASS_NOT_FOUND_EXC + className);
            }
    }
}
