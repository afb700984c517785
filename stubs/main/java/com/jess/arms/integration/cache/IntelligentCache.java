package com.jess.arms.integration.cache;

/** STAND-IN for MVPArms' IntelligentCache (not served): the key under which an extra is kept for good. */
public final class IntelligentCache {
    private IntelligentCache() {
    }

    public static String getKeyOfKeep(String key) {
        return "Keep=" + key;
    }
}
