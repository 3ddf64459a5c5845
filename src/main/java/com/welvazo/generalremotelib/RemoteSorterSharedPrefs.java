/*
 * Stores the remote sorter's data in a private SharedPreferences file as Gson JSON: the category
 * list, the company list, companies per category and remote ids per company. Each setter wraps its
 * value in a holder object, serialises it and applies the change through one editor made at
 * construction. Each getter reads its key and deserialises through the same holder class,
 * returning a new empty list or map when the key has never been written.
 */
package com.welvazo.generalremotelib;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RemoteSorterSharedPrefs {
    /**
     * One key per setter and getter pair; changing a key makes previously stored data unreachable.
     */
    private String REMOTE_SORTER_CATEGORIES = "remoteSorterCategories",
            REMOTE_SORTER_COMPANIES = "remoteSorterCompanies",
            COMPANIES_BY_CATEGORY_MAP = "companiesByCategoryMap",
            REMOTES_IDS_BY_COMPANY_MAP = "remotesIdsByCompanyMap";

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private Gson gson;


    RemoteSorterSharedPrefs(Context context) {
        setInstances(context);
    }

    private void setInstances(Context context) {
        sp = context.getSharedPreferences("sorterSP", Context.MODE_PRIVATE);
        editor = sp.edit();
        gson = new GsonBuilder().create();
    }

    void setCategories(List<String> categories) {
        // apply() writes to disk asynchronously, while the in-memory preferences, and so the
        // getters, see the new value straight away.
        String json = gson.toJson(new ListHolder(categories));
        editor.putString(REMOTE_SORTER_CATEGORIES, json);
        editor.apply();
    }

    List<String> getCategories() {
        String json = sp.getString(REMOTE_SORTER_CATEGORIES, null);
        // An absent key yields a fresh empty list, so callers need no null check for first use.
        return json != null ? gson.fromJson(json, ListHolder.class).getList() : new ArrayList<String>();
    }

    void setCompanies(List<String> companies) {
        String json = gson.toJson(new ListHolder(companies));
        editor.putString(REMOTE_SORTER_COMPANIES, json);
        editor.apply();
    }

    List<String> getCompanies() {
        String json = sp.getString(REMOTE_SORTER_COMPANIES, null);
        return json != null ? gson.fromJson(json, ListHolder.class).getList() : new ArrayList<String>();
    }

    void setCompaniesByCategoryMap(Map<String, List<String>> map) {
        String json = gson.toJson(new MapHolder(map));
        editor.putString(COMPANIES_BY_CATEGORY_MAP, json);
        editor.apply();
    }

    Map<String, List<String>> getCompaniesByCategoryMap() {
        String json = sp.getString(COMPANIES_BY_CATEGORY_MAP, null);
        return json != null ? gson.fromJson(json, MapHolder.class).getMap() : new HashMap<String, List<String>>();
    }

    void setRemotesIdsByCompanyMap(Map<String, List<String>> map) {
        String json = gson.toJson(new MapHolder(map));
        editor.putString(REMOTES_IDS_BY_COMPANY_MAP, json);
        editor.apply();
    }

    Map<String, List<String>> getRemotesIdsByCompanyMap() {
        String json = sp.getString(REMOTES_IDS_BY_COMPANY_MAP, null);
        // The raw JSON is sent to the crash reporter before it is parsed.
        if (json != null)
            CrashReporter.reportFabric("remotes map are: "+json);
        return json != null ? gson.fromJson(json, MapHolder.class).getMap() : new HashMap<String, List<String>>();
    }


    /**
     * Gson uses the field name map as the JSON key, so renaming this field would make already
     * stored maps read back as null.
     */
    private class MapHolder {
        private Map<String, List<String>> map;

        MapHolder(Map<String, List<String>> map) {
            this.map = map;
        }

        Map<String, List<String>> getMap() {
            return map;
        }
    }

    /**
     * The field name stringList is the JSON key that getList reads back, so it must stay the same
     * as in stored data.
     */
    private class ListHolder {
        private List<String> stringList;

        ListHolder(List<String> stringList) {
            this.stringList = stringList;
        }

        public List<String> getList() {
            return stringList;
        }
    }
}
