// Stand-in for the LG IRBlaster SDK: com.lge.hardware.IRBlaster.IRBlasterCallback.
package com.lge.hardware.IRBlaster;

public interface IRBlasterCallback {

    void learnIRCompleted(int status);

    void failure(int error);

    void newDeviceId(int id);

    void IRBlasterReady();
}
