package com.tortemex.pandastory.download;

/**
 * Ends a download with a final status (a download status such as 198, 199, 492, or an HTTP code).
 */
public class StopRequestException extends Exception {
    private final int finalStatus;

    public StopRequestException(int finalStatus, String message) {
        super(message);
        this.finalStatus = finalStatus;
    }

    public StopRequestException(int finalStatus, String message, Throwable cause) {
        super(message, cause);
        this.finalStatus = finalStatus;
    }

    public int getFinalStatus() {
        return finalStatus;
    }
}
