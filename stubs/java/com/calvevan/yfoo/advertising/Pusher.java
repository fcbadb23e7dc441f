// Stand-in for the ad service (com.calvevan.yfoo.advertising), written from the app's calls.
// It keeps the values it is given and shows no ads.
package com.calvevan.yfoo.advertising;

import android.content.Context;

public class Pusher {
    private static final Pusher INSTANCE = new Pusher();
    private String mHost;
    private long mAppId;
    private Context mContext;

    public static Pusher getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public void init(long appId, Context context) {
        mAppId = appId;
        mContext = context.getApplicationContext();
    }

    /** No ads here. */
    public void takeAdverts() {
    }
}
