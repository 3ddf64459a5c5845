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

    public synchronized RemoteConfiguration configuration() {
        if (this.cachedConfiguration == null) {
            byte[] configFileContent = this.remotePackage.getContent(CONFIG_XML);
            ByteArrayInputStream stream = new ByteArrayInputStream(configFileContent);
            this.cachedConfiguration = new RemoteConfiguration(stream);
        }

        return cachedConfiguration;
    }

    public String backgroundImageName(){
        return this.configuration().getBackgroundImageName();
    }

    public InputStream getImageStream(){
        String bgImage = backgroundImageName();
        return this.remotePackage.getStream(bgImage);
    }

    public BitmapLoader.Request getImage(){
        String bgImage = backgroundImageName();
        byte[] content = this.remotePackage.getContent(bgImage);

        if(content != null){
            return BitmapLoader.fromBytes(content);
        }

        return null;
    }
}
