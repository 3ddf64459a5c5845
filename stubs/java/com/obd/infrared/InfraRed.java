// Stand-in for the Android-Infrared library (com.obd.infrared): com.obd.infrared.InfraRed.
// No emitter here: what is transmitted goes into the static record SENT (tests read and clear it);
// emitterPresent = false makes detect() report that the device has no emitter.
package com.obd.infrared;

import android.content.Context;

import com.obd.infrared.log.Logger;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InfraRed {

    public static volatile boolean emitterPresent = true;
    public static final List<TransmitInfo> SENT = new CopyOnWriteArrayList<TransmitInfo>();

    private final Logger logger;
    private TransmitterType transmitterType = TransmitterType.Undefined;

    public InfraRed(Context context, Logger logger) {
        this.logger = logger;
    }

    public TransmitterType detect() {
        TransmitterType type = emitterPresent ? TransmitterType.Actual : TransmitterType.Undefined;
        logger.log("detected transmitter: " + type);
        return type;
    }

    public void createTransmitter(TransmitterType transmitterType) {
        this.transmitterType = transmitterType;
    }

    public void start() {
        logger.log("start " + transmitterType);
    }

    public void transmit(TransmitInfo transmitInfo) {
        if (transmitterType == TransmitterType.Undefined) {
            logger.log("no emitter: nothing transmitted");
            return;
        }
        SENT.add(transmitInfo);
    }
}
