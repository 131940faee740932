/*
 * Mutable static defaults in milliseconds: 10 s common connect and read, 3 s sniff, 60 s
 * keep-alive.
 */
package unnamed;

/**
 * Default network timeouts and thread keep-alive of the data module, in milliseconds.
 */
public class TimeoutDefaults {
    public static long commoConnTimeout = 10000;
    public static long commoReadTimeout = 10000;
    public static long sniffConnTimeout = 3000;
    public static long sniffReadTimeout = 3000;
    public static long keepAliveTime = 60000;
}
