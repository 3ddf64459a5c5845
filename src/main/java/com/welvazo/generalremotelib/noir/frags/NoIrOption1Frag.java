/*
 * Plays a timed tutorial. Each resume posts a delayed task that loads a GIF, fades it in, and
 * starts a 7000 ms countdown with 500 ms ticks, with this fragment as listener. The first text
 * block fades in once under 2500 ms remain, and the last block fades in when the countdown ends.
 * One shared alpha ObjectAnimator is retargeted for each fade. onStop cancels the timer, and a
 * button opens a remotely configured link after logging the click.
 */
package com.welvazo.generalremotelib.noir.frags;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvazo.generalremotelib.MainActivityController;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;

import pl.droidsonroids.gif.GifImageView;

public class NoIrOption1Frag extends Fragment implements MyUtils.OnTimerListener{
    private GifImageView noIrExternalTut;
    private ImageView aliexpressLinkBtn;
    private String GIF_SRC = "external_ir_how_to.gif";
    private View masterView;
    /**
     * Milliseconds between resume and the GIF appearing.
     */
    private static final long GIF_APPEAR_DELAY = 800;
    private LinearLayout textPart1;
    private TextView textPart3;
    private CountDownTimer textTimer;
    private ObjectAnimator alphaAnimation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per retained instance and reused for every fade; setTarget moves it to
        // whichever view fades next.
        alphaAnimation = new ObjectAnimator();
        alphaAnimation.setFloatValues(0,1);
        alphaAnimation.setPropertyName("alpha");
        alphaAnimation.setDuration(500);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        masterView = inflater.inflate(R.layout.fragment_no_ir_opt_1,container,false);
        setViews();
        return masterView;
    }

    @Override
    public void onStop() {
        // Cancelled so no tick or finish callback fires after stop; the next resume makes a new
        // timer.
        if(textTimer != null)
            textTimer.cancel();
        textTimer = null;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        masterView = null;
        noIrExternalTut = null;
        aliexpressLinkBtn = null;
    }

    private void setViews() {
        noIrExternalTut = (GifImageView) masterView.findViewById(R.id.noIrGif);
        aliexpressLinkBtn = (ImageView) masterView.findViewById(R.id.aliexpressLinkIV);
        textPart1 = (LinearLayout) masterView.findViewById(R.id.part_1);
        textPart3 = (TextView) masterView.findViewById(R.id.part_3);

        aliexpressLinkBtn.setOnClickListener(onAliexpressLinkClick);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        runGif();
        super.onResume();
    }

    private void runGif() {
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            public void run() {
                // The view is null after onDestroyView, so a delayed run that lands after the view
                // is gone returns early.
                if(noIrExternalTut == null)
                    return;
                MyUtils.setGif(GIF_SRC, noIrExternalTut,getActivity());
                alphaAnimation.setTarget(noIrExternalTut);
                alphaAnimation.start();
                noIrExternalTut.setVisibility(View.VISIBLE);
                // With 7000 ms and 500 ms ticks, the 2500 ms threshold in onIntervalTick is
                // crossed about 4.5 s after start, and onTimerFinish follows at about 7 s.
                textTimer = MyUtils.makeTimer(7000L,500,NoIrOption1Frag.this).start();
            }
        }, GIF_APPEAR_DELAY);
    }

    @Override
    public void onIntervalTick(long millisUntilFinished) {
        // The visibility check makes this fade run once, although every later tick is also under
        // 2500 ms.
        if(millisUntilFinished < 2500L && textPart1.getVisibility() != View.VISIBLE) {
            alphaAnimation.setTarget(textPart1);
            alphaAnimation.start();
            textPart1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTimerFinish() {
        alphaAnimation.setTarget(textPart3);
        alphaAnimation.start();
        textPart3.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener onAliexpressLinkClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashReporter.reportFabric("clicked on ali ALI EXPRESS LINK");
            FbEventController.logEvent(getActivity(),"no_ir_buy_external_clicked",FbEventController.defaultBundle());
            // The URL is read from remote config at click time.
            MyUtils.openWebPage(MainActivityController.getRemoteConfig().aliexpressExternalIrUrl(),getActivity());
        }
    };
}
