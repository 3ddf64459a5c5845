package com.welvazo.generalremotelib.ircode.internalir;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Handler;

import com.lge.hardware.IRBlaster.IRBlaster;
import com.lge.hardware.IRBlaster.IRBlasterCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IRController {
    private Object irdaService;
    private Method irWrite;
    private boolean lgeDevice;

    private IRBlaster lgeIrSensor;


    private ConsumerIrManager irManager;
    private Context context;

    private boolean LGEBeamLive;
    private Handler lgeHandler;

    private boolean isAlt;
    private int buildNum;//will hold the SDK version of the phone

    public IRController(Context context){
        this.context = context;
        context.getResources();
        buildNum = Build.VERSION.SDK_INT;
        init();
    }

    /**
     * The LGE check runs first, so LG devices never use ConsumerIrManager, even on KitKat and
     * later. lgeDevice becomes true even when the LG SDK is unsupported; later sends then return
     * early because lgeIrSensor stays null.
     */
    public void init(){
        if (Build.MANUFACTURER.equalsIgnoreCase("LGE")) {
            // Handler() binds to the calling thread's Looper, so init must run on a thread that
            // has one.
            lgeHandler = new Handler();
            lgDeviceInit();
            lgeDevice = true;
        } else if(buildNum >= Build.VERSION_CODES.KITKAT){
            irInit4KitKat();
        }else {
            irInit4JellyBean();
        }
    }


    /**
     * Ends an LG transmission and clears the busy flag, so the next irSend is accepted again.
     */
    Runnable stopLge = new Runnable(){
        @Override
        public void run() {
            stopLgIr();
            LGEBeamLive = false;
        }
    };

    IRBlasterCallback mIrBlasterReadyCallback = new IRBlasterCallback() {
        @Override
        public void learnIRCompleted(int i) {

        }

        @Override
        public void failure(int i) {

        }

        @Override
        public void newDeviceId(int i) {

        }

        @Override
        public void IRBlasterReady() {


        }
    };

    /**
     * sending the IR code
     * @param hexCode the IR code in Hex.
     */
    public void irSend(final String hexCode) {
        // The Thread is posted as a plain Runnable, so its run() executes on this Handler's Looper
        // thread and no new thread is started. This also means irSend must be called from a Looper
        // thread.
        Handler handler = new Handler();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The hex string is parsed again on every send. A malformed string throws here,
                // inside the posted Runnable.
                IrCode irCodeActual = new IrCode(hexCode);
                if (lgeDevice) {
                    irSendLge(irCodeActual);
                } else {
                    if (buildNum >= Build.VERSION_CODES.KITKAT) {
                        irSend4Kitkat(irCodeActual);
                    } else {
                        irSend4JellyBean(irCodeActual);
                    }
                }
            }
        });
        handler.postDelayed(thread, 0);
    }

    /**
     * Sending the IR for lge
     * @param irCode
     */
    private void irSendLge(IrCode irCode) {
        if (lgeIrSensor == null || irCode == null) {
            return;
        }

        // Only one LG beam at a time. A send that arrives within 50 ms of the previous one is
        // dropped, not queued.
        if (LGEBeamLive) {
            return;
        }

        LGEBeamLive = true;
        lgeIrSensor.sendIRPattern(irCode.getFreq(), irCode.decIntArray());

        // stopLge calls stopIR and clears LGEBeamLive after 50 ms.
        lgeHandler.postDelayed(stopLge, 50);
    }

    /**
     * When we stop the beam of the IR LED in LG devices
     */
    private void stopLgIr() {
        if (lgeIrSensor != null) {
            lgeIrSensor.stopIR();
        }
    }

    /**
     * Send the IR code for Kitkat
     * @param irCode The code to send
     */
    private void irSend4Kitkat(IrCode irCode){
        try{
            // ConsumerIrManager throws UnsupportedOperationException when the device has no
            // emitter, so that case sends nothing.
            irManager.transmit(irCode.getFreq(), irCode.decIntArray());
        }catch(UnsupportedOperationException ignored){

        }
    }

    /**
     * initiating the IR service for KitKat and onward
     */
    public void irInit4KitKat(){
        irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
    }


    public void irInit4JellyBean(){
        // Legacy "irda" service is looked up by name and called through reflection. When it is
        // absent, irWrite stays null and irSend4JellyBean does nothing.
        irdaService = context.getSystemService("irda");
        if (irdaService == null) return; // no IR on this device
        Class irdaClass = irdaService.getClass();//get the service class

        // get a reference to the service's the write_irsend() method
        Class[] params;
        params = new Class[1];
        params[0] = String.class;

        try {
            irWrite = irdaClass.getMethod("write_irsend", params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * For JellyBean specifically
     * @param irCode
     */
    private void irSend4JellyBean(IrCode irCode){
        if (irWrite == null) return;

        try {
            // write_irsend receives the frequency followed by the counts, comma separated with a
            // trailing comma, e.g. "38028,10,20,".
            irWrite.invoke(irdaService, irCode.getRawDecWithFreq());
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * initiating the IR lib for the LG devices
     */
    private void lgDeviceInit(){
        lgeIrSensor = null;
        if (IRBlaster.isSdkSupported(context)) {
            lgeIrSensor = IRBlaster.getIRBlaster(context, mIrBlasterReadyCallback);
        }
    }

    public interface IrHandlerCallback {
        void onIrNotSupported();   //call when the IR is not supported.
    }
}
