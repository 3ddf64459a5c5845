package com.welvazo.generalremotelib.noir;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.noir.frags.NoIrMainFrag;
import com.welvazo.generalremotelib.noir.frags.NoIrOption1Frag;
import com.welvazo.generalremotelib.noir.frags.NoIrOption2Frag;

import java.util.List;

/**
 * Keeps one instance per screen and swaps them in activity_no_ir_frag_container by tag. The tag
 * strings here must match the ones the fragments pass to openFrag.
 */
class NoIrFragHandler {
    private final Context context;
    private final FragmentManager fm;
    private NoIrMainFrag noIrMainFrag;
    private NoIrOption1Frag noIrOption1Frag;
    private NoIrOption2Frag noIrOption2Frag;
    private boolean isFirstFrag = true;

    NoIrFragHandler(FragmentActivity activity) {
        context = activity;
        fm =activity.getSupportFragmentManager();
        initFrags();
    }

    /**
     * Looking up by tag first reuses retained instances after recreation, instead of creating
     * duplicates that would be added next to them.
     */
    private void initFrags() {
        //initiate frag object from fragmentManager or create one if not exists yet
        noIrMainFrag = (NoIrMainFrag) fm.findFragmentByTag("no ir main frag");
        noIrOption1Frag = (NoIrOption1Frag) fm.findFragmentByTag("no ir opt 1 frag");
        noIrOption2Frag = (NoIrOption2Frag) fm.findFragmentByTag("no ir opt 2 frag");
        if (noIrMainFrag == null)
            noIrMainFrag = new NoIrMainFrag();
        if (noIrOption1Frag == null)
            noIrOption1Frag =  new NoIrOption1Frag();
        if (noIrOption2Frag == null)
            noIrOption2Frag = new NoIrOption2Frag();
    }

    private void addFirstFragment(String fragTag){
        FragmentTransaction ft  = fm.beginTransaction();
        ft.add(R.id.activity_no_ir_frag_container, localFragFetcher(fragTag), fragTag);
        ft.commit();
    }

    /**
     * Returns null for any tag other than the three known ones.
     */
    private Fragment localFragFetcher(String fragTag) {
        if(fragTag.equals("no ir main frag"))
            return noIrMainFrag;
        else if(fragTag.equals("no ir opt 1 frag"))
            return noIrOption1Frag;
        else if(fragTag.equals("no ir opt 2 frag"))
            return noIrOption2Frag;
        return null;
    }


    void replaceFrag(String fragTag) {
        // The first call only adds and never pushes a back stack entry, so back from the first
        // screen leaves the activity. After recreation the container already holds a fragment and
        // nothing is added.
        if(isFirstFrag) {//on first call add the fragment only if the container is still empty
            isFirstFrag = false;
            if(fm.findFragmentById(R.id.activity_no_ir_frag_container) == null)
                addFirstFragment(fragTag);
        }
        else {
            // Without this, tapping the option for the screen already shown would stack a second
            // identical entry.
            if (getCurrentFrag() != null )
                if(getCurrentFrag().equals(fragTag))//if target frag is already open exits
                    return;

            //move to another frag and add back navigation entry
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.enter,R.anim.exit,R.anim.pop_enter,R.anim.pop_exit);
            ft.replace(R.id.activity_no_ir_frag_container, localFragFetcher(fragTag), fragTag);
            // With a null name, back pops the entries one at a time.
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    /**
     * uses Fragment Manager for getting current active frag. return null if such frag is not exists
     * @return tag of the first visible fragment, or null
     */
    private String getCurrentFrag() {
        // Returns the tag of the first visible fragment in manager order, or null if none is
        // visible.
        List<Fragment> fragments = fm.getFragments();
        if(fragments != null)
            for (Fragment fragment :fragments){
                if(fragment != null)
                    if(fragment.isVisible())
                        return fragment.getTag();
            }
        return null;
    }
}
