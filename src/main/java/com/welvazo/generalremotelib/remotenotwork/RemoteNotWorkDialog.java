/*
 * Shows a full-height dialog with "works" and "does not work" choices over an info line. Setup
 * runs as an AsyncJob: the background action creates the animation master, looks up the views and
 * wires the clicks, and the finished action shows the dialog. A no-work click either animates the
 * texts to a follow-up question through RemoteNotWorkAnimationMaster or opens NoIrActivity and
 * closes. Dismissal nulls the view fields that the package-private getters hand to the animation
 * master.
 */
package com.welvazo.generalremotelib.remotenotwork;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.arasthel.asyncjob.AsyncJob;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.noir.NoIrActivity;
import com.welvazo.generalremotelib.tools.dialogsmain.DialogPopa;

public class RemoteNotWorkDialog extends DialogPopa {
    private Activity activity;

    private TextView workTV, noWorkTV, infoTV;
    private RemoteNotWorkAnimationMaster animationMaster;

    public RemoteNotWorkDialog(Activity activity) {
        super(activity, R.style.FullHeightDialog);
        setContentView(R.layout.dialog_remote_not_work);
        this.activity = activity;
    }

    /**
     * This only configures the builder; both actions run once the caller builds and starts the
     * returned job. The dialog is shown only after the views and click listeners exist.
     */
    public AsyncJob.AsyncJobBuilder buildAndShowDialogAsync() {
        return new AsyncJob.AsyncJobBuilder<>().doInBackground(new AsyncJob.AsyncAction<Boolean>() {
            @Override
            public Boolean doAsync() {
                animationMaster = new RemoteNotWorkAnimationMaster(activity, RemoteNotWorkDialog.this);
                setViews();
                setOnClicks();
                return true;
            }
        }).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                RemoteNotWorkDialog.this.show();
            }
        });
    }

    @Override
    public void show() {
        super.show(this);
    }

    private void setViews() {

        workTV = findViewById(R.id.work_tv);
        noWorkTV = findViewById(R.id.no_work_tv);
        infoTV = findViewById(R.id.info_tv);

    }


    private void setOnClicks() {
        workTV.setOnClickListener(getOnWorksClicker());
        noWorkTV.setOnClickListener(getOnNoWorksClicker());
    }

    @Override
    public void dismiss() {
        // Returns without doing anything when the dialog has no window; otherwise it drops the
        // view references before DialogPopa closes the dialog.
        if (getWindow() == null) return;
        clearViews();
        dismiss(this);
    }

    private void clearViews() {
        workTV = null;
        noWorkTV = null;
        infoTV = null;
    }

    /**
     * Used by the animation master; these return null before setViews has run and again after
     * dismiss.
     */
    TextView getWorkTV() {
        return workTV;
    }

    TextView getNoWorkTV() {
        return noWorkTV;
    }

    TextView getInfoTV() {
        return infoTV;
    }

    private View.OnClickListener getOnWorksClicker() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }

    private View.OnClickListener getOnNoWorksClicker() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the info view still shows the first question, a click runs the
                // shrink-and-grow animation that replaces the texts. Once the text differs from
                // that string, the same click opens NoIrActivity and then dismisses the dialog.
                if (infoTV.getText().equals(activity.getString(R.string.phone_not_work_ask))) {
                    animationMaster.minimizeAll();
                } else {
                    Intent i = new Intent(activity, NoIrActivity.class);
                    activity.startActivity(i);
                    dismiss();
                }
            }
        };
    }

}
