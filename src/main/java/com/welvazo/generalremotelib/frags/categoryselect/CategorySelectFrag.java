/*
 * Shows the category grid and opens the company screen for a tapped category. initFrag creates the
 * backing list, the tap handler and the activity callback, then prepareFrag posts work to the grid
 * so that it runs after layout: it reads the grid's height and spacing, builds the adapter over
 * the same list, fills that list from the sorter and reports loading complete. A tap waits 500 ms,
 * stores the tapped row's tag as the last category and asks the activity to open the company
 * screen. When the view is destroyed, the shared list is cleared and the view references are
 * dropped.
 */
package com.welvazo.generalremotelib.frags.categoryselect;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.RemotesSorter;
import com.welvazo.generalremotelib.frags.FragCallback;
import com.welvazo.generalremotelib.frags.FragmentPopa;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectFrag extends FragmentPopa {

    private GridView categoriesListView;
    private View masterView;
    private List<String> categories;
    private FragCallback fragCallback;
    private boolean onResumed;
    private int categoriesGVHeight;
    private int categoriesGVDividerHeight;
    private CategoryGridAdapter adapter;
    /**
     * Created in initFrag and used to delay tap handling.
     */
    private Handler rippleWaitHandler;
    private AdapterView.OnItemClickListener categoriesClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // The category is read from the tag the adapter put on the row rather than from the
            // position, and the screen change happens 500 ms after the tap.
            rippleWaitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String category = view.getTag().toString();
                    SharedPrefs.getInstance().setLastCategory(category);
                    fragCallback.openCompanySelectFrag(category);
                }
            }, 500);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        masterView = inflater.inflate(R.layout.fragment_category_select, container, false);
        return masterView;
    }

    private void prepareFrag() {
        Log.d("test2_", "test2_");
        categoriesListView = (GridView) masterView.findViewById(R.id.categories_gridview);
        // Wait for layout so the grid's measured height is known
        categoriesListView.post(new Runnable() {
            @Override
            public void run() {
                // The view can be destroyed before this posted runnable runs, and onDestroyView
                // then has nulled the grid.
                if (categoriesListView == null) {
                    return;
                }
                // Read inside the posted runnable because the grid has no measured height until it
                // has been laid out.
                categoriesGVHeight = categoriesListView.getHeight();
                categoriesGVDividerHeight = categoriesListView.getVerticalSpacing();

                setupGridView();

                // This local list is copied into the field list by refreshGridView and is not
                // given to the adapter itself.
                List<String> categories = RemotesSorter.getInstance().getCategories();
                refreshGridView(categories);
                fragCallback.fragLoadComplete("category_select_frag");
            }
        });
    }

    private void setupGridView() {
        // The adapter receives this fragment's list object, so refreshGridView's in-place changes
        // are what the grid shows.
        adapter = new CategoryGridAdapter(getActivity(), categories, fragCallback.getManager());
        adapter.setCategoriesGVHeight(categoriesGVHeight, categoriesGVDividerHeight);
        categoriesListView.setAdapter(adapter);
        categoriesListView.setOnItemClickListener(categoriesClickListener);
        categoriesListView.setTextFilterEnabled(true);
        getActivity().registerForContextMenu(categoriesListView);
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
    public void onDestroyView() {
        clearList();
        masterView = null;
        categoriesListView = null;

        super.onDestroyView();
    }

    /**
     * Clears through the adapter's static field, which after setupGridView is this fragment's own
     * list, and returns early when no adapter has set that field yet.
     */
    private void clearList() {
        if (CategoryGridAdapter.categories == null) {
            return;
        }
        CategoryGridAdapter.categories.clear();
        adapter.notifyDataSetChanged();
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initFrag() {
        categories = new ArrayList<>();
        rippleWaitHandler = new Handler();
        fragCallback = (FragCallback) getActivity();

        prepareFrag();
    }

    /**
     * Contents are replaced in place rather than swapping the list object, so the adapter's
     * reference stays valid; before initFrag creates the list the call does nothing.
     */
    public void refreshGridView(List<String> newCategories) {
        Log.d("test1_", "test1_");
        if (categories == null){
            return;
        }

        categories.clear();
        categories.addAll(newCategories);
        categoriesListView.invalidateViews();
        categoriesListView.invalidate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        fragName = this.getClass().getSimpleName();
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so fields outlive the view, which is why
        // onDestroyView nulls the view references.
        setRetainInstance(true);
    }
}
