/*
 * Keeps one process-wide instance that turns a list of local remote ids into category and company
 * lookups and stores them in RemoteSorterSharedPrefs. refreshLocalRemotes resolves each id through
 * the RemoteManager, then rebuilds, in this order, the categories, the alphabetical companies, the
 * companies per category and the remote ids per company. The public getters read these back from
 * the prefs object, not from memory. initRemoteSorterSharedPrefs must run before any refresh or
 * getter. refreshLocalRemotes must run before remotesPackageInfoByCompanyAndCategory or
 * isRemoteExists, which use the stored manager and list.
 */
package com.welvazo.generalremotelib;

import android.content.Context;

import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.valderen.remotemanager.RemoteManager;
import com.valderen.remotemanager.data.RemotePackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemotesSorter {
    private RemotesSorter() {
    }

    private static RemotesSorter remoteSorter;
    /**
     * Resolved infos for the ids passed to the last refresh, in their given order; every derived
     * list is built by scanning it.
     */
    private List<RemotePackageInfo> localRemotes;
    private RemoteSorterSharedPrefs remoteSorterSharedPrefs;
    private RemoteManager manager;

    void initRemoteSorterSharedPrefs(Context context) {
        remoteSorterSharedPrefs = new RemoteSorterSharedPrefs(context);
    }

    public static RemotesSorter getInstance() {
        if (remoteSorter == null)
            remoteSorter = new RemotesSorter();
        return remoteSorter;
    }

    private static List<String> byPriority(List<String> l1, List<String> l2) {
        return l1;
    }


    void refreshLocalRemotes(List<String> localRemotesIds, RemoteManager remoteManager) {
        this.manager = remoteManager;
        try {
            // Removes the first "blank_remote" entry from the caller's own list, so it stays out
            // of categories, companies and isRemoteExists. If the list rejects removal, the
            // exception is swallowed and the id stays.
            localRemotesIds.remove("blank_remote");
        } catch (Exception e) {
        }
        populateRemotePackageInfoList(localRemotesIds);
        refreshSortedLists();
    }

    public List<String> getCategories() {
        return remoteSorterSharedPrefs.getCategories();
    }

    public List<String> getCompaniesByCategory(String category) {
        // A null category means no filter and returns every company; otherwise only companies with
        // at least one remote in that category are returned.
        return category != null ? remoteSorterSharedPrefs.getCompaniesByCategoryMap().get(category) : getCompanies();
    }

    List<String> getCompanies() {
        return remoteSorterSharedPrefs.getCompanies();
    }


    public List<RemotePackageInfo> remotesPackageInfoByCompanyAndCategory(String category, String company) {
        long start = System.currentTimeMillis();
        Map<String, List<String>> remotesIdsByCompanyMap = remoteSorterSharedPrefs.getRemotesIdsByCompanyMap();
        // The company must be a key in the stored map; its ids come in the order of the last
        // refresh.
        List<String> companyRemoteIds = remotesIdsByCompanyMap.get(company);
        List<RemotePackageInfo> remotes = new ArrayList<>();
        for (String remoteId : companyRemoteIds) {
            CrashReporter.reportFabric("trying to load the remote id: " + remoteId + " from company: " + company + " and category: " + category);
            RemotePackageInfo remotePackageInfo = manager.getRemotePackageInfo(remoteId);
            // Keeps a remote when no category is given, when it lists the category, or when it
            // lists no categories at all. With category "TV", a remote with categories [] is kept
            // and one with ["AC"] is skipped.
            if (category != null && !remotePackageInfo.categories.contains(category)
                    && !remotePackageInfo.categories.isEmpty())
                continue;
            remotes.add(remotePackageInfo);
        }
        List<RemotePackageInfo> remotesWithInjectedBlankRemote = includeBlankRemote(remotes);
        long finish = System.currentTimeMillis();
        long totalTime = finish - start;
        System.out.println("timer shared prefs: " + totalTime);
        return remotesWithInjectedBlankRemote;
    }

    private List<RemotePackageInfo> includeBlankRemote(List<RemotePackageInfo> remotes) {
        // Added at the end, after the filtered remotes, whenever the manager knows a
        // "blank_remote"; the list passed in is modified and returned.
        RemotePackageInfo blankRemote = manager.getRemotePackageInfo("blank_remote");
        if (blankRemote != null)
            remotes.add(blankRemote);
        return remotes;
    }

    private void populateRemotePackageInfoList(List<String> localRemotesIds) {
        localRemotes = new ArrayList<>();
        for (String localRemote : localRemotesIds) {
            localRemotes.add(manager.getRemotePackageInfo(localRemote));
        }
    }

    private static List<String> sortByABC(List<String> companies) {
        Collections.sort(companies);
        return companies;
    }

    private List<String> populateCompaniesListByCategory(String categry) {
        List<String> companiesByCategory = new ArrayList<>();
        for (RemotePackageInfo remotePackageInfo : localRemotes) {
            // Companies are added in the order they first appear in localRemotes and are not
            // sorted, unlike getCompanies; the break stops at the first matching category.
            if (!companiesByCategory.contains(remotePackageInfo.manufacture))
                for (String category : remotePackageInfo.categories)
                    if (category.equals(categry)) {
                        companiesByCategory.add(remotePackageInfo.manufacture);
                        break;
                    }
        }
        return companiesByCategory;
    }

    /**
     * Order matters: initCompaniesLists reads the categories and initRemotesIdsByCompanyMap reads
     * the companies back from the prefs, so each must be written first.
     */
    private void refreshSortedLists() {
        initLocalCategories();
        initLocalCompanies();
        initCompaniesLists();
        initRemotesIdsByCompanyMap();
    }

    private void initLocalCategories() {
        List<String> localCategories = new ArrayList<>();
        for (RemotePackageInfo remotePackageInfo : localRemotes) {
            for (String category : remotePackageInfo.categories)
                if (!localCategories.contains(category))
                    localCategories.add(category);
        }
        try {
            // Drops the empty category name; since the list holds no duplicates, one removal
            // clears it. Categories keep their first-seen order.
            localCategories.remove("");
        } catch (Exception e) {
        }
        remoteSorterSharedPrefs.setCategories(localCategories);
    }

    private void initLocalCompanies() {
        List<String> localCompanies = new ArrayList<>();
        for (RemotePackageInfo remotePackageInfo : localRemotes) {
            if (!localCompanies.contains(remotePackageInfo.manufacture))
                localCompanies.add(remotePackageInfo.manufacture);
        }
        // Collections.sort uses natural String order, which is case-sensitive: ["sony", "LG",
        // "Acme"] becomes ["Acme", "LG", "sony"].
        localCompanies = sortByABC(localCompanies);
        remoteSorterSharedPrefs.setCompanies(localCompanies);
    }

    private void initCompaniesLists() {
        Map<String, List<String>> categoriesCompaniesMap = new HashMap<>();
        for (String category : getCategories())
            categoriesCompaniesMap.put(category, populateCompaniesListByCategory(category));
        remoteSorterSharedPrefs.setCompaniesByCategoryMap(categoriesCompaniesMap);
    }


    private void initRemotesIdsByCompanyMap() {
        Map<String, List<String>> remotesIdsByCompanyMap = new HashMap<>();
        for (String company : getCompanies()) {
            List<String> localCompanyRemoteIds = new ArrayList<>();
            for (RemotePackageInfo remotePackageInfo : localRemotes) {
                // Each company maps to the ids of every remote whose manufacture equals it. For
                // example, remotes a(LG), b(Sony) and c(LG) give LG to [a, c] and Sony to [b].
                if (remotePackageInfo.manufacture.equals(company))
                    localCompanyRemoteIds.add(remotePackageInfo.id);
            }
            remotesIdsByCompanyMap.put(company, localCompanyRemoteIds);
        }
        remoteSorterSharedPrefs.setRemotesIdsByCompanyMap(remotesIdsByCompanyMap);
    }

    private List<String> insertBlankCompany(List<String> companies) {
        companies.add("blank_company");
        return companies;
    }

    public boolean isRemoteExists(String remoteId) {
        // Linear scan of the last refreshed list; "blank_remote" is reported as absent unless its
        // removal during refresh failed.
        for (RemotePackageInfo remotePackageInfo : localRemotes) {
            if (remotePackageInfo.id.equals(remoteId))
                return true;
        }
        return false;
    }
}
