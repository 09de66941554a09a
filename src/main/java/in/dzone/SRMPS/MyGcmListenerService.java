package in.dzone.SRMPS;

public class MyGcmListenerService {}
