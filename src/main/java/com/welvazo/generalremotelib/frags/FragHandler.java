/*
 * Keeps one instance each of four screen fragments and swaps them in the main container. Fragments
 * the FragmentManager already holds under their tags are reused. Each navigation method goes
 * through replaceFrag. It compares the requested tag with the last known tag to skip redundant
 * transactions, and it pushes each real change onto the back stack. The first replaceFrag call
 * does one-time setup: it tells all four fragments the app is ready, adds the root fragment if the
 * container is empty, and may hand a pending remote to the callback instead of navigating.
 * initFrags must run before any method that touches the fragments, and setRootFragTag must run
 * before the first navigation.
 */
package com.welvazo.generalremotelib.frags;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.RemotesSorter;
import com.welvazo.generalremotelib.drawer.DrawerManager;
import com.welvazo.generalremotelib.frags.actualremote.ActualRemoteFrag;
import com.welvazo.generalremotelib.frags.categoryselect.CategorySelectFrag;
import com.welvazo.generalremotelib.frags.companyselect.CompanySelectFrag;
import com.welvazo.generalremotelib.frags.remoteselect.RemoteSelectFrag;
import com.welvazo.generalremotelib.lifecycle.OnResumeManager;
import com.welvazo.generalremotelib.lifecycle.OnStopManager;
import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.valderen.remotemanager.RemoteManager;
import com.valderen.remotemanager.data.RemotePackage;
import com.valderen.remotemanager.data.RemotePackageInfo;

import java.util.List;

public class FragHandler {

    /**
     * Stays true until the first replaceFrag call, which uses it to run the one-time setup exactly
     * once.
     */
    private boolean isFirstFrag = true;
    private final Activity activity;
    private final FragHandlerCallback callback;
    private final SharedPrefs sharedPrefs;
    /**
     * Tag most recently requested through replaceFrag, not read back from the FragmentManager; it
     * starts as the root tag.
     */
    private String lastKnownFrag;
    private CategorySelectFrag categorySelectFrag;
    private String rootFragTag;
    private CompanySelectFrag companySelectFrag;
    private RemoteSelectFrag remoteSelectFrag;
    private ActualRemoteFrag actualRemoteFrag;
    private final FragmentManager fm;


    /**
     * Receives the remote passed to the first navigation call, letting the host decide whether to
     * go straight to the remote screen.
     */
    public interface FragHandlerCallback {

        void checkIfToOpenActualRemote(RemoteObj remoteObj);

    }

    public FragHandler(FragmentActivity activity, SharedPrefs sharedPrefs, FragHandlerCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.sharedPrefs = sharedPrefs;
        fm = activity.getSupportFragmentManager();
    }

    public void setRootFragTag(String rootFragTag) {
        this.rootFragTag = rootFragTag;
    }

    /**
     * Requires initFrags to have filled all four fragment fields.
     */
    public void notifyAppReady(){
        categorySelectFrag.notifyAppReady();
        companySelectFrag.notifyAppReady();
        remoteSelectFrag.notifyAppReady();
        actualRemoteFrag.notifyAppReady();
    }

    /**
     * Looks fragments up by tag first, so instances the FragmentManager restored after the
     * activity was recreated are reused rather than duplicated. A new instance is created only for
     * each tag not found.
     */
    public void initFrags(){
        categorySelectFrag  = (CategorySelectFrag) fm.findFragmentByTag("category_select_frag");
        companySelectFrag   = (CompanySelectFrag) fm.findFragmentByTag("company_select_frag");
        remoteSelectFrag    = (RemoteSelectFrag) fm.findFragmentByTag("remote_select_frag");
        actualRemoteFrag    = (ActualRemoteFrag) fm.findFragmentByTag("actual_remote_frag");

        if(categorySelectFrag == null) categorySelectFrag = new CategorySelectFrag();
        if(companySelectFrag == null) companySelectFrag = new CompanySelectFrag();
        if(remoteSelectFrag == null) remoteSelectFrag = new RemoteSelectFrag();
        if(actualRemoteFrag == null) actualRemoteFrag = new ActualRemoteFrag();
    }

    /**
     * Adds without a back stack entry, so the root screen cannot be popped off by the back button.
     * commitAllowingStateLoss lets the commit go through even after the activity state has been
     * saved.
     */
    private void addFragment(String newTag) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.activity_main_frag_container, localFragFetcher(newTag), newTag);
        transaction.commitAllowingStateLoss();
    }

    private void replaceFrag(String newTag, RemoteObj remoteObjOrNull) {

        Log.i("bug", "replaceFrag: to " + newTag);

        // While the activity is stopped, no transaction is attempted; the flag is set for the next
        // resume and the call returns.
        if (OnStopManager.isStopped()) {
            OnResumeManager.setCrashedLastRun(true);
            return;
        }

        // First navigation ever: the root becomes the last known tag before the same-tag check
        // below, so requesting the root tag changes nothing further.
        if(isFirstFrag){
            isFirstFrag = false;
            lastKnownFrag = rootFragTag;
            notifyAppReady();
            if(fm.findFragmentById(R.id.activity_main_frag_container) == null){ //fragment needs to be initiated - first run of app.
                addFragment(rootFragTag);
            }
            if(remoteObjOrNull != null){ //is already opening a remote, no handling is needed otherwise
                callback.checkIfToOpenActualRemote(remoteObjOrNull);
                return;
            }
        }

        // Example: if the last tag is "remote_select_frag" and it is requested again, nothing
        // happens. For "actual_remote_frag" the fragment is detached and reattached so its view is
        // rebuilt for the newly set remote.
        if (lastKnownFrag.equals(newTag)) {
            if(newTag.equals("actual_remote_frag")) reloadSameFrag(newTag);
            return;
        }
        // Updated before the commit, so a second request for the same tag made right after is
        // skipped.
        lastKnownFrag = newTag;

        FragmentTransaction transaction = fm.beginTransaction();

        transaction.replace(
                R.id.activity_main_frag_container,
                localFragFetcher(newTag),
                newTag
        );
        // Each replacement gets its own back stack entry, so back returns to the previous screen.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();



    }

    /**
     * Detaching and attaching in one transaction destroys and recreates the fragment's view while
     * keeping the same instance.
     */
    private void reloadSameFrag(String newTag) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.detach(localFragFetcher(newTag));
        transaction.attach(localFragFetcher(newTag));
        transaction.commit();
    }


    /**
     * Maps the four known tags to their fields; any other tag gives null.
     */
    private FragmentPopa localFragFetcher(String tag) {
        if (tag.equals("company_select_frag")) return companySelectFrag;
        if (tag.equals("remote_select_frag")) return remoteSelectFrag;
        if (tag.equals("actual_remote_frag")) return actualRemoteFrag;
        if (tag.equals("category_select_frag")) return categorySelectFrag;
        return null;
    }

    public ActualRemoteFrag getActualRemoteFrag() {
        return actualRemoteFrag;
    }

    public CompanySelectFrag getCompanySelectFrag() {
        return companySelectFrag;
    }

    /**
     * Returns the tag of the first visible fragment in the manager's list, or null when none is
     * visible or the list is null.
     */
    public String getCurrentFragTag() {
        List<Fragment> fragments = fm.getFragments();
        if(fragments != null){
            for (Fragment fragment : fragments) {
                if(fragment != null && fragment.isVisible()){
                    return fragment.getTag();
                }
            }
        }

        return null;
    }

    /**
     * Only the remote selection screen acts on this. It asks the sorter for the remotes matching
     * the last saved category and company and pushes them into that fragment.
     */
    public void fragLoadComplete(String tag) {
        if(tag.equals("actual_remote_frag")){

        }
        RemotesSorter sorter = RemotesSorter.getInstance();

        if(tag.equals("remote_select_frag")){

            List<RemotePackageInfo> infos = sorter.remotesPackageInfoByCompanyAndCategory(sharedPrefs.getLastCategory(),sharedPrefs.getLastCompany());
            remoteSelectFrag.refreshRemotes(infos);
        }
    }

    public void openCompanySelectFrag(String category,RemoteObj remoteObjOrNull) {
        replaceFrag("company_select_frag", remoteObjOrNull);
    }


    public void openRemoteSelectFrag(String category, String type,RemoteObj remoteObj) {
        replaceFrag("remote_select_frag",remoteObj);
    }

    /**
     * The remote package and drawer are handed to the fragment before replaceFrag, so they are in
     * place when it is shown or reloaded. Passing null keeps the first-run path from diverting to
     * the callback. The remote is also saved as the last used one.
     */
    public void loadActualRemoteFrag(RemoteObj remoteObj, RemoteManager remoteManager,DrawerManager drawerManager) {
        RemotePackage remotePackage = remoteManager.getRemotePackage(remoteObj.getRemoteId());
        sharedPrefs.setLastRemote(remoteObj);
        actualRemoteFrag.setRemote(remotePackage,remoteObj);
        actualRemoteFrag.setDrawerManager(drawerManager);
        replaceFrag("actual_remote_frag", null);
    }

    public void openCategorySelectFrag(RemoteObj remoteObjOrNull) {
        replaceFrag("category_select_frag",remoteObjOrNull);
    }

    public FragmentManager getFm() {return fm;}

    /**
     * A null tag is ignored and the previous one is kept.
     */
    public void setLastKnownFrag(String lastKnownFrag) {
        if(lastKnownFrag == null) return;
        this.lastKnownFrag = lastKnownFrag;
    }

    public String getLastKnownFrag() {
        return lastKnownFrag;
    }

    /**
     * popBackStack only queues the pop, so the fragment lookup that follows may still see the
     * fragment being removed.
     */
    public void popBackStack() {
        fm.popBackStack();
        initFragAfterBackPressIfNeed();
    }

    private void initFragAfterBackPressIfNeed(){
        String currentActiveFragTag = getCurrentFragTag();
    }

    /**
     * Because each popBackStack only queues a pop, the entry count stays the same during the loop:
     * with three entries, three pops are queued. The manager can throw IllegalStateException when
     * popping after state was saved.
     */
    public void popFullBackStack() throws IllegalStateException {
        for(int i = 0; i < fm.getBackStackEntryCount(); i++){
            fm.popBackStack();
        }
    }
}
