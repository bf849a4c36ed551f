/*
 * Runs one download of a DownloadInfo on the calling thread, resuming from whatever the local file
 * already holds. On first use, run creates the local file and records its path. It then opens the
 * connection, with a Range header when bytes already exist, and writes the body into the file at
 * the current offset. While writing, it periodically saves the byte counts and broadcasts progress
 * through the network helper. cancel sets a flag that the read loop checks between buffers. fail,
 * saveBytes and broadcast are the shared endings that write the row and notify listeners.
 */
package com.tortemex.pandastory.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.tortemex.pandastory.downloads.DownloadDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One transfer of a DownloadInfo: fetches filePath (from the bytes already in the file, with a
 * Range request) into downloadPath, keeps the row's byte counts and status up to date and
 * broadcasts update_total / update_progress / update_finish with the row's "_id".
 */
public class DownloadRunnable implements Runnable {
    /**
     * Set at the start of run. It is cleared in finally only if it still refers to this instance,
     * so a newer download that has already replaced it is left in place.
     */
    public static volatile DownloadRunnable activeDownload;

    private final Context context;
    private final DownloadNetworkHelper networkHelper;
    private final DownloadInfo info;
    private final DownloadStorage storage;
    /**
     * volatile so a cancel made on another thread is seen by the read loop.
     */
    private volatile boolean cancelled;

    public DownloadRunnable(Context context, DownloadNetworkHelper networkHelper, DownloadInfo info, DownloadStorage storage) {
        this.context = context;
        this.networkHelper = networkHelper;
        this.info = info;
        this.storage = storage;
    }

    /**
     * Stops the transfer at the next buffer; the bytes written so far stay for a resume.
     */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        activeDownload = this;
        HttpURLConnection conn = null;
        try {
            // On a first run there is no local file yet. Storage picks one and the path is saved
            // to the row, so a later run resumes into the same file.
            if (info.downloadPath == null) {
                info.downloadPath = storage.createDownloadFile(info.filePath);
                ContentValues values = new ContentValues();
                values.put("downloadPath", info.downloadPath);
                DownloadDatabase.updateAudio(info.downloadId, values, null, null);
            }
            File file = new File(info.downloadPath);
            // The resume offset is the file's length. For example, 4096 bytes on disk sends
            // "Range: bytes=4096-".
            info.currentBytes = file.length();
            conn = (HttpURLConnection) new URL(info.filePath).openConnection();
            conn.setRequestProperty("User-Agent", DownloadConstants.USER_AGENT);
            conn.setConnectTimeout(DownloadConstants.TIMEOUT_SECONDS * 1000);
            conn.setReadTimeout(DownloadConstants.TIMEOUT_SECONDS * 1000);
            if (info.currentBytes > 0) {
                conn.setRequestProperty("Range", "bytes=" + info.currentBytes + "-");
            }
            int code = conn.getResponseCode();
            // A 200 means the whole body is coming, so the offset goes back to 0 and setLength
            // below truncates the file. A 206 keeps the offset. Any other code ends the download
            // with that code as its status.
            if (code == HttpURLConnection.HTTP_OK) {
                info.currentBytes = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new StopRequestException(code, "HTTP " + code + " for " + info.filePath);
            }
            // The content length covers only the bytes still to come, so total = offset + length;
            // for example, 4096 + 6000 = 10096.
            info.totalBytes = info.currentBytes + conn.getContentLength();
            saveBytes(null);
            broadcast(DownloadConstants.ACTION_UPDATE_TOTAL);
            long lastProgress = System.currentTimeMillis();
            try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // setLength drops any bytes beyond the offset (all of them after a 200), and seek
                // places the writes right after what is kept.
                out.setLength(info.currentBytes);
                out.seek(info.currentBytes);
                byte[] buffer = new byte[DownloadConstants.DOWNLOAD_BUFFER_SIZE];
                int n;
                // cancelled is tested before each read, so a cancel takes effect after the buffer
                // in hand is written.
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.currentBytes += n;
                    storage.checkFlushThreshold(info.downloadPath, n);
                    // Row writes and progress broadcasts happen at most once per
                    // PROGRESS_INTERVAL_MS rather than once per buffer.
                    if (System.currentTimeMillis() - lastProgress >= DownloadConstants.PROGRESS_INTERVAL_MS) {
                        lastProgress = System.currentTimeMillis();
                        saveBytes(null);
                        broadcast(DownloadConstants.ACTION_UPDATE_PROGRESS);
                    }
                }
            }
            // A cancelled run saves its byte counts with no status and no finish broadcast, so the
            // row can be resumed.
            if (cancelled) {
                saveBytes(null);
                return;
            }
            // 200 marks success in both the in-memory info and the row.
            info.downloadStatus = 200;
            saveBytes(200);
            broadcast(DownloadConstants.ACTION_UPDATE_FINISH);
        } catch (StopRequestException e) {
            fail(e.getFinalStatus());
        } catch (IOException e) {
            // Any I/O failure, including a timeout, ends with status 495.
            fail(495);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (activeDownload == this) {
                activeDownload = null;
            }
        }
    }

    /**
     * An exception after a cancel is treated like the cancel itself: the counts are saved, the
     * status is left untouched, and nothing is broadcast.
     */
    private void fail(int status) {
        if (cancelled) {
            saveBytes(null);
            return;
        }
        info.downloadStatus = status;
        saveBytes(status);
        broadcast(DownloadConstants.ACTION_UPDATE_FINISH);
    }

    /**
     * A null status writes only the two byte counts; a non-null status also writes downloadStatus.
     */
    private void saveBytes(Integer status) {
        ContentValues values = new ContentValues();
        values.put("currentBytes", info.currentBytes);
        values.put("totalBytes", info.totalBytes);
        if (status != null) {
            values.put("downloadStatus", status);
        }
        DownloadDatabase.updateAudio(info.downloadId, values, null, null);
    }

    private void broadcast(String action) {
        Intent intent = new Intent(action);
        // Listeners identify the row by "_id"; ProgramListActivity reads it to refresh just that
        // row.
        intent.putExtra("_id", info.downloadId);
        networkHelper.handleBroadcast(intent);
    }
}
