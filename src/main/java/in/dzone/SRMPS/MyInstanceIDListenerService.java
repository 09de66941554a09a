/*
 * Declares an empty class: no fields, no methods and no supertype beyond Object.
 */
package in.dzone.SRMPS;

public class MyInstanceIDListenerService {}
