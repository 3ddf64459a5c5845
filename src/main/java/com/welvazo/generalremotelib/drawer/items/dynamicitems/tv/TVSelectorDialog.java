/*
 * Shows a dialog of radio buttons listing the current manufacturer, every TV from the remote
 * manager sorted by name, and a no-TV entry, and reports the chosen name through a callback.
 * buildAndShowDialogAsync prepares the window, the OK button and the buttons in a background job,
 * while each button is added to the group through a post to the main looper. The result action
 * then restores the last chosen TV and shows the dialog. The list and the group share one index,
 * which the OK handler relies on. dismiss clears that state, so the dialog must be built again
 * before it is shown again.
 */
package com.welvazo.generalremotelib.drawer.items.dynamicitems.tv;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.arasthel.asyncjob.AsyncJob;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.frags.actualremote.ActualRemoteFrag;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.dialogsmain.DialogPopa;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.welvazo.generalremotelib.tools.views.VarelaRadioBtn;
import com.welvazo.generalremotelib.tools.views.VarelaTextView;
import com.valderen.remotemanager.RemoteManager;

import java.util.Collections;
import java.util.List;

public class TVSelectorDialog extends DialogPopa{

    public interface TVDialogCallBack{
        void onTvSelected(String tvSelectedText);
    }

    /**
     * In dp; setLayout converts it to pixels.
     */
    private static final float RADIO_BTN_PADDING = 13;

    private final Activity activity;
    private final TVDialogCallBack callBack;
    private final RemoteManager manager;
    /**
     * Lets the background job add views on the main thread.
     */
    private final Handler mainLooperHandler;

    private List<String> remotesList;
    /**
     * The button whose text matches the last stored TV, checked just before the dialog is shown.
     */
    private RadioButton previousCheckedRB;
    private RadioGroup rg;


    public TVSelectorDialog(Activity activity, TVDialogCallBack callBack, RemoteManager manager) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tv_selector);
        this.activity = activity;
        this.callBack = callBack;
        this.manager = manager;
        mainLooperHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the builder is returned; nothing runs until the caller creates and starts the job.
     */
    public AsyncJob.AsyncJobBuilder buildAndShowDialogAsync() {
        return new AsyncJob.AsyncJobBuilder<>().doInBackground(new AsyncJob.AsyncAction<Boolean>() {
            @Override
            public Boolean doAsync() {
                // Do heavy work in here
                setDialogSize();
                setOkBtn();
                setRadioBtns();
                return true;
            }
        }).doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
            @Override
            public void onResult(Boolean res) {
                // Executed in UI thread
                if (previousCheckedRB != null)
                    previousCheckedRB.setChecked(true);
                show();
            }
        });
    }

    @Override
    public void show() {
        super.show(this);
    }

    private void setDialogSize() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Takes 90% of the screen width and 75% of its height; e.g. a 1080 by 1920 screen gives
        // 972 by 1440.
        int width = (int) (dm.widthPixels * 0.90);
        int height = (int) (dm.heightPixels * 0.75);
        if (getWindow()!=null)
            getWindow().setLayout(width, height);
    }

    private void setOkBtn(){
        VarelaTextView ok = (VarelaTextView) findViewById(R.id.ok_tv);
        ok.setOnClickListener(getOnOkClicker());

        // On API 17 and up, the OK label is pinned to the bottom end corner, replacing the layout
        // params from the XML.
        if (jellyBeanAndUp()) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ok.setLayoutParams(params);
        }
    }

    private View.OnClickListener getOnOkClicker() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkedRbPos;
                // With nothing checked, index 0 is used, which is the current manufacturer entry.
                if (rg.getCheckedRadioButtonId()==-1) //no radio btn checked -> default
                    checkedRbPos = 0;
                else
                    checkedRbPos = rg.indexOfChild(findViewById(rg.getCheckedRadioButtonId()));
                // The child index matches the list index because the buttons were added in list
                // order, one per entry.
                String selectedTvName = remotesList.get(checkedRbPos);
                callBack.onTvSelected(selectedTvName);
                // The no-TV entry is still passed to the callback; only the toast is skipped.
                if  (!selectedTvName.equals(activity.getString(R.string.no_tv_item)))
                    MyUtils.showToastMSG(activity, selectedTvName);
                dismiss();
            }
        };
    }

    private void setRadioBtns(){
        remotesList = prepareRemotesList();
        rg = (RadioGroup) findViewById(R.id.radio_group);
        for (int i = 0; i< remotesList.size(); i++) {
            final VarelaRadioBtn rb = makeRadioBtn(remotesList.get(i));
            // The first and last entries, the current manufacturer and no-TV, are drawn bold in
            // coral.
            if (i==0 || i==remotesList.size()-1){
                rb.setTextColor(ContextCompat.getColor(activity, R.color.coral));
                rb.setTypeface(null, Typeface.BOLD);
            } else {
                rb.setTextColor(ContextCompat.getColor(activity, R.color.tv_list_item));
                rb.setTypeface(null, Typeface.NORMAL);
            }
            // Each match overwrites the one before, so if the stored TV appears twice, e.g. as the
            // current manufacturer and again in the sorted list, the later button is the one
            // checked.
            if (SharedPrefs.getInstance().getLastTV()!=null && SharedPrefs.getInstance().getLastTV().equals(remotesList.get(i)))
                previousCheckedRB = rb;
            // Queued to the main looper because this runs inside the background job.
            addView(rg, rb);
        }
    }

    private void addView(final RadioGroup group, final RadioButton button) {
        mainLooperHandler.post(new Runnable() {
            @Override
            public void run() {
                group.addView(button);
            }
        });
    }

    private VarelaRadioBtn makeRadioBtn(String name) {
        VarelaRadioBtn radioBtn = new VarelaRadioBtn(activity);
        radioBtn.setText(name);
        setLayout(radioBtn);
        if (jellyBeanAndUp())
            setLayoutDirection(radioBtn);
        return radioBtn;
    }

    private boolean jellyBeanAndUp() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setLayoutDirection(VarelaRadioBtn radioBtn) {
        radioBtn.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    private void setLayout(VarelaRadioBtn radioBtn) {
        // Rounds dp to pixels: at density 1.5, 13 × 1.5 + 0.5 = 20; at density 2, 26.5 truncates
        // to 26.
        int padding = (int) (RADIO_BTN_PADDING * activity.getResources().getDisplayMetrics().density + 0.5f);
        radioBtn.setPadding(0, padding, 0, padding);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        radioBtn.setLayoutParams(params);
    }

    private List<String> prepareRemotesList() {
        final List<String> remoteNamesList = manager.allTVs();
        // Sorted before the two fixed entries are added, so they stay at the ends; e.g. five TVs
        // give a list of seven.
        Collections.sort(remoteNamesList);
        String currManu = ActualRemoteFrag.getCurrentManufacture();
        remoteNamesList.add(0, currManu);
        remoteNamesList.add(activity.getResources().getString(R.string.no_tv_item));
        return remoteNamesList;
    }

    @Override
    public void dismiss() {
        // Without a window, the call returns and nothing is dismissed or cleared.
        if (getWindow() == null) {
            return;
        }
        previousCheckedRB = null;
        // Empties the group, so a later build does not add a second set of buttons after the
        // first.
        rg.removeAllViews();
        rg = null;
        remotesList = null;
        super.dismiss(this);
    }
}
