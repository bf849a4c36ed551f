package database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortemex.pandastory.MainApplication;

/**
 * The app's SQLite database with the download table (table_audio_download: one row per audio,
 * _id the row key, id the audio id). Callers take the shared connection with getDatabase and hand
 * it back with release (or closeDatabase); it is closed when nobody holds it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    private int openCount;

    private DatabaseHelper() {
        super(MainApplication.getInstance(), "pandastory.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE table_audio_download (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER,"
                + " title TEXT, programName TEXT, programId INTEGER, duration INTEGER, img370_370 TEXT,"
                + " img640_640 TEXT, playImg TEXT, size INTEGER, filePath TEXT, isDefault INTEGER,"
                + " audioStream TEXT, downloadPath TEXT, downloadStatus INTEGER DEFAULT 0,"
                + " currentBytes INTEGER DEFAULT 0, totalBytes INTEGER DEFAULT -1,"
                + " allowedNetworkTypes INTEGER DEFAULT -1, control INTEGER DEFAULT 0,"
                + " lastModify INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized SQLiteDatabase getDatabase() {
        openCount++;
        return getWritableDatabase();
    }

    public synchronized void release() {
        if (openCount > 0 && --openCount == 0) {
            close();
        }
    }

    public void closeDatabase() {
        release();
    }
}
