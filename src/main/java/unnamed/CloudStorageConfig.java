/*
 * Mutable static settings read by every cloud-archive request; values are taken when a form is
 * built, so a change applies from the next call on. Null fields are left out of requests.
 */
package unnamed;

import java.util.Map;

/**
 * The cloud-archive settings every request sends: the game's ids from init and the account from
 * register / setAccount; baseUrl is the cloud-archive server.
 */
public class CloudStorageConfig {
    public static String baseUrl = "https://gs-cloud-storage-api.example";
    public static String gameId;
    public static String gameVersion;
    public static String channelId;
    public static String mid;
    public static String token;
    public static Map<String, String> accountExt;
}
