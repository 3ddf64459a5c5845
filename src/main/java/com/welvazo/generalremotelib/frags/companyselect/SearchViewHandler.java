/*
 * Sets a SearchView's text field to the varela.ttf asset font, clears its query and sends every
 * text change to the company adapter's filter, while a submit is consumed without action.
 */
package com.welvazo.generalremotelib.frags.companyselect;

import android.graphics.Typeface;
import android.widget.SearchView;
import android.widget.TextView;

class SearchViewHandler {

    void handleSearchView(CompanySelectFrag companySelectFrag, SearchView searchView) {
        // The inner text field is found through the platform id name "android:id/search_src_text",
        // resolved at runtime.
        TextView textView = ((TextView) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null)));
        Typeface myfont = Typeface.createFromAsset(companySelectFrag.getActivity().getAssets(), "varela.ttf");
        textView.setTypeface(myfont);
        // The query is cleared before the listener is attached, so this reset does not reach the
        // filter.
        searchView.setQuery("", false);
        searchView.setOnQueryTextListener(onQueryTextListener(companySelectFrag));
    }

    private SearchView.OnQueryTextListener onQueryTextListener(final CompanySelectFrag companySelectFrag) {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The fragment's adapter must already exist; each keystroke refilters against the
                // adapter's snapshot.
                companySelectFrag.getAdapter().filter(newText);
                return true;
            }
        };
    }
}
