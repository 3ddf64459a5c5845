/*
 * Holds one remote's zip path, manufacturer, country and category set in final fields. It is built
 * only from within this package.
 */
package com.valderen.remotemanager.configuration;

import java.util.HashSet;
import java.util.Set;

public class RemoteInfo {

    public final String path;
    public final String manufacture;
    public final String country;
    public final Set<String> categories;

    RemoteInfo(String path, String manufacture, String country, String categories) {
        this.path = path;
        this.manufacture = manufacture;
        this.country = country;
        this.categories = categoriesFromString(categories);
    }

    Set<String> categoriesFromString(String categories) {
        // Splits on commas and trims each part, and duplicates collapse. For example, " tv,
        // audio,tv" gives {"tv", "audio"}, and an empty string gives a set holding only "".
        String[] list = categories.split(",");
        Set<String> s = new HashSet<String>();
        for (String category : list) {
            s.add(category.trim());
        }
        return s;
    }
}
