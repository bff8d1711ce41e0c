/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.group.whats;

public final class Manifest {
    
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.group.whats.permission.C2D_MESSAGE";
    }
}
