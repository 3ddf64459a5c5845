/*
 * Runs the send-form screen for one of three request kinds, chosen from the intent's "no_tv"
 * extra, and delegates form content to the matching SendFormInterface state. initFormHandler picks
 * the state, binds the shared views and listeners, and then calls the state's initForm. The state
 * reports back through FormStatesInterface. On success the activity finishes; on failure the send
 * button is re-enabled. sendFormBtn and formContainer are assigned only in setFormGeneralInfo, so
 * every method that uses them depends on initFormHandler having run first.
 */
package com.welvazo.generalremotelib.sendformactivity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.sendformactivity.states.GeneralRequest;
import com.welvazo.generalremotelib.sendformactivity.states.MissingRemote;
import com.welvazo.generalremotelib.sendformactivity.states.MissingTV;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

import java.text.SimpleDateFormat;
import java.util.Date;

class FormHandler implements FormStatesInterface {
    private final Activity activity;
    private LinearLayout formContainer;
    private TextView sendFormBtn;
    private final Resources res;
    private SendFormInterface sendFormInterface;
    /**
     * Set only on a successful send; after that, validateAndSend ignores every later click.
     */
    private boolean feedbackSent;

    FormHandler(Activity activity) {
        this.activity = activity;
        res = activity.getResources();
    }

    /**
     * The state must exist before its initForm call, and the views must be bound before anything
     * reaches sendFormBtn.
     */
    void initFormHandler() {
        stateDecider();
        setFormGeneralInfo();
        sendFormInterface.initForm();
    }

    /**
     * A send goes ahead only when validateForm and then requestSendForm both return true. The
     * button is then disabled until fromSendSuccess(false) or enableSendFormBtn(true) re-enables
     * it. Either false result shows a toast instead.
     */
    private void validateAndSend() {
        if (feedbackSent) return;
        boolean validated = sendFormInterface.validateForm();
        if (validated) {
            boolean canSend = sendFormInterface.requestSendForm();
            if(canSend){
                sendFormBtn.setEnabled(false);
            }else{
                MyUtils.showToastMSG(activity, res.getString(R.string.comment_not_sent));
            }
        } else {
            MyUtils.showToastMSG(activity, res.getString(R.string.form_fields_error));
        }
    }

    private void closeKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(formContainer.getWindowToken(), 0);
    }

    /**
     * The extra must be 1, 2 or 3 (general request, missing TV, missing remote). For 0, the
     * default when the extra is absent, or any other value, no state is assigned and
     * sendFormInterface stays null. Each state receives this handler as its FormStatesInterface
     * callback.
     */
    private void stateDecider() {
        int stateExtra = activity.getIntent().getIntExtra("no_tv", 0);
        switch (stateExtra) {
            case 0:
                break;
            case 1:
                CrashReporter.reportFabric("user clicked on about state");
                sendFormInterface = new GeneralRequest(activity, this);
                break;
            case 2:
                CrashReporter.reportFabric("user clicked on tv is missing state");
                FbEventController.logEvent(activity, "missing_tv_clicked", FbEventController.defaultBundle());
                sendFormInterface = new MissingTV(activity, this);
                break;
            case 3:
                CrashReporter.reportFabric("user clicked on remote missing state");
                sendFormInterface = new MissingRemote(activity, this);
                break;
        }
    }

    private void setFormGeneralInfo() {
        formContainer = ((LinearLayout) activity.findViewById(R.id.feedback_include));
        TextView contributorsTV = (TextView) activity.findViewById(R.id.contributors_tv);
        contributorsTV.setOnClickListener(onContributorsClicker());
        setVersion();
        String yearFormat = "yyyy";
        // Formats the current year, for example "2024", which fills the placeholder in the credits
        // string.
        String year = new SimpleDateFormat(yearFormat).format(new Date());
        TextView creditsTV = (TextView) activity.findViewById(R.id.credits);
        sendFormBtn = (TextView) activity.findViewById(R.id.form_send_button_text_view);
        sendFormBtn.setOnClickListener(onSendFormClickListener);
        creditsTV.setText(res.getString(R.string.credits, year));
    }

    private View.OnClickListener onSendFormClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            validateAndSend();
        }
    };

    private View.OnClickListener onContributorsClicker() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ContributorsDialog(activity);
            }
        };
    }

    /**
     * Shows "Version: " followed by the installed package's versionName. If the package lookup
     * fails, the text view is left unchanged and only the stack trace is printed.
     */
    private void setVersion() {
        TextView versionTV = (TextView) activity.findViewById(R.id.version_placeholder);
        versionTV.requestFocus();
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String version = "Version: " + packageInfo.versionName;
            versionTV.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast only holds when the state is MissingRemote, that is, when the extra was 3.
     */
    public void onPicTaken(String filePath) {
        ((MissingRemote) sendFormInterface).onPictureTaken(filePath);
    }

    @Override
    public void fromSendSuccess(boolean success) {
        if (success) {
            CrashReporter.reportFabric("user upload success");
            feedbackSent = true;
            closeKeyboard();
            MyUtils.showToastMSG(activity, res.getString(R.string.form_successfully_sent));
            activity.finish();
        } else {
            CrashReporter.reportFabric("user upload failed");
            MyUtils.showToastMSG(activity, res.getString(R.string.comment_not_sent));
            sendFormBtn.setEnabled(true);
        }

    }

    @Override
    public void enableSendFormBtn(boolean enable) {
        sendFormBtn.setEnabled(enable);
    }

    public void onDestroy() {
        sendFormInterface.onDestroy();
    }
}
