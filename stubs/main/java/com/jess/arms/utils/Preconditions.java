package com.jess.arms.utils;

/** STAND-IN for MVPArms' Preconditions (not served). */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
