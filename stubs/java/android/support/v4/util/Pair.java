// Stand-in for the Android support library (com.android.support:support-compat 28): android.support.v4.util.Pair.
package android.support.v4.util;

public class Pair<F, S> {

    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
