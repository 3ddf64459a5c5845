/*
 * Sends infrared button codes through either the phone's built-in emitter or an external emitter
 * driven through the headphone jack. Callers share a single instance. initIrHandler must run
 * first, because transmit relies on the InfraRed object and the transmitter type it creates.
 * sendIR picks the route from a static external-mode flag set by switchToExternalIR and from the
 * headphone state kept by IRModeSwitchHandler. Internal sends parse the hex code into a frequency
 * and a pulse pattern and transmit on a background task; external sends press the key and release
 * it after a short delay.
 */
package com.welvazo.generalremotelib.ircode;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.util.Log;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.obd.infrared.InfraRed;
import com.obd.infrared.log.LogToConsole;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;
import com.valderen.irwave.WaveIR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IRHandler {

    private static IRHandler iRHandler;
    private int currentPattern = 0;
    private LogToConsole log;
    private InfraRed infraRed;
    private TransmitterType transmitterType;
    private static final long RELEASE_EXTERNAL_IR_CLICK_MILLIS = 200;

    private static boolean externalIR;

    /**
     * Creates the instance on first call; later calls return the same object, whose fields hold
     * the detected transmitter.
     */
    public static IRHandler getInstance() {
        if (iRHandler == null) {
            iRHandler = new IRHandler();
        }
        return iRHandler;
    }

    /**
     * detects the emitter type and creates the transmitter
     */
    public void initIrHandler(Activity activity) {
        log = new LogToConsole(IRHandler.class.getSimpleName());
        infraRed = new InfraRed(activity, log);

        // init IR hardware
        transmitterType = infraRed.detect();

        infraRed.createTransmitter(transmitterType);

        // Compares the enum constant's name, so any detected type other than Undefined counts as
        // an emitter.
        boolean emitterDefined = !transmitterType.name().equals("Undefined");
        Log.d("IRHandler", "emitter defined: " + emitterDefined);

        // save flag for later use
        SharedPrefs.getInstance().setEmitterDefined(emitterDefined);
    }

    public void sendIR(String buttonName, String key, Context context) {

        if ((key != null) && (buttonName != null)) {
            System.out.println("name: " + buttonName + "key " + key);
            CrashReporter.reportFabric("sent ir of btn " + buttonName);
            // There are three cases. External mode with headphones plugged sends through the jack.
            // External mode without headphones only shows a toast and sends nothing. Any other
            // case uses the internal emitter.
            if (externalIR && IRModeSwitchHandler.getHeadphonesPlugged()) {
                sendExternalIR(key, context);
            } else if (externalIR) {
                MyUtils.showToastMSG(context, context.getResources().getString(R.string.no_external_ir_detected_msg));
            } else {
                sendInternalIR(key);
            }

        } else return;
    }

    private void sendExternalIR(String key, Context context) {
        WaveIR.pressKey(context, WaveIR.buildKey(key));

        // release the key after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WaveIR.releaseKey();
            }
        }, RELEASE_EXTERNAL_IR_CLICK_MILLIS);
    }

    private void sendInternalIR(String key) {
        // transmit on a background thread
        new AsyncTaskRunner(key).execute();
    }

    private class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {

        private final String key;

        AsyncTaskRunner(String key) {
            this.key = key;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            transmit(key);
            return null;
        }
    }

    /*
     * sends an ir signal with the given key
     */
    private void transmit(String key) {

        // converters from the given key
        // (in hex) to patterns
        List<PatternConverter> patternConverters = new ArrayList<PatternConverter>();

        Pair<Integer, int[]> frequencyAndPattern = hex2dec(key);

        PatternConverter pattern = new PatternConverter(PatternType.Cycles, frequencyAndPattern.first, frequencyAndPattern.second);
        patternConverters.add(pattern);

        // initiate adapters
        PatternAdapter adapter = new PatternAdapter(log, transmitterType);

        // transmit info
        TransmitInfo[] transmitInfos = new TransmitInfo[patternConverters.size()];

        // create transmitters
        for (int i = 0; i < transmitInfos.length; i++)
            transmitInfos[i] = adapter.createTransmitInfo(patternConverters.get(i));

        // start transmitting
        infraRed.start();

        // send one pattern

        TransmitInfo transmitInfo = transmitInfos[currentPattern++];

        if (currentPattern >= transmitInfos.length)
            currentPattern = 0;

        // send the requested stream
        infraRed.transmit(transmitInfo);
    }


    /**
     * Converts a space separated hex code into a frequency and pattern values.
     *
     * @param hex
     * @return first: frequency; second: pattern values
     */
    private static Pair<Integer, int[]> hex2dec(String hex) {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
        // rejects remove.
        List tokens = new ArrayList( Arrays.asList(hex.split(" ")));

        // skip the first token
        tokens.remove(0);

        // the next token is the frequency value in hex
        int frequency = Integer.parseInt((String) tokens.remove(0), 16);

        // skip the next two tokens
        tokens.remove(0);
        tokens.remove(0);

        // Each remaining token is turned into a decimal string here and parsed again below into
        // the int array.
        for (int i = 0; i < tokens.size(); i++)
            tokens.set(i, Integer.toString(Integer.parseInt((String)tokens.get(i), 16)));

        // Example: "0000 006D 0000 0002 0016 0041" skips "0000", reads 0x6D = 109 and skips two
        // tokens. It then gives freq = (int)(1000000 / (109 * 0.241246)) = 38028 and pattern [22,
        // 65].
        int freq = (int) (1000000 / (frequency * 0.241246));
        int pattern[] = new int[tokens.size()];

        for(int i=0;i<pattern.length;i++) {
            pattern[i] = Integer.parseInt((String) tokens.get(i));
        }
        return new Pair<Integer, int[]>(freq, pattern);
    }

    public void sendInternalIROldWay(String key) {
    }

    public static void switchToExternalIR(boolean externalIR) {
        // Static, so the mode affects every send through the shared instance; IRModeSwitchHandler
        // sets it when the user toggles external IR.
        IRHandler.externalIR = externalIR;
    }
}
