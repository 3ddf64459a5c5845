/*
 * Implements the missing-remote variant of the send form: the user names the remote's maker and
 * takes a photo of it. On send, the entries plus device details are pushed to Firebase Realtime
 * Database, and the scaled photo is uploaded through AmazonResUploader. Tapping the image calls
 * onAddPhotoClick, which disables the send button and launches the camera via PicTaker. The host
 * must then call onPictureTaken with the path, which shrinks the file with PicPropsHandler, shows
 * the thumbnail and re-enables the button. photoFile and thumbnail are static, so a photo outlives
 * recreation of this object. Success is reported when the upload reaches 100 percent, not when the
 * database write completes.
 */
package com.welvazo.generalremotelib.sendformactivity.states;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.sendformactivity.FormStatesInterface;
import com.welvazo.generalremotelib.sendformactivity.FormValidator;
import com.welvazo.generalremotelib.sendformactivity.SendFormActivity;
import com.welvazo.generalremotelib.sendformactivity.SendFormInterface;
import com.welvazo.generalremotelib.sendformactivity.remotepicture.PicPropsHandler;
import com.welvazo.generalremotelib.sendformactivity.remotepicture.PicTaker;
import com.welvazo.generalremotelib.sendformactivity.remotepicture.PicTakerBackup;
import com.welvazo.generalremotelib.tools.AmazonResUploader;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.OzviLogger;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MissingRemote implements SendFormInterface,PicTaker.PicTakerCallback, PicTakerBackup.PicTakerCallback {

    private final Activity activity;
    private final FormStatesInterface callback ;
    private final Resources res;
    private final DatabaseReference ref;
    private final String uid;
    /**
     * The bar starts at 3 percent, and progress updates at or below that value are ignored, so the
     * bar never moves backwards from its starting point.
     */
    private static final int STARTING_PERCENT = 3;
    /**
     * Guards the completion report; it is set on the first 100 percent update and nothing here
     * resets it.
     */
    private boolean picUploaded;
    /**
     * Set in requestSendForm and reused by picFileNameMaker; it is null before the first send.
     */
    private String remoteCompany;
    private static final long COMPANY_SELECT_WAIT_TIME = 1500; // delay before showing the hint warning
    /**
     * Created with the constructing thread's looper, so the delayed hint check runs on that
     * thread.
     */
    private Handler companySelectHandler;

    private TextView title;
    private EditText fullName;
    private EditText email;
    private EditText remoteCompanyET;
    private EditText bigTextET;
    /**
     * A null value means no photo has been taken yet, and validateForm fails in that case.
     */
    private static File photoFile;
    private static Bitmap thumbnail;
    private ImageView uploadImageIV;
    private TextView uploadPicExplainText;
    private LinearLayout imageUploadContainer;
    private TextView progressBarUploadingTV;
    private ProgressBar progressBar;

    public MissingRemote(Activity activity, FormStatesInterface callback){
        this.activity = activity;
        this.callback = callback;
        res = activity.getResources();
        ref =  FirebaseDatabase.getInstance().getReference();
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        companySelectHandler = new Handler();
        initViews();
    }

    private void initViews(){
        title = activity.findViewById(R.id.form_title_text_view);
        fullName = activity.findViewById(R.id.form_full_name_text_view);
        email = activity.findViewById(R.id.form_email_text_view);
        remoteCompanyET = activity.findViewById(R.id.form_custom1_edit_view);
        bigTextET = activity.findViewById(R.id.form_big_text_edit_view);
        imageUploadContainer = activity.findViewById(R.id.image_upload_container);
        uploadImageIV = activity.findViewById(R.id.photo_upload_iv);
        // The listener field is assigned by its initializer before the constructor body runs, so
        // it is already non-null here.
        uploadImageIV.setOnClickListener(onImageUploadClickListener);
        uploadPicExplainText = activity.findViewById(R.id.picture_explain_text);
        progressBarUploadingTV = activity.findViewById(R.id.progress_bar_uploading_tv);
        progressBar = activity.findViewById(R.id.progressbar);
        remoteCompanyET.setOnFocusChangeListener(onCompanySelectClicked());
    }

    private View.OnFocusChangeListener onCompanySelectClicked(){
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // This fires on every focus change, gaining or losing. After 1.5 seconds, if the
                // field is still empty, the hint turns red and gets " - " plus the only_english
                // text appended. The contains check keeps the suffix from being appended twice.
                companySelectHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(remoteCompanyET.getText().toString().equals("") && !remoteCompanyET.getHint().toString().contains(getActivity().getResources().getString(R.string.only_english))){
                            remoteCompanyET.setHintTextColor(Color.RED);
                            remoteCompanyET.setHint(remoteCompanyET.getHint() + " - " + getActivity().getResources().getString(R.string.only_english));
                        }

                    }
                },COMPANY_SELECT_WAIT_TIME);
            }
        };
    }


    private View.OnClickListener onImageUploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onAddPhotoClick();
            
        }
    };

//----------------------------------------------- OVERRIDE METHODS

    @Override
    public void onDestroy() {
        // This drops pending hint checks, which would otherwise run against remoteCompanyET after
        // it is set to null below.
        companySelectHandler.removeCallbacksAndMessages(null);
        if (activity.isFinishing()) { // the photo is kept only for this form, across its recreation
            photoFile = null;
            thumbnail = null;
        }
        this.title = null;
        this.fullName = null;
        this.email = null;
        this.remoteCompanyET = null;
        this.bigTextET = null;
        this.imageUploadContainer = null;
        this.uploadImageIV = null;
        this.uploadPicExplainText = null;
        this.progressBarUploadingTV = null;
        this.progressBar = null;
    }

    @Override
    public void initForm() {
        // The hint set here replaces any " - only_english" suffix added earlier by the focus
        // listener.
        title.setText(res.getString(R.string.remote_missing_title));
        remoteCompanyET.setHint(res.getString(R.string.remote_company_name));
        MyUtils.showView(remoteCompanyET,true);
        MyUtils.showView(bigTextET,false);
        MyUtils.showView(imageUploadContainer,true);
    }

    @Override
    public boolean requestSendForm() {
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String version = pInfo.versionName;

            Map<String , Object> missingRemoteMap = new HashMap<>();
            missingRemoteMap.put("fullName", fullName.getText().toString());
            missingRemoteMap.put("email", email.getText().toString());
            // Trimmed and lowercased with the default locale, so "  Abc Tv " is stored as "abc
            // tv"; the same value also goes into the upload file name.
            remoteCompany = remoteCompanyET.getText().toString().trim().toLowerCase();
            missingRemoteMap.put("remoteCompany", remoteCompany);
            missingRemoteMap.put("device", Build.MODEL);
            missingRemoteMap.put("android", Build.VERSION.RELEASE);
            missingRemoteMap.put("brand", Build.BRAND);
            missingRemoteMap.put("manufacturer", Build.MANUFACTURER);
            missingRemoteMap.put("appVersion", version);
            missingRemoteMap.put("openIssue", true);
            missingRemoteMap.put("hasInternalIr", SharedPrefs.getInstance().isInternalEmitterDefined());
            missingRemoteMap.put("requestType", "missingRemotesRequests");

            OzviLogger.d("UID: " + uid);



            // No completion listener is attached, so the outcome of this write is never reported;
            // only the upload result reaches the callback.
            ref.child(SharedPrefs.getInstance().getAppShortName()).child(uid).push().setValue(missingRemoteMap);
            CrashReporter.reportFabric("user picture uploading");
            // The database write is already queued at this point. If uploadPic throws, for
            // instance because photoFile is null, the method still returns false even though the
            // entry is on its way.
            uploadPic();


            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean validateForm() {
        // The checks run in order and stop at the first failure, so only that field is marked. For
        // example, an empty name marks fullName and leaves email unchecked.
        boolean fullNameValidation = FormValidator.Check.fullName(fullName.getText().toString());
        FormValidator.validateView(activity, fullName, fullNameValidation);
        if(!fullNameValidation){
            return false;
        }

        boolean emailValidation = FormValidator.Check.email(email.getText().toString());
        FormValidator.validateView(activity, email, emailValidation);
        if(!emailValidation){
            return false;
        }

        boolean remoteCompanyValidation = FormValidator.Check.simpleText(remoteCompanyET.getText().toString());
        FormValidator.validateView(activity, remoteCompanyET, remoteCompanyValidation);
        if(!remoteCompanyValidation){
            return false;
        }

        // The photo is checked last, and its error mark goes on the explanation text because the
        // image view itself is not validated.
        boolean picUploadValidation = (photoFile != null);
        FormValidator.validateView(activity, uploadPicExplainText, picUploadValidation);
        return picUploadValidation;
    }


    @Override
    public void clearForms() {
        // Only text is cleared; the static photoFile and thumbnail keep the previous photo.
        email.setText("");
        fullName.setText("");
        remoteCompanyET.setText("");
        bigTextET.setText("");
    }
//---------------------------------------------------------- PHOTO HANDLING
    public void onAddPhotoClick() {
        // The button stays disabled until onPictureTaken re-enables it.
        callback.enableSendFormBtn(false);
        PicTaker picTaker = new PicTaker(this);
        if (picTaker.takePhoto() == null) // no camera app answers: nothing would enable the button again
            callback.enableSendFormBtn(true);
        CrashReporter.reportFabric("user trying to take a photo");
    }

    /**
     * This must be called by the host with the path of the captured file once the camera returns;
     * it scales that file in place.
     */
    public void onPictureTaken(String picPath) {
        File pic = new File(picPath);
        PicPropsHandler picPropsHandler = new PicPropsHandler(pic);
        // photoFile ends up as the same path as picPath, now holding the recompressed JPEG.
        photoFile = picPropsHandler.generateScaledPic(activity); //return a smaller file, nice to upload image!
        thumbnail = picPropsHandler.getThumbnail();
        callback.enableSendFormBtn(true);
        uploadImageIV.setImageBitmap(thumbnail);
    }

    private void uploadPic(){
        //AWS upload
        SendFormActivity.screenLocked = true;
        progressBarUploadingTV.setVisibility(View.VISIBLE);
        progressBarUploadingTV.invalidate();
        progressBar.setProgress(STARTING_PERCENT);
        Log.d("MissingRemote","file exists? " + photoFile.exists());
        AmazonResUploader.uploadFile(picFileNameMaker(), photoFile, new AmazonResUploader.UploadCallback() {
            @Override
            public void progressUpdate(int percent) {
                // For example, an update of 2 is ignored and an update of 40 moves the bar to 40.
                if (percent > STARTING_PERCENT){
                    progressBar.setProgress(percent);
                }
                if (percent == 100 && !picUploaded){ // handle completion only once
                    picUploaded = true;
                    SendFormActivity.screenLocked = false;
                    callback.fromSendSuccess(true);
                    FbEventController.logEvent(activity, "missing_remote_form_sent",FbEventController.defaultBundle());

                }
            }

            @Override
            public void uploadFailed() {
                // picUploaded stays false here, so a later upload from this instance can still
                // report success.
                SendFormActivity.screenLocked = false;
                callback.fromSendSuccess(false);
            }
        },activity);
    }

//----------------------------------------------------------------------SMALL METHODS

    private String picFileNameMaker(){
        // This builds appShortName/emitterFlag_company_uid.jpg, for example "<app>/false_abc
        // tv_<uid>.jpg". The same user and company always produce the same name.
        return SharedPrefs.getInstance().getAppShortName() + "/"
                + SharedPrefs.getInstance().isInternalEmitterDefined()
                + "_"+ remoteCompany + "_" + uid + ".jpg";
    }


//---------------------------------------------------------------------------- INTERFACE METHODS
    @Override
    public Activity getActivity() {
        // This serves both callback interfaces; PicTaker uses it to resolve the camera app and to
        // start it, so the result returns to this activity.
        return activity;
    }

}
