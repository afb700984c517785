package com.jess.arms.integration;

/**
 * STAND-IN for MVPArms' AppManager (not served). The app's presenters receive it but call nothing
 * on it (the open screens are had from utilcode's ActivityUtils).
 */
public final class AppManager {
}
