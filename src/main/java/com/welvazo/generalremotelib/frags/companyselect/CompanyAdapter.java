/*
 * Backs a RecyclerView of company names, binding each one with an icon chosen by position, while
 * the placeholder entry that matches the blank-company string gets its own image and black text.
 * Row taps are forwarded with the view and adapter position to the listener set through
 * setOnClickListener. filter narrows the shown names by case-insensitive substring match against a
 * snapshot taken on its first call, and a non-empty search always ends with the placeholder. Both
 * lists are static and shared by all instances.
 */
package com.welvazo.generalremotelib.frags.companyselect;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.views.VarelaTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {

    /**
     * Starts as the caller's list object; filter clears it and, for an empty query, replaces it
     * with a new copy, after which it is no longer the caller's list.
     */
    static List<String> companies;
    /**
     * Snapshot of the unfiltered names, reset to null by each new adapter and filled on the first
     * filter call.
     */
    private static List<String> companiesCopy;
    private final Context mContext;
    private String blankCompanyName;
    private int[] vectorsBank;
    private CompanySelectItemListener clickListener = null;

    CompanyAdapter(Context context, List<String> arrayList) {
        companies = arrayList;
        companiesCopy = null; // the filter copies this list on first use
        mContext = context;
        blankCompanyName = mContext.getResources().getString(R.string.blank_company);
        setVectorsBank();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The background and tag are set on every bind because holders are reused, and the tag
        // carries the name that the click handler reads.
        holder.papaLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ripple));
        holder.itemView.setTag(companies.get(position));
        String curCompany = companies.get(position);
        holder.companyName.setText(curCompany);
        if (curCompany.equals(blankCompanyName)) {
            handleBlankCompany(holder);
        } else {
            int vectorImg = getVectorImg(position);
            System.out.println("got the res: " + vectorImg);
            holder.companyIV.setImageResource(vectorImg);
        }
    }

    // Positions beyond the icon bank get a random icon
    private int getVectorImg(int position) {
        // Example: with 22 icons, position 5 gets the sixth icon and position 30 gets a random
        // one, so a later rebind of position 30 can show a different icon.
        if (position >= vectorsBank.length) {
            return vectorsBank[new Random().nextInt(vectorsBank.length - 1)];
        }
        return vectorsBank[position];
    }

    /**
     * The placeholder row gets a fixed image, black text and the resource string as its label.
     */
    private void handleBlankCompany(ViewHolder holder) {
        holder.companyIV.setImageResource(R.drawable.blank_company);
        holder.companyName.setTextColor(Color.BLACK);
        holder.companyName.setText(mContext.getResources().getString(R.string.blank_company));
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    void setOnClickListener(CompanySelectItemListener listener) {
        clickListener = listener;
    }

    /**
     * Example: snapshot ["Acme", "Bolt", blank] and query "A" gives ["Acme", blank], because the
     * placeholder is left out of matching and then appended once at the end; an empty query
     * restores a full copy of the snapshot with the placeholder where it was.
     */
    void filter(String text) {
        // The snapshot has to be taken before the clear below, since it is copied from companies.
        if (firstLaunch()) {
            restartLists();
        }

        companies.clear();
        if (text.isEmpty()) {
            // Assigns a new list object instead of filling the cleared one.
            companies = new ArrayList<>(companiesCopy);
        } else {
            text = text.toLowerCase();
            for (String company : companiesCopy) {
                if (company.toLowerCase().contains(text) && !company.equals(blankCompanyName)) {
                    companies.add(company);
                }
            }
            companies.add(blankCompanyName);
        }

        // Full refresh, because any number of rows may have changed.
        notifyDataSetChanged();
    }

    private void restartLists() {
        companiesCopy = new ArrayList<>();
        for (String comp : companies) {
            companiesCopy.add(comp);
        }
    }

    private boolean firstLaunch() {
        return companiesCopy == null;
    }

    /**
     * Caches a row's views and forwards its clicks; getAdapterPosition can be
     * RecyclerView.NO_POSITION while a layout is pending.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView companyIV;
        RelativeLayout papaLayout;
        VarelaTextView companyName;

        ViewHolder(final View itemView) {
            super(itemView);
            papaLayout = (RelativeLayout) itemView.findViewById(R.id.papa_layout);
            companyIV = (ImageView) itemView.findViewById(R.id.company_list_item_img);
            companyName = (VarelaTextView) itemView.findViewById(R.id.company_list_item_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) clickListener.itemClicked(view, getAdapterPosition());
        }
    }

    /**
     * The array order decides which icon each of the first 22 positions gets.
     */
    private void setVectorsBank() {
        vectorsBank = new int[]{
                R.drawable.company_select_icon_1,
                R.drawable.company_select_icon_2,
                R.drawable.company_select_icon_3,
                R.drawable.company_select_icon_4,
                R.drawable.company_select_icon_5,
                R.drawable.company_select_icon_6,
                R.drawable.company_select_icon_7,
                R.drawable.company_select_icon_8,
                R.drawable.company_select_icon_9,
                R.drawable.company_select_icon_10,
                R.drawable.company_select_icon_11,
                R.drawable.company_select_icon_12,
                R.drawable.company_select_icon_13,
                R.drawable.company_select_icon_14,
                R.drawable.company_select_icon_15,
                R.drawable.company_select_icon_16,
                R.drawable.company_select_icon_17,
                R.drawable.company_select_icon_18,
                R.drawable.company_select_icon_19,
                R.drawable.company_select_icon_20,
                R.drawable.company_select_icon_21,
                R.drawable.company_select_icon_22
        };
    }
}
