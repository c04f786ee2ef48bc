/*
 * Declares an empty final class with no fields or methods.
 */
package com.obrorio.android.configuration;

public final class ConfigDefaults {
}
