package com.taldeno.christmasMusic;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
