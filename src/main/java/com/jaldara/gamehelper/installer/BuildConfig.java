package com.jaldara.gamehelper.installer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
