/*
 * Declares a final class with no fields or methods, so it carries no behavior.
 */
package com.obrorio.android.util;

public final class NetworkMonitor {
}
