/*
 * Drives the shared send-form screen as a request to add a TV that is missing from the list. The
 * constructor looks up the form's views from the activity. initForm relabels the views and shows
 * or hides them, validateForm checks the inputs, and requestSendForm writes them with device and
 * app details to Firebase Realtime Database. The write's outcome comes back through
 * FormStatesInterface.fromSendSuccess, and a successful send is also logged as an analytics event.
 * onDestroy drops the input references, so no other method may run after it.
 */
package com.welvazo.generalremotelib.sendformactivity.states;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.sendformactivity.FormStatesInterface;
import com.welvazo.generalremotelib.sendformactivity.SendFormInterface;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

public class MissingTV implements SendFormInterface {




    private final Activity activity;
    private final FormStatesInterface formStatesInterface;
    /**
     * Database root; each request is written under the app short name, then the user id, then a
     * generated push key.
     */
    private final DatabaseReference ref;
    /**
     * Read once at construction, so every request from this instance is filed under the same user.
     */
    private final String uid;
    private final Resources res;

    //Views
    private TextView title;
    private EditText fullName;
    private EditText email;
    private EditText customET1;
    private EditText customET2;
    private EditText customET3;
    private EditText bigTextET;


    /**
     * Needs a signed-in Firebase user, because getCurrentUser returns null otherwise and the
     * getUid call throws. The activity's content view must already hold the form layout, since
     * initViews runs here and findViewById returns null for ids that are not in it.
     */
    public MissingTV(Activity activity, FormStatesInterface formStatesInterface) {

        this.activity = activity;
        this.formStatesInterface = formStatesInterface;
        ref = FirebaseDatabase.getInstance().getReference();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        res = activity.getResources();

        initViews();
    }

    private void initViews() {
        title = (TextView) activity.findViewById(R.id.form_title_text_view);
        fullName = (EditText) activity.findViewById(R.id.form_full_name_text_view);
        email = (EditText) activity.findViewById(R.id.form_email_text_view);
        customET1 = (EditText) activity.findViewById(R.id.form_custom1_edit_view);
        customET2 = (EditText) activity.findViewById(R.id.form_custom2_edit_view);
        customET3 = (EditText) activity.findViewById(R.id.form_custom3_edit_view);
        bigTextET = (EditText) activity.findViewById(R.id.form_big_text_edit_view);
    }


    @Override
    public void initForm() {
        title.setText(res.getString(R.string.tv_not_in_list_title));
        // Only the first two custom fields are used here, as TV company and model. The third
        // custom field and the big text box are hidden and never sent.
        customET1.setHint(res.getString(R.string.tv_company));
        customET2.setHint(res.getString(R.string.tv_model));

        MyUtils.showView(customET1,true);
        MyUtils.showView(customET2,true);
        MyUtils.showView(customET3,false);
        MyUtils.showView(bigTextET,false);
    }

    @Override
    public boolean requestSendForm() {

        // Returns true as soon as the write is queued, not when it succeeds. Whether the data
        // reached the database arrives later through fromSendSuccess.
        try {

            // Any exception from here down to the push call, including NameNotFoundException from
            // getPackageInfo, returns false and nothing is written.
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String version = pInfo.versionName;


            Map<String,Object> infoDict = new HashMap<>();
            infoDict.put("fullName",fullName.getText().toString());
            infoDict.put("email",email.getText().toString());
            infoDict.put("tvCompany",customET1.getText().toString());
            infoDict.put("tvModel",customET2.getText().toString());
            infoDict.put("device", Build.MODEL);
            infoDict.put("android",Build.VERSION.RELEASE);
            infoDict.put("brand",Build.BRAND);
            infoDict.put("manufacturer",Build.MANUFACTURER);
            infoDict.put("appVersion",version);
            // Every new request is stored as an open issue.
            infoDict.put("openIssue",true);
            infoDict.put("hasInternalIr", SharedPrefs.getInstance().isInternalEmitterDefined());
            infoDict.put("requestType","missingTVRequests");


            // push() creates a child with a generated key, so repeated sends from the same user
            // are kept side by side instead of overwriting each other.
            ref.child(SharedPrefs.getInstance().getAppShortName()).child(uid).push().setValue(infoDict, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                    if(databaseError == null){

                        formStatesInterface.fromSendSuccess(true);
                        // The company is read back from the map, so the event carries the same
                        // text that was stored.
                        FbEventController.logEvent(activity, FbEventController.MISSING_TV_FORM_SENT, FbEventController.missingTvFormSent(infoDict.get("tvCompany").toString()));
                    }else{
                        formStatesInterface.fromSendSuccess(false);
                    }
                }
            });


            return true;
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean validateForm() {

        // Name, email and TV company are required, while the model is optional. The email check
        // only needs a non-empty value containing '@', so 'a@' passes and 'ab' fails.
        if(fullName.getText().toString().equals(""))
            return false;

        if(email.getText().toString().equals(""))
            return false;

        if(!email.getText().toString().contains("@"))
            return false;

        if(customET1.getText().toString().equals(""))
            return false;

        return true;
    }

    @Override
    public void clearForms() {
        // Clears all six inputs, including the hidden ones, but leaves the title as it is.
        email.setText("");
        fullName.setText("");
        customET1.setText("");
        customET2.setText("");
        customET3.setText("");
        bigTextET.setText("");
    }

    @Override
    public void onDestroy() {
        email = null;
        fullName = null;
        customET1 = null;
        customET2 = null;
        customET3 = null;
        bigTextET = null;
    }
}
