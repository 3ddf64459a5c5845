// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.AccountHeaderBuilder.
package com.mikepenz.materialdrawer;

import android.app.Activity;

public class AccountHeaderBuilder {

    private Activity activity;
    private int headerBackgroundRes;

    public AccountHeaderBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AccountHeaderBuilder withHeaderBackground(int headerBackgroundRes) {
        this.headerBackgroundRes = headerBackgroundRes;
        return this;
    }

    // May run off the main thread (the app builds it in a background job): no view is made here.
    public AccountHeader build() {
        if (activity == null)
            throw new IllegalStateException("no activity was set (withActivity)");
        return new AccountHeader(activity, headerBackgroundRes);
    }
}
