/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package in.dzone.SRMPS;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="in.dzone.SRMPS.permission.C2D_MESSAGE";
    }
}
