// Stand-in for the Android-Infrared library (com.obd.infrared): com.obd.infrared.patterns.PatternAdapter.
package com.obd.infrared.patterns;

import com.obd.infrared.log.Logger;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

public class PatternAdapter {

    private final Logger logger;
    private final TransmitterType transmitterType;

    public PatternAdapter(Logger logger, TransmitterType transmitterType) {
        this.logger = logger;
        this.transmitterType = transmitterType;
    }

    /** The emitter API (ConsumerIrManager) takes durations in microseconds. */
    public TransmitInfo createTransmitInfo(PatternConverter converter) {
        logger.log("createTransmitInfo for " + transmitterType + ": " + converter.pattern.length + " "
                + converter.type + " at " + converter.frequency + " Hz");
        // The transmitter type is only logged here; the library's adapter chooses the output unit
        // by transmitter type.
        return new TransmitInfo(converter.frequency, converter.toMicroseconds());
    }
}
