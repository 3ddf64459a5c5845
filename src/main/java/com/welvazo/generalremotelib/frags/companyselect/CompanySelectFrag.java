/*
 * Lists the companies of the last stored category with a search box, and sends a tap to the remote
 * selection screen or, for the placeholder entry, to the missing-remote screen. initFrag creates
 * the list and handler, then setFragment wires the RecyclerView and adapter over that list,
 * attaches the search handler, fills the list with the sorted companies plus the placeholder, and
 * reports loading complete. A tap waits 220 ms, closes the keyboard, waits another 220 ms, then
 * logs the choice, stores it as the last company and asks the activity to navigate. onDestroyView
 * clears the shared list and drops view and state references.
 */
package com.welvazo.generalremotelib.frags.companyselect;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.RemotesSorter;
import com.welvazo.generalremotelib.frags.FragCallback;
import com.welvazo.generalremotelib.frags.FragmentPopa;
import com.welvazo.generalremotelib.tools.FbEventController;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CompanySelectFrag extends FragmentPopa implements CompanySelectItemListener {
    private static final long KEYBOARD_CLOSING_TIME = 500;
    private FragCallback fragCallback;
    private RecyclerView companiesRecyclerView;
    private View masterView;
    private List<String> companies;
    private CompanyAdapter adapter;
    private SearchView searchView;
    /**
     * True between initFrag and onDestroyView, and refreshCompanies ignores calls made outside
     * that window.
     */
    private boolean fragReady;
    private Handler handler;
    private String companyName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        masterView = inflater.inflate(R.layout.fragment_company_select, container, false);
        return masterView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        fragName = this.getClass().getSimpleName();
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        // The host activity must implement FragCallback, or this cast throws ClassCastException.
        fragCallback = (FragCallback) getActivity();
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        clearList();
        masterView = null;
        searchView = null;
        companiesRecyclerView = null;
        fragReady = false;
        handler = null;
        companyName = null;
        adapter = null;

        super.onDestroyView();
    }

    /**
     * Clears the adapter's static list, which can be this fragment's own list, and notifies both
     * the attached and the held adapter so no rows are shown before the adapter is released.
     */
    private void clearList() {
        if (CompanyAdapter.companies != null) CompanyAdapter.companies.clear();
        if (companiesRecyclerView != null && companiesRecyclerView.getAdapter() != null) {
            companiesRecyclerView.getAdapter().notifyDataSetChanged();
        }
        if (adapter != null) adapter.notifyDataSetChanged();
        adapter = null;
    }

    @Override
    protected void initFrag() {
        fragReady = true;
        companies = new ArrayList<>();
        handler = new Handler();

        setFragment();
    }

    /**
     * setupRecyclerView must run before setSearchView, because the search listener calls
     * getAdapter; the list is filled afterwards through the object the adapter already holds.
     */
    private void setFragment() {
        setupRecyclerView();
        setSearchView();
        refreshCompanies(RemotesSorter.getInstance().getCompaniesByCategory(SharedPrefs.getInstance().getLastCategory()));
        fragCallback.fragLoadComplete("company_select_frag");
    }

    public void setupRecyclerView() {
        Log.d("testZone", "setup recycler view for companies");
        companiesRecyclerView = (RecyclerView) masterView.findViewById(R.id.companies_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        companiesRecyclerView.setLayoutManager(manager);
        // The adapter gets this fragment's list object, so refreshCompanies' in-place changes are
        // what it binds.
        adapter = new CompanyAdapter(getActivity(), companies);
        companiesRecyclerView.setAdapter(adapter);
        adapter.setOnClickListener(this);
        companiesRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setSearchView() {
        searchView = (SearchView) masterView.findViewById(R.id.companies_search);

        new SearchViewHandler().handleSearchView(this, searchView);
    }

    /**
     * Example: ["Sony", "Acme"] becomes ["Acme", "Sony", blank], with the placeholder always last;
     * no adapter notification is sent here.
     */
    public void refreshCompanies(List<String> newCompanies) {
        if (!fragReady) return;
        companies.clear();
        companies.addAll(sortedCompanies(newCompanies));
        companies.add(getResources().getString(R.string.blank_company));
    }

    /**
     * Sorts the passed list itself in natural String order, so uppercase names come before
     * lowercase ones, and returns the same list.
     */
    private Collection<? extends String> sortedCompanies(List<String> newCompanies) {
        Collections.sort(newCompanies);
        return newCompanies;
    }

    @Override
    public void itemClicked(final View view, int position) {
        // Two 220 ms stages, the first closing the keyboard and the second acting on the choice;
        // each checks getActivity because the fragment may be detached in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return; // the screen was left
                closeKeyboard();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        // The name comes from the tag set in onBindViewHolder, not from the
                        // position.
                        companyName = view.getTag().toString();
                        FbEventController.logEvent(getActivity(),
                                "company_selected",
                                FbEventController.companyClickedEvent(companyName));
                        SharedPrefs.getInstance().setLastCompany(companyName);
                        // The placeholder is recognized by comparing the name with the same string
                        // resource the adapter and refreshCompanies use.
                        if (companyName.equals(getString(R.string.blank_company))) {
                            fragCallback.onRequestOpenMissingRemoteActivity();
                        } else {
                            fragCallback.openRemoteSelectFrag(companyName, SharedPrefs.getInstance().getLastCategory());
                        }
                    }
                }, 220);
            }
        }, 220);
    }

    /**
     * Hides the keyboard only when some view in the activity has focus.
     */
    private void closeKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Read by the search listener on each text change; it returns null after onDestroyView.
     */
    public CompanyAdapter getAdapter() {
        return adapter;
    }
}
