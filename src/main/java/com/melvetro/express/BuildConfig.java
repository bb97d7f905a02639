package com.melvetro.express;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
