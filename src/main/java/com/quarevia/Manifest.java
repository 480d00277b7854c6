/*
 * Holds the package's map-receive permission name as a string constant, reachable as
 * Manifest.permission.MAPS_RECEIVE.
 */
package com.quarevia;

public final class Manifest { 
    public static final class permission {
        public static final String MAPS_RECEIVE="com.quarevia.permission.MAPS_RECEIVE";
    }
}
