/*
 * Builds a titled list dialog of the names in Finals.contributorsList, in array order, and shows
 * it as soon as the constructor runs, so constructing the object is its whole use.
 */
package com.welvazo.generalremotelib.sendformactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.banks.Finals;

class ContributorsDialog {

    ContributorsDialog(@NonNull Activity activity){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.our_contributors));
        String[] contributorsList = Finals.contributorsList;
        ArrayAdapter adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        for (String contributor :
                contributorsList) {
            adapter.add(contributor);
        }
        // With a null listener, no code runs when a listed name is tapped.
        alertDialogBuilder.setAdapter(adapter, null);
        alertDialogBuilder.show();
    }

}
