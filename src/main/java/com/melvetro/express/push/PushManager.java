/*
 * Keeps one lazily created PushManager for the process: the first getPushManager call creates it,
 * and every later call returns that same object.
 */
package com.melvetro.express.push;

import android.content.Context;

public class PushManager {
    
    public static PushManager mPushManager;
    public Context mContext;
    
    public static PushManager getPushManager(Context context) {
        if (mPushManager == null) {
            mPushManager = new PushManager();
        }
        return mPushManager;
    }
}
