/*
 * Adapter showing one thumbnail per remote from the list it shares with the fragment. After
 * layout, each bind loads the thumbnail from one of three sources in order: the remote manager's
 * thumbnail assets, a downloaded remote's package, or bundled assets. The image is sized by its
 * measured height. Bound ImageViews are collected in a static list so releaseViews can recycle
 * their bitmaps. Clicks pass the adapter position to OnItemClickListener. A missing thumbnail
 * clears app data and asks the callback to restart.
 */
package com.welvazo.generalremotelib.frags.remoteselect;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvazo.generalremotelib.R;
import com.welvazo.generalremotelib.tools.LocalRemoteStorageChecker;
import com.welvazo.generalremotelib.tools.MyUtils;
import com.welvazo.generalremotelib.tools.crashanalytics.CrashReporter;
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs;
import com.valderen.android.bitmap.BitmapLoader;
import com.valderen.android.bitmap.BitmapTargetLoader;
import com.valderen.core.Logger;
import com.valderen.core.QUtils;
import com.valderen.remotemanager.RemoteManager;
import com.valderen.remotemanager.data.RemotePackageInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class RemotesSelectAdapter extends RecyclerView.Adapter<RemotesSelectAdapter.ViewHolder> {
    private final Activity activity;
    private final OnItemClickListener listener;
    private final RemoteManager manager;
    private final RemoteSelectAdapterCallback callback;
    public final List<RemotePackageInfo> remotes;
    /**
     * Static, so it is shared by all instances. Each constructor replaces it with an empty list,
     * so releaseViews reaches only views bound since the latest adapter was built.
     */
    private static List<ImageView> imageViews;

    RemotesSelectAdapter(RemoteSelectAdapterCallback callback, RemoteManager manager, List<RemotePackageInfo> remotes, Activity activity, OnItemClickListener listener) {
        this.callback = callback;
        this.remotes = remotes;
        this.activity = activity;
        this.listener = listener;
        this.manager = manager;
        imageViews = new ArrayList<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View remote = inflater.inflate(R.layout.remote_item, parent, false);
        return new ViewHolder(remote);
    }

    @Override
    public void onBindViewHolder(RemotesSelectAdapter.ViewHolder holder, final int position) {
        final RemotePackageInfo item = remotes.get(position);
        holder.bind(item, position);
        // Holders get rebound, so the contains check keeps each ImageView listed once.
        if (!imageViews.contains(holder.image)) imageViews.add(holder.image);
    }

    @Override
    public int getItemCount() {
        return remotes.size();
    }

    private void deleteCacheAndRestart() {
        MyUtils.clearAppData(activity.getApplicationContext());
        callback.onRemoteFailedToLoad();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView remoteNameTV;
        /**
         * Id of the remote last shown. bind skips all work when the same id comes again, keeping
         * the earlier image, listener and position.
         */
        String boundId;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.remote_image);
            remoteNameTV = view.findViewById(R.id.remote_name);
        }

        void bind(final RemotePackageInfo item, final int position) {
            if (item.id.equals(boundId)) return;
            itemView.setBackground(ContextCompat.getDrawable(activity, R.drawable.ripple));
            boundId = item.id;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
            // Posted so the image has been measured. Before layout, getMeasuredHeight would still
            // be 0.
            image.post(new Runnable() {
                @Override
                public void run() {
                    final int measuredHeight = image.getMeasuredHeight();
                    List<String> remoteThumbnailsAssets = manager.allRemoteThumbnailsAssets();
                    InputStream thumbnailStream;
                    // thumbnail sources in order: remote assets, downloaded remote, bundled assets
                    if (remoteThumbnailsAssets.contains(item.id)) {
                        thumbnailStream = manager.streamOfRemoteThumbnailAsset(item.id);
                        Logger.d("REMDEV: remote asset img loaded from aws");
                        CrashReporter.reportFabric("REMDEV: remote asset img loaded from aws");
                    } else {
                        SharedPrefs sp = SharedPrefs.getInstance();
                        if (sp.isRemoteDownloaded(item.id)) {
                            thumbnailStream = manager.getRemotePackageInfo(item.id).getImageStream();
                            CrashReporter.reportFabric("REMDEV: remote asset img loaded from downloaded remote");
                        } else {
                            thumbnailStream = LocalRemoteStorageChecker.getAssetStreamFromAssetName(activity, item.id);
                            CrashReporter.reportFabric("REMDEV: remote asset img loaded from local storage");
                        }
                    }
                    // A null stream from any source stops this load, clears app data and triggers
                    // the restart callback.
                    if (thumbnailStream == null) {
                        CrashReporter.reportFabric("remote is missing. Removing cache and restarting app!");
                        deleteCacheAndRestart();
                        return;
                    }
                    System.out.println("loading remote: " + item.id);
                    BitmapTargetLoader.with(BitmapLoader.fromBytes(QUtils.bytesFromStream(thumbnailStream)).limit(0, measuredHeight)).into(image);
                }
            });
            // Only the blank_remote placeholder shows its name label.
            if (boundId.equals("blank_remote")) {
                remoteNameTV.setVisibility(View.VISIBLE);
            } else {
                remoteNameTV.setVisibility(View.GONE);
            }
        }
    }

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface RemoteSelectAdapterCallback {
        void onRemoteFailedToLoad();
    }

    /**
     * Assumes every drawable is a BitmapDrawable, or the cast throws. The list is nulled
     * afterwards, so a second call returns at once.
     */
    void releaseViews() {
        if (imageViews == null) return;
        for (ImageView imageView : imageViews) {
            if (imageView.getDrawable() != null) {
                if (((BitmapDrawable) imageView.getDrawable()).getBitmap() != null) {
                    ((BitmapDrawable) imageView.getDrawable()).getBitmap().recycle();
                }
            }
        }
        imageViews = null;
    }
}
