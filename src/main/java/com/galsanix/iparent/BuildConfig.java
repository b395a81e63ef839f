package com.galsanix.iparent;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
