/*
 * Routes each fetch to one of several named fetchers. A key that starts with a braced prefix picks
 * the fetcher registered under that name and loses the prefix before being passed on. Any other
 * key goes to the default fetcher, which is the first one registered unless it is set explicitly.
 * An unknown or missing name gives a rejected promise instead of a fetch.
 */
package com.welvazo.generalremotelib.tvremote;

import android.support.annotation.NonNull;

import com.valderen.android.fetcher.ResourceFetcher;
import com.valderen.core.Logger;
import com.valderen.core.Promise;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoutableResourceFetcher implements ResourceFetcher<InputStream> {

  private String defaultProviderKey;
  private final Map<String, ResourceFetcher<InputStream>> providers = new HashMap<>();

  public void setProvider(String name, @NonNull ResourceFetcher<InputStream> fetcher) {
    // The first registered provider becomes the default, so a single setProvider call is enough
    // for unprefixed keys.
    if (defaultProviderKey == null) {
      defaultProviderKey = name;
    }
    providers.put(name, fetcher);
  }

  public void setDefaultProvider(String name) {
    defaultProviderKey = name;
  }

  @Override
  public Promise<InputStream> fetch(String key) {
    ProviderKey providerKey = new ProviderKey(key, defaultProviderKey);
    ResourceFetcher<InputStream> fetcher;
    // The provider is null when the key has no prefix and no default has been set; both this and
    // an unregistered name end here.
    if (providerKey.provider == null || (fetcher = providers.get(providerKey.provider)) == null) {
      Logger.e("Fetch(%s) with no known provider", key);
      return Promise.withException(new UnknownProvider());
    }
    return fetcher.fetch(providerKey.key);
  }

  private static class ProviderKey {
    /**
     * Anchored at the start and non-greedy, so only a leading prefix counts and it ends at the
     * first closing brace.
     */
    static final Pattern pattern = Pattern.compile("^\\{(.*?)\\}");
    final String provider;
    final String key;

    ProviderKey(String originalKey, String defaultProviderKey) {
      Matcher matcher = pattern.matcher(originalKey);
      if (matcher.find()) {
        this.provider = matcher.group(1);
        // Skips the name plus its two braces: "{s3}img/a.png" gives provider "s3" and key
        // "img/a.png" (substring from 2 + 2 = 4).
        this.key = originalKey.substring(provider.length() + 2);
      } else {
        this.provider = defaultProviderKey;
        this.key = originalKey;
      }
    }
  }

  public class UnknownProvider extends Exception {
  }
}
