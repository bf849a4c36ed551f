package status;

/**
 * Download status codes (HTTP-like: 19x running or waiting, 200 done, 4xx / 49x / 5xx failed).
 */
public class DownloadStatusUtils {

    /**
     * True for a download that has ended, successfully or not.
     */
    public static boolean isStatusCompleted(int status) {
        return (status >= 200 && status < 300) || (status >= 400 && status < 600);
    }
}
