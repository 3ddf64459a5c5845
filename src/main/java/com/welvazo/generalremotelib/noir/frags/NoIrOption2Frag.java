/*
 * Offers one button that logs the click and opens YoutubeActivity. The instance is retained. The
 * button is looked up and given its listener on every resume, and cleared together with the view
 * in onDestroyView.
 */
package com.welvazo.generalremotelib.noir.frags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.noir.YoutubeActivity;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.views.RippleView;

public class NoIrOption2Frag extends Fragment {
    private RippleView youtubeRV;

    private View masterView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        masterView = inflater.inflate(R.layout.fragment_no_ir_opt_2,container,false);
        return masterView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so NoIrFragHandler finds this same instance by tag after recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        masterView = null;
        // Cleared so the retained instance holds no destroyed view; setViews finds the new one on
        // resume.
        youtubeRV = null;
    }

    private void setViews() {
        youtubeRV = (RippleView) masterView.findViewById(R.id.youtube_rv);
        // Setting the listener on each resume replaces the previous one, so only one is ever
        // active.
        youtubeRV.setOnRippleCompleteListener(onYoutubeClicker());
    }

    private RippleView.OnRippleCompleteListener onYoutubeClicker() {
        return new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rv) {
                CrashReporter.reportFabric("clicked on DIY External IR. Opening youtube activity");
                FbEventController.logEvent(getActivity(),"no_ir_make_yourself_video_clicked",FbEventController.defaultBundle());
                // The page shown there comes from remote config, not from this fragment.
                startActivity( new Intent(getActivity(), YoutubeActivity.class));
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        initFrag();
    }

    private void initFrag() {
        // Runs from onResume, after onCreateView has set masterView.
        setViews();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
