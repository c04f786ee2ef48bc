/*
 * Declares an empty final class with no fields or methods.
 */
package com.obrorio.android.analytics;

public final class Analytics {
}
