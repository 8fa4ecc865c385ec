/*
 * Shared constants: a log tag and a class-name format string with two placeholders.
 */
package com.elvano.push.config;

public class Config {
    public static final String TAG = "com_push";
    public static final String IMPL_PACKAGE_PATH = "com.elvano.push.%s.%sManager";
}
