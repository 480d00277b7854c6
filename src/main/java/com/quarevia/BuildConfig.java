package com.quarevia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
