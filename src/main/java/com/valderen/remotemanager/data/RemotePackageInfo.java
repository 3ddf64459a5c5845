/*
 * Pairs a remote's id and name with its RemotePackage and with country, manufacture and categories
 * copied from RemoteInfo. The package's config.xml is parsed on first demand and cached. The
 * background image name that configuration gives is then used to fetch the image from the same
 * package, either as a stream or as a bitmap request.
 */
package com.valderen.remotemanager.data;

import com.valderen.android.bitmap.BitmapLoader;
import com.valderen.remotemanager.configuration.RemoteConfiguration;
import com.valderen.remotemanager.configuration.RemoteInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Set;

public class RemotePackageInfo {
    private static final String CONFIG_XML = "config.xml";
    public final String id;
    public final String name;
    public final RemotePackage remotePackage;
    public final String country;
    public final String manufacture;
    public final Set<String> categories;
    private RemoteConfiguration cachedConfiguration;

    public RemotePackageInfo(String id, String name, RemotePackage remotePackage, RemoteInfo remoteInfo) {
        this.id = id;
        this.name = name;
        this.remotePackage = remotePackage;
        this.country = remoteInfo.country;
        this.manufacture = remoteInfo.manufacture;
        this.categories = remoteInfo.categories;
    }

    /**
     * Synchronized so that concurrent first calls parse config.xml only once and every later call
     * shares the same cached instance.
     */
    public synchronized RemoteConfiguration configuration() {
        if (this.cachedConfiguration == null) {
            this.cachedConfiguration = new RemoteConfiguration(new ByteArrayInputStream(this.remotePackage.getContent(CONFIG_XML)));
        }

        return cachedConfiguration;
    }

    public String backgroundImageName(){
        return this.configuration().getBackgroundImageName();
    }

    public InputStream getImageStream(){
        return this.remotePackage.getStream(backgroundImageName());
    }

    public BitmapLoader.Request getImage(){
        byte[] content = this.remotePackage.getContent(backgroundImageName());

        // Null when the package holds no file under the background image name.
        if(content != null){
            return BitmapLoader.fromBytes(content);
        }

        return null;
    }
}
