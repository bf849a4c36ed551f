/*
 * Runs single insert, update and delete statements on the shared connection from DatabaseHelper.
 * Each helper pairs getDatabase with release in a finally block, so the open count returns to its
 * previous value even when the statement throws. deleteFile removes a downloaded file by path.
 * cursorToAudio maps one row of the download table into a DemandAudio, with the stream columns
 * packed into a one-element audio list.
 */
package database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.tortemex.pandastory.model.AudioStream;
import com.tortemex.pandastory.model.DemandAudio;

import java.io.File;
import java.util.Collections;

/**
 * Single statements on DatabaseHelper's database, and the download row as a DemandAudio.
 */
public class DbUtils {

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public static long insert(String table, String nullColumnHack, ContentValues values) {
        try {
            return DatabaseHelper.getInstance().getDatabase().insert(table, nullColumnHack, values);
        } finally {
            // getDatabase increments the open count before opening the connection, so this release
            // balances the count even if opening throws.
            DatabaseHelper.getInstance().release();
        }
    }

    /**
     * Returns the number of rows changed. A null where clause applies the update to every row.
     */
    public static int update(String table, ContentValues values, String where, String[] args) {
        try {
            return DatabaseHelper.getInstance().getDatabase().update(table, values, where, args);
        } finally {
            DatabaseHelper.getInstance().release();
        }
    }

    /**
     * Returns the number of rows deleted. A null where clause deletes every row.
     */
    public static int delete(String table, String where, String[] args) {
        try {
            return DatabaseHelper.getInstance().getDatabase().delete(table, where, args);
        } finally {
            DatabaseHelper.getInstance().release();
        }
    }

    /**
     * True when the file is gone afterwards (also when there was no file).
     */
    public static boolean deleteFile(String path) {
        // With no path there is nothing to delete, so the result counts as success.
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        // delete is tried only when the file exists. The result is false only when an existing
        // file could not be removed.
        return !file.exists() || file.delete();
    }

    /**
     * The cursor must already be on a row. getColumnIndexOrThrow throws IllegalArgumentException
     * when a column is missing from the query's projection.
     */
    public static DemandAudio cursorToAudio(Cursor c) {
        DemandAudio audio = new DemandAudio();
        audio.set_id(c.getInt(c.getColumnIndexOrThrow("_id")));
        audio.setId(c.getInt(c.getColumnIndexOrThrow("id")));
        audio.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        audio.setProgramName(c.getString(c.getColumnIndexOrThrow("programName")));
        audio.setProgramId(c.getInt(c.getColumnIndexOrThrow("programId")));
        audio.setDuration(c.getInt(c.getColumnIndexOrThrow("duration")));
        audio.setImg370_370(c.getString(c.getColumnIndexOrThrow("img370_370")));
        audio.setImg640_640(c.getString(c.getColumnIndexOrThrow("img640_640")));
        audio.setPlayImg(c.getString(c.getColumnIndexOrThrow("playImg")));
        audio.setDownloadPath(c.getString(c.getColumnIndexOrThrow("downloadPath")));
        audio.setDownloadStatus(c.getInt(c.getColumnIndexOrThrow("downloadStatus")));
        // The columns are currentBytes and totalBytes (plural), but the setters are singular.
        audio.setCurrentByte(c.getLong(c.getColumnIndexOrThrow("currentBytes")));
        audio.setTotalByte(c.getLong(c.getColumnIndexOrThrow("totalBytes")));
        // The size, filePath, isDefault and audioStream columns are rebuilt into one AudioStream.
        AudioStream stream = new AudioStream();
        stream.setFilePath(c.getString(c.getColumnIndexOrThrow("filePath")));
        stream.setSize(c.getLong(c.getColumnIndexOrThrow("size")));
        stream.setIsDefault(c.getInt(c.getColumnIndexOrThrow("isDefault")));
        stream.setAudioStream(c.getString(c.getColumnIndexOrThrow("audioStream")));
        // singletonList is immutable, so callers cannot add entries to this audio list.
        audio.setAudiolist(Collections.singletonList(stream));
        return audio;
    }
}
