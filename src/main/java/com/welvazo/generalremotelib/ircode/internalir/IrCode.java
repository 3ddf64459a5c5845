/*
 * Converts a space-separated hex IR string into a carrier frequency and an int pulse array ready
 * to transmit. The constructor runs its setters in a fixed order, and each one reads the field the
 * one before it filled. string2dec then rescales the pulses with a formula chosen from the device
 * maker and SDK level.
 */
package com.welvazo.generalremotelib.ircode.internalir;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class IrCode {
    private String decArray[];//the dec values split by "," not includes freq
    private String rawHex;//the hex as it was before
    private String rawDecWithFreq;//the whole raw data in dec, including the freq
    private int freq;//the freq sensed in data
    private int decArrayInt[];//will hold the IR code seperated by int values (not string)

    private int irSend[];//IR send after format change

    IrCode(String rawHex){
        this.rawHex = rawHex;

        setRawDecWithFreq();
        setFreq();
        setDecArray();
        setDecArrayInt();
        setIrSend();
    }

    int getFreq() {
        return freq;
    }

    private void setFreq() {
        int n = rawDecWithFreq.indexOf(",");


        // hex2dec always puts the frequency first and follows every value with a comma, so the
        // text before the first comma is the frequency.
        freq = Integer.parseInt(rawDecWithFreq.substring(0, n));

    }

    String getRawDecWithFreq() {
        return rawDecWithFreq;
    }

    private void setRawDecWithFreq() {

        this.rawDecWithFreq = hex2dec(rawHex);
    }






    private void setDecArray(){
        int n = rawDecWithFreq.indexOf(",");

        // The trailing comma left by hex2dec adds no empty element, because split drops trailing
        // empty strings.
        decArray = rawDecWithFreq.substring(n+1).split(",");

    }

    private void setDecArrayInt() {
        int[] decArrayInt = new int[decArray.length];
        for (int i = 0; i < decArray.length; i++) {
            decArrayInt[i] = Integer.parseInt(decArray[i]);
        }
        this.decArrayInt = decArrayInt;
    }




    int[] decIntArray(){
        return irSend;
    }

    private void setIrSend() {
        // Formats 1 and 2 scale the passed array in place, so afterwards decArrayInt holds the
        // same values as irSend.
        irSend = string2dec(decArrayInt, freq);
    }



    /**
     * Drops the first word, reads the second as the frequency, drops two more, and converts the
     * rest from hex. For example, "0000 006D 0002 0000 0010 0020" gives "38028,16,32,". Fewer than
     * four words throw IndexOutOfBoundsException.
     */
    private String hex2dec(String hex){
        String curr;
        int breakInt = 1000000;
        int fre_tmp;
        int currInt;
        String dec = "";

        List<String> irHexCodes = new ArrayList<>(Arrays.asList(hex.split(" ")));

        //get rid of the first 0000
        irHexCodes.remove(0);

        fre_tmp = Integer.parseInt(irHexCodes.remove(0), 16);
        // For 006D, which is 109: 109 * 0.241246 is about 26.2958, and 1000000 divided by that
        // truncates to 38028.
        fre_tmp = (int)(breakInt / (fre_tmp * 0.241246));

        //get rid of the next 2 codes
        irHexCodes.remove(0);
        irHexCodes.remove(0);

        //all codes to decimal
        for(int i = 0; i < irHexCodes.size();i++){

            curr = irHexCodes.get(i);
            currInt = Integer.parseInt(curr, 16);
            curr = Integer.toString(currInt);

            irHexCodes.set(i, curr);
        }

        irHexCodes.add(0, Integer.toString(fre_tmp));

        for(String pulse:irHexCodes){
            dec = dec + pulse + ",";
        }

        return dec;
    }



    /**
     * Format 1 multiplies each count by the whole microseconds per cycle. At 38028 Hz, 1000000 /
     * 38028 is 26 by integer division, so 16 and 32 become 416 and 832.
     */
    private static int[] string2dec(int[] decArray, int freq){

        final int selectFreq = selectFormula();

        int microsPerSecond = 1000000;
        int[] irCode;


        //format selection.
        if(selectFreq == 0){
            irCode = decArray;


        }else if(selectFreq == 1){ //format 1
            int freqUS = microsPerSecond / freq;
            irCode = decArray;
            for(int i = 0; i < irCode.length;i++){
                irCode[i] = irCode[i] * freqUS;

            }

        }else if(selectFreq == 2){//format 2
            irCode = decArray;
            for(int i = 0; i < irCode.length;i++){
                irCode[i] = (int)Math.ceil(irCode[i] * 26.27272727272727);
            }
        }else{
            irCode = decArray;
        }

        return irCode;

    }


    /**
     * Checks run in order. The first two maker matches, or any SDK at Lollipop or later, give 1.
     * The third maker reaches 2 only below Lollipop, and all other devices get 0.
     */
    private static int selectFormula(){
        if(Build.MANUFACTURER.equalsIgnoreCase("HTC")){
            return 1;
        }

        if(Build.MANUFACTURER.equalsIgnoreCase("LGE")){
            return 1;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return 1;
        }

        if(Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG")){
            return 2;
        }

        return 0;
    }
}
