/*
 * Drives the general-request variant of a shared send form. It binds to the form's views in the
 * host activity, chooses which fields are shown, checks the input, and pushes the entries together
 * with device and app details to Firebase Realtime Database. requestSendForm does not validate by
 * itself, so validateForm is the gate before it. Its boolean result only says whether the write
 * was issued; whether the write succeeded is reported later through
 * FormStatesInterface.fromSendSuccess. The constructor needs a signed-in Firebase user, because it
 * reads that user's uid once and reuses it for every submission.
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
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

public class GeneralRequest implements SendFormInterface{

    private final Activity activity;
    private final FormStatesInterface formStatesInterface;
    private final Resources res;
    private final DatabaseReference ref;
    /**
     * getCurrentUser returns null when nobody is signed in, which makes construction throw a
     * NullPointerException.
     */
    private final String uid;

    private TextView title;
    private EditText fullName;
    private EditText email;
    private EditText customET1; //about text - form title. Contact us text - form subject.
    private EditText customET2;
    private EditText customET3;
    private EditText bigTextET;

    public GeneralRequest(Activity activity,FormStatesInterface formStatesInterface){
        this.activity = activity;
        this.formStatesInterface = formStatesInterface;
        res = activity.getResources();
        ref  = FirebaseDatabase.getInstance().getReference();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        initViews();
    }

    /**
     * The views are looked up in the activity's current layout, so the content view must already
     * be set when this object is constructed.
     */
    private void initViews(){
        title = activity.findViewById(R.id.form_title_text_view);
        fullName = activity.findViewById(R.id.form_full_name_text_view);
        email = activity.findViewById(R.id.form_email_text_view);
        customET1 = activity.findViewById(R.id.form_custom1_edit_view);
        customET2 = activity.findViewById(R.id.form_custom2_edit_view);
        customET3 = activity.findViewById(R.id.form_custom3_edit_view);
        bigTextET = activity.findViewById(R.id.form_big_text_edit_view);

    }


//------------------------------------------- Interface

    @Override
    public void initForm() {
        // Only the title, hints and visibility are changed here; the name and email fields are not
        // toggled and keep their current state.
        title.setText(res.getString(R.string.about_form_title));
        customET1.setHint(res.getString(R.string.about_form_subject_hint));
        bigTextET.setHint(res.getString(R.string.about_form_content_hint));
        MyUtils.showView(customET1,true);
        MyUtils.showView(customET2,false);
        MyUtils.showView(customET3,false);
        MyUtils.showView(bigTextET,true);
    }

    @Override
    public boolean requestSendForm() {
        try {
            // NameNotFoundException from this lookup, or any other failure below, lands in the
            // catch and makes the method return false.
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String version = pInfo.versionName;

            Map<String , Object> gRequestMap = new HashMap<>();
            gRequestMap.put("fullName", fullName.getText().toString());
            gRequestMap.put("email", email.getText().toString());
            gRequestMap.put("subject", customET1.getText().toString());
            gRequestMap.put("content", bigTextET.getText().toString());
            gRequestMap.put("device", Build.MODEL);
            gRequestMap.put("android", Build.VERSION.RELEASE);
            gRequestMap.put("brand", Build.BRAND);
            gRequestMap.put("manufacturer", Build.MANUFACTURER);
            gRequestMap.put("appVersion", version);
            gRequestMap.put("openIssue", true);
            gRequestMap.put("hasInternalIr", SharedPrefs.getInstance().isInternalEmitterDefined());

            // The type is stored as a field because both form variants write under the same parent
            // node.
            gRequestMap.put("requestType", "generalRequests");

            // The entry is stored at appShortName/uid/pushKey. push generates a new unique key, so
            // each submission adds a child instead of replacing an earlier one.
            ref.child(SharedPrefs.getInstance().getAppShortName()).child(uid).push().setValue(gRequestMap, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError == null) {
                        formStatesInterface.fromSendSuccess(true);
                    } else {
                        formStatesInterface.fromSendSuccess(false);
                    }

                }
            });

            // This only means the write was queued; the CompletionListener reports the real
            // outcome later.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean validateForm() {
        // Fields are checked in order and the first empty one fails the form. Whitespace-only text
        // counts as filled, and customET2 and customET3 are never checked.
        if (fullName.getText().toString().equals("")) {
            return false;
        }
        // The email check is loose: any non-empty text containing "@", such as "a@", passes.
        if (email.getText().toString().equals("") || !email.getText().toString().contains("@")) {
            return false;
        }
        if (customET1.getText().toString().equals("")) {
            return false;
        }
        if (bigTextET.getText().toString().equals("")) {
            return false;
        }
        return true;
    }

    @Override
    public void clearForms() {
        // The hidden custom fields are cleared too; the title text is left unchanged.
        email.setText("");
        fullName.setText("");
        customET1.setText("");
        customET2.setText("");
        customET3.setText("");
        bigTextET.setText("");
    }

    @Override
    public void onDestroy() {
        // After this call, the other form methods would throw a NullPointerException on the
        // released views, so this must be the last call on the instance.
        this.email = null;
        this.fullName = null;
        this.customET1 = null;
        this.customET2 = null;
        this.customET3 = null;
        this.bigTextET = null;
    }
}
