/*
 * Builds the navigation drawer's account header with a background drawn at random from a fixed
 * list of drawable resources. getHeader is the only public entry point, and it makes a new choice
 * on each call, so two headers built one after another can differ.
 */
package com.welvazo.generalremotelib.drawer.drawerhelpers;

import android.app.Activity;

import com.welvazo.generalremotelib.R;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;

import java.util.Random;

public class DrawerHeaderHandler {

    public AccountHeader getHeader(Activity activity){
        return new AccountHeaderBuilder()
                .withActivity(activity)
                .withHeaderBackground(getRandomHeader())
                .build();
    }

    private int getRandomHeader() {
        int[] headers = new int[]{R.drawable.drawer_header_1,R.drawable.drawer_header_2,R.drawable.drawer_header_3,
                R.drawable.drawer_header_4,R.drawable.drawer_header_5,R.drawable.drawer_header_6,R.drawable.drawer_header_7,
                R.drawable.drawer_header_8,R.drawable.drawer_header_9,R.drawable.drawer_header_10,
                R.drawable.drawer_header_11,R.drawable.drawer_header_12,R.drawable.drawer_header_13,R.drawable.drawer_header_14,
                R.drawable.drawer_header_15,R.drawable.drawer_header_16,R.drawable.drawer_header_17, R.drawable.drawer_header_18,
                R.drawable.drawer_header_19, R.drawable.drawer_header_20, R.drawable.drawer_header_21};
        // With 21 entries, nextInt(headers.length) returns 0 to 20, so every image can be picked
        // and the index always stays within the array. A new Random is created on each call.
        return headers[new Random().nextInt(headers.length)];
    }
}
