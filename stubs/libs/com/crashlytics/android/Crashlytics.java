package com.crashlytics.android;

/**
 * Plain stand-in for the Crashlytics crash-reporting kit, which is not served here: the app only
 * hands an instance to Fabric.with.
 */
public class Crashlytics {
}
