/*
 * A single-method callback through which a caller asks for a fragment to be opened by its name.
 */
package com.welvazo.generalremotelib.noir.tools;

public interface NoIrFragCallback {
    void openFrag(String fragName);
}
