/*
 * Opens the first screen once per instance. It restores the last TV selection on the
 * RemoteManager, and keeps the saved last remote only if RemotesSorter still knows its id. It then
 * asks the callback to open the category, company or remote selection screen named by the tag.
 * getRootFragTag picks that tag from how many categories and companies RemotesSorter holds, so
 * RemotesSorter must already be refreshed.
 */
package com.welvazo.generalremotelib;

import android.util.Log;

import com.welvazo.generalremotelib.remotes.RemoteObj;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.valderen.remotemanager.RemoteManager;

import java.util.List;

class ScreenController {
    private final SharedPrefs sharedPrefs;
    private final ScreenControllerCallback screenControllerCallback;
    /**
     * Set on the first openFirstScreen call; later calls return null and open nothing.
     */
    private boolean firstScreenOpened;

    ScreenController(SharedPrefs sharedPrefs, ScreenControllerCallback screenControllerCallback) {
        this.sharedPrefs = sharedPrefs;
        this.screenControllerCallback = screenControllerCallback;
    }

    String openFirstScreen(String firstFragToLoadTag) {
        if (firstScreenOpened) return null;
        firstScreenOpened = true;
        // The last TV comes from the SharedPrefs singleton, while the last remote below comes from
        // the instance given to the constructor.
        String lastTV = SharedPrefs.getInstance().getLastTV();
        System.out.println("last tv: " + lastTV);
        if (lastTV != null) screenControllerCallback.getRemoteManager().selectTV(lastTV);

        RemoteObj verifiedLastRemote = verifyLastRemoteExists(sharedPrefs.getLastRemote());

        return startRootFrag(firstFragToLoadTag, verifiedLastRemote);
    }

    /**
     * Returns null when there is no saved remote, when it has no id, or when the id is not among
     * the sorter's local remotes, so callers get either a remote that still exists or null.
     */
    private RemoteObj verifyLastRemoteExists(RemoteObj remote) {
        if (remote == null) return null;
        if (remote.getRemoteId() == null) return null;
        if (!RemotesSorter.getInstance().isRemoteExists(remote.getRemoteId())) return null;
        return remote;
    }

    private String startRootFrag(String firstFragToLoadTag, RemoteObj lastRemote) {
        RemotesSorter sorter = RemotesSorter.getInstance();
        switch (firstFragToLoadTag) {
            case "category_select_frag":
                screenControllerCallback.requestOpenCategorySelectFrag(lastRemote);
                return "category_select_frag";
            case "company_select_frag":
                screenControllerCallback.requestOpenCompanySelectFrag(firstOrNull(sorter.getCategories()), lastRemote);
                return "company_select_frag";
            case "remote_select_frag":
                // Needs at least one company. get(0) takes the first name of the alphabetically
                // sorted list, and both choices are saved as last category and company before the
                // screen opens.
                String companyId = sorter.getCompanies().get(0);
                String categoryId = firstOrNull(sorter.getCategories()); // none when no remote has a category

                sharedPrefs.setLastCategory(categoryId);
                sharedPrefs.setLastCompany(companyId);
                Log.d("zvi screenController", "category: " + categoryId + " company: " + companyId);

                screenControllerCallback.requestOpenRemoteSelectFrag(companyId, categoryId, lastRemote);
                return "remote_select_frag";
        }
        // Any other tag opens nothing and returns null.
        return null;
    }

    static String firstOrNull(List<String> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    String getRootFragTag() {
        RemotesSorter sorter = RemotesSorter.getInstance();
        int categoriesSize = sorter.getCategories().size();
        int companiesSize = sorter.getCompanies().size();
        // More than one category wins, then more than one company: 1 category with 3 companies
        // gives "company_select_frag", and 0 or 1 of each gives "remote_select_frag".
        if (categoriesSize > 1)
            return "category_select_frag";
        else if (companiesSize > 1)
            return "company_select_frag";
        else
            return "remote_select_frag";
    }

    interface ScreenControllerCallback {
        void requestOpenCategorySelectFrag(RemoteObj rootRemote);

        void requestOpenCompanySelectFrag(String category, RemoteObj rootRemote);

        void requestOpenRemoteSelectFrag(String company, String category, RemoteObj rootRemote);

        void requestLoadActualRemoteAsFirstScreen(RemoteObj lastRemote);

        RemoteManager getRemoteManager();
    }
}
