package com.fennelin.smartgider;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
