/*
 * Holds a single compile-time constant flag, DEBUG, fixed at false.
 */
package com.dorvenia.app.mei;

public final class AppConfig {
    public final static boolean DEBUG = false;

}
