/*
 * Holds one mutable static counter, notificationCount, starting at 1.
 */
package com.elvano.push.bcore.config;

public class YZConfig {

    public static int notificationCount = 1;

}
