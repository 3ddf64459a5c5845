/*
 * Supplies the tiles of a category grid, where each position in a shared list of category keys
 * becomes an inflated row with an image and a display name. The image is decoded from the remote
 * manager's asset named after the key plus ".png" when that stream exists, and otherwise comes
 * from a bundled drawable chosen by key. Each row is tagged with its key, and a recycled row is
 * rebuilt when its tag differs from the key at its position. With fewer than four categories, the
 * measurements given to setCategoriesGVHeight stretch the rows so they fill the grid height.
 */
package com.welvazo.generalremotelib.frags.categoryselect;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.views.VarelaTextView;
import com.squareup.picasso.Picasso;
import com.valderen.android.bitmap.BitmapLoader;
import com.valderen.android.bitmap.BitmapTargetLoader;
import com.valderen.core.QUtils;
import com.valderen.remotemanager.RemoteManager;

import java.io.InputStream;
import java.util.List;

class CategoryGridAdapter extends BaseAdapter {

    /**
     * Static and assigned the caller's list object in the constructor, so the caller's changes to
     * that list, and clearing it through this field, are seen by the adapter and by the caller
     * alike.
     */
    static List<String> categories;
    private Activity mContext;
    /**
     * Grid height and vertical spacing in pixels, set by setCategoriesGVHeight; both are 0 until
     * that call, which makes setViewSize give rows a height of 0.
     */
    private int categoriesGVHeight;
    private int categoriesGVDividerHeight;
    private final RemoteManager manager;

    CategoryGridAdapter(Activity activity, List<String> cats, RemoteManager remoteManager) {
        mContext = activity;
        manager = remoteManager;
        categories = cats;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so rows are told apart by
     * the key stored in their tag.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Takes the grid's measured height and its vertical spacing; it must run before the grid first
     * asks for views if there are fewer than four categories.
     */
    void setCategoriesGVHeight(int height, int categoriesGVDividerHeight) {
        categoriesGVHeight = height;
        this.categoriesGVDividerHeight = categoriesGVDividerHeight;
    }

    @Override
    public View getView(int position, View currentView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder viewHolder;

        if (currentView == null || !categories.get(position).equals(currentView.getTag())) { // a recycled row of another category is made anew
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout root's own layout params are not
            // applied; setViewSize sets params explicitly when rows are stretched.
            currentView = inflater.inflate(R.layout.category_list_item, null);
            viewHolder.categoryIV = (ImageView) currentView.findViewById(R.id.category_item_iv);
            viewHolder.categoryTitleTV = (VarelaTextView) currentView.findViewById(R.id.category_item_tv);
            viewHolder.papaLayout = (LinearLayout) currentView.findViewById(R.id.papa_ll);
            viewHolder.papaLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ripple));
            // Prefer the category image from the remote manager's assets, fall back to the bundled drawable
            String categoryImage = categories.get(position) + ".png";
            // A null stream means the manager has no such asset; otherwise the bytes are read
            // fully and decoded into the image view.
            InputStream imageStream = manager.streamOfAsset(categoryImage);
            if (imageStream != null) {
                BitmapLoader loader = BitmapLoader.fromBytes(QUtils.bytesFromStream(imageStream));
                BitmapTargetLoader.with(loader).into(viewHolder.categoryIV);
            } else {
                // Keys without an asset fall back to a drawable from the switch below, and unknown
                // keys get the cable image.
                Picasso.with(mContext).load(getResourceWithoutEliran(categories.get(position))).into(viewHolder.categoryIV);
            }

            // Known keys show a string resource, and any other key is shown as is.
            viewHolder.categoryTitleTV.setText(getCategoryName(categories.get(position)));
        }

        // With four or more categories rows keep their layout height; with fewer they are
        // stretched to share the grid height.
        if (getCount() < 4) {
            setViewSize(currentView);
        }

        currentView.invalidate();
        currentView.setBackgroundResource(R.drawable.shadow_shape);
        // The tag is set on every call, reused rows included, so the check at the top and the
        // fragment's click handler can read the key from the view.
        currentView.setTag(categories.get(position));
        return currentView;
    }

    /**
     * Maps a category key to its bundled drawable; "car" maps to the car radio image and any
     * unlisted key to the cable image.
     */
    private int getResourceWithoutEliran(String resource) {
        switch (resource) {
            case "car":
                return R.drawable.category_car_radio;
            case "ac":
                return R.drawable.category_ac;
            case "projector":
                return R.drawable.category_projector;
            case "misc":
                return R.drawable.category_misc;
            case "cable":
                return R.drawable.category_cable;
            case "media_center":
                return R.drawable.category_media_center;
            case "dvr":
                return R.drawable.category_dvr;
            case "audio_receiver":
                return R.drawable.category_audio_receiver;
            case "tv":
                return R.drawable.category_tv;
            case "camera":
                return R.drawable.category_camera;
            case "game":
                return R.drawable.category_game;
            case "led":
                return R.drawable.category_led;
            case "tv_box":
                return R.drawable.category_tv_box;
            case "sound_bar":
                return R.drawable.category_sound_bar;
            default:
                return R.drawable.category_cable;
        }
    }

    /**
     * Divides the grid height evenly among rows, then removes each row's share of the gaps.
     * Example: height 900, spacing 30, 3 rows gives inner 300, remaining 30 - 10 = 20 and a row
     * height of 280, and three rows of 280 plus two gaps of 30 fill exactly 900.
     */
    private void setViewSize(View currentView) {
        int innerHeight = categoriesGVHeight / getCount();
        int remainingDividerHeight = categoriesGVDividerHeight - categoriesGVDividerHeight / getCount();
        int itemHeight = innerHeight - remainingDividerHeight;
        currentView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                itemHeight));
    }

    /**
     * Resolves a key to its localized name; keys without a case, such as "misc" and
     * "media_center", come back unchanged.
     */
    private String getCategoryName(String category) {
        Resources res = mContext.getResources();
        switch (category) {
            case "tv":
                return res.getString(R.string.tv_category_name);
            case "tv_box":
                return res.getString(R.string.tv_box_category_name);
            case "dvr":
                return res.getString(R.string.dvr_category_name);
            case "led":
                return res.getString(R.string.led_category_name);
            case "audio_receiver":
                return res.getString(R.string.audio_receiver_category_name);
            case "sound_bar":
                return res.getString(R.string.sound_bar_category_name);
            case "cable":
                return res.getString(R.string.cable_category_name);
            case "game":
                return res.getString(R.string.game_category_name);
            case "camera":
                return res.getString(R.string.camera_category_name);
            case "ac":
                return res.getString(R.string.ac_category_name);
            case "projector":
                return res.getString(R.string.projector_category_name);
            case "car":
                return res.getString(R.string.car_radio_category_name);
            default:
                return category;
        }
    }

    /**
     * Holds the views looked up in a freshly inflated row; it is not stored on the row, because
     * the tag holds the key.
     */
    private static class ViewHolder {
        LinearLayout papaLayout;
        ImageView categoryIV;
        VarelaTextView categoryTitleTV;
    }
}
