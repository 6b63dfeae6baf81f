/*
 * Static fields shared by the wheel view, the roller thread, the handlers and the progress
 * animator; both arrays have one slot per wheel sector.
 */
package com.daltetia.lution.randomname;

public class AppState {
    public static String[] names=new String[6];
    public static int[] nameIds=new int[6];
    public static String selectedName=new String();
    public static int itemCount=0;
    public static Object lock=new Object();
    public static int progress=0;
    public static boolean active=false;
}
