/*
 * Holds the full name of the app's C2D_MESSAGE permission as a constant.
 */
package com.dravano.tutorapp;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.dravano.tutorapp.permission.C2D_MESSAGE";
    }
}
