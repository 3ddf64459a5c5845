/*
 * Shows the no-IR main screen. Its two explanation texts depend on whether SharedPrefs reports an
 * internal emitter. Three ripple buttons either ask the host to open option fragment 1 or 2
 * through NoIrFragCallback, or start a support chat through the application. Views are looked up
 * and wired in onResume, not in onCreateView. All view fields are cleared in onDestroyView,
 * because the instance is retained across recreation and would otherwise keep the old view tree.
 */
package com.welvazo.generalremotelib.noir.frags;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvazo.generalremotelib.GeneralRemoteAppWrapper;
import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.noir.tools.NoIrFragCallback;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.welvazo.generalremotelib.tools.views.RippleView;

public class NoIrMainFrag extends Fragment {
    private RippleView option1RV, option2RV, option3RV;
    private TextView primaryExplanationText, secondaryExplanationText;

    private View masterView;
    private NoIrFragCallback noIrFragCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so NoIrFragHandler finds this same instance by tag after a configuration
        // change.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        masterView = inflater.inflate(R.layout.fragment_not_ir_main,container,false);
        return masterView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // setViews looks these up again on the next resume, against the new view.
        masterView = null;
        option1RV = null;
        option2RV = null;
        option3RV = null;
        primaryExplanationText = null;
        secondaryExplanationText = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement NoIrFragCallback; any other host fails here with a
        // ClassCastException.
        noIrFragCallback = (NoIrFragCallback) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the lookups, listeners and texts are refreshed each time and
        // pick up a changed emitter setting.
        initFrag();
    }

    private void initFrag() {
        setViews();
        populateViews();
    }

    private void populateViews() {
        if(SharedPrefs.getInstance().isInternalEmitterDefined()) {
            primaryExplanationText.setText(R.string.noIrHasEmitterPrimary);
            secondaryExplanationText.setText(R.string.noIrHasEmitterSecondary);
        } else {
            primaryExplanationText.setText(R.string.noIrNoEmitterPrimary);
            secondaryExplanationText.setText(R.string.noIrNoEmitterSecondary);
        }
    }

    private void setViews() {
        option1RV = (RippleView) masterView.findViewById(R.id.option_1_RV);
        option2RV = (RippleView) masterView.findViewById(R.id.option_2_RV);
        option3RV = (RippleView) masterView.findViewById(R.id.option_3_RV);
        primaryExplanationText = (TextView) masterView.findViewById(R.id.primaryExplanationTV);
        secondaryExplanationText = (TextView) masterView.findViewById(R.id.secondaryExplanationTV);

        option1RV.setOnRippleCompleteListener(getOption1Clicker());
        option2RV.setOnRippleCompleteListener(getOption2Clicker());
        option3RV.setOnRippleCompleteListener(getOption3Clicker());


        // The third option, the support chat, is hidden below API 19.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            option3RV.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public RippleView.OnRippleCompleteListener getOption1Clicker() {
        return new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The tag must match one that NoIrFragHandler recognises; an unknown tag maps to
                // no fragment.
                noIrFragCallback.openFrag("no ir opt 1 frag");
            }
        };
    }

    public RippleView.OnRippleCompleteListener getOption2Clicker() {
        return new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                noIrFragCallback.openFrag("no ir opt 2 frag");
            }
        };
    }

    public RippleView.OnRippleCompleteListener getOption3Clicker() {
        return new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The cast requires the application object to be a GeneralRemoteAppWrapper.
                GeneralRemoteAppWrapper app = (GeneralRemoteAppWrapper) getActivity().getApplication();
                app.startSupportChat(getActivity());
            }
        };
    }
}
