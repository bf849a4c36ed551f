/*
 * Static helpers over the SQLite table "table_audio_download", which holds one row per downloaded
 * audio and has both a row key "_id" and an audio "id". WhereBuilder builds AND-joined,
 * parenthesized selections with positional string arguments, and the argument order must match the
 * order of the "?" marks. Most methods get the database from DatabaseHelper, run their query or
 * update, and then call release. Batch methods run their per-item calls inside a transaction.
 * Status 200 divides completed rows from the rest: the completed and uncompleted queries test for
 * equal to 200 and not equal to 200.
 */
package com.tortemex.pandastory.downloads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.R;
import com.tortemex.pandastory.download.DownloadController.DownloadRequest;
import com.tortemex.pandastory.model.Audio;
import com.tortemex.pandastory.model.AudioStream;
import com.tortemex.pandastory.model.DemandAudio;
import com.tortemex.pandastory.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;
import database.DbUtils;

public class DownloadDatabase {


    public static void resetInterruptedDownloads() {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        // The condition is added with a null value so that no argument is attached; the two addArg
        // calls then supply 190 and 192 for its two marks.
        WhereBuilder where = new WhereBuilder();
        where.addCondition("(downloadStatus = ? OR downloadStatus = ? )", null);
        where.addArg(190);
        where.addArg(192);

        ContentValues cv = new ContentValues();
        cv.put("downloadStatus", 193);
        db.update("table_audio_download", cv, where.getSelection(), where.getArgs());
        DatabaseHelper.getInstance().release();
    }


    /**
     * Example: addCondition("id = ? ", 5) then addCondition("downloadStatus = ? ", 200) gives "(id
     * = ? ) AND (downloadStatus = ? )" with arguments ["5", "200"].
     */
    private static class WhereBuilder {
        public final StringBuilder selection = new StringBuilder();
        public final List<String> args = new ArrayList<String>();

        /**
         * A null or empty selection is ignored together with its value; a null value adds the text
         * but no argument.
         */
        public <T> void addCondition(String selection, T value) {
            if (selection != null && !selection.isEmpty()) {
                if (this.selection.length() != 0) {
                    this.selection.append(" AND ");
                }
                this.selection.append("(");
                this.selection.append(selection);
                this.selection.append(")");
                if (value != null) {
                    args.add(value.toString());
                }
            }
        }

        public String[] getArgs() {
            String[] result = new String[args.size()];
            return args.toArray(result);
        }

        /**
         * Adds an argument with no text, for a condition that has more than one mark; a null
         * argument throws on toString.
         */
        public <T> void addArg(T arg) {
            args.add(arg.toString());
        }

        public String getSelection() {
            return selection.toString();
        }
    }


    /**
     * Returns null for anything that is not a DemandAudio. Only the first audio stream is stored;
     * when there are no streams, the size, filePath, isDefault and audioStream keys are left out,
     * so an update keeps the existing values for those columns.
     */
    private static ContentValues toContentValues(Audio demandAudio,int networkType) {
        ContentValues values = null;
        if (demandAudio != null && demandAudio instanceof DemandAudio) {
            values = new ContentValues();
            DemandAudio demandAudioTemp = (DemandAudio) demandAudio;
            values.put("img370_370", demandAudioTemp.getImg370_370());
            values.put("img640_640", demandAudioTemp.getImg640_640());
            values.put("programName", demandAudio.getProgramName());
            values.put("programId", demandAudio.getProgramId());
            values.put("title", demandAudio.getTitle());
            values.put("id", demandAudio.getId());
            values.put("duration", demandAudio.getDuration());
            List<AudioStream> audioStreamList = demandAudioTemp.getAudiolist();
            if(audioStreamList != null && audioStreamList.size() > 0){
                values.put("size", demandAudioTemp.getAudiolist().get(0).getSize());
                values.put("filePath", demandAudioTemp.getAudiolist().get(0).getFilePath());
                values.put("isDefault", demandAudioTemp.getAudiolist().get(0).getIsDefault());
                values.put("audioStream", demandAudioTemp.getAudiolist().get(0).getAudioStream());
            }
            values.put("playImg", demandAudioTemp.getPlayImg());
            values.put("downloadPath", demandAudioTemp.getDownloadPath());
            values.put("downloadStatus", demandAudioTemp.getDownloadStatus());
            values.put("currentBytes", demandAudioTemp.getCurrentByte());
            values.put("totalBytes", demandAudioTemp.getTotalByte());
            values.put("allowedNetworkTypes", networkType);
        }
        return values;
    }

    /**
     * The row, matched by audio id, is removed only if DbUtils.deleteFile reports success;
     * otherwise the row stays and a toast asks the user to retry.
     */
    public static void deleteDownload(int audioId,String downloadPath){
        if(DbUtils.deleteFile(downloadPath)){
            WhereBuilder where = new WhereBuilder();
            where.addCondition("id = ? ", audioId);
            DbUtils.delete("table_audio_download", where.getSelection(), where.getArgs());
        }else{
            Context context = MainApplication.getInstance();
            ToastUtils2.showToast(context, R.string.delete_error_please_retry);
        }
    }

    /**
     * Matches the row key "_id", not the audio id.
     */
    public static void deleteById(int id) {
        WhereBuilder where = new WhereBuilder();
        where.addCondition("_id = ? ", id);
        DbUtils.delete("table_audio_download", where.getSelection(), where.getArgs());
    }

    public static void deleteAll(List<DemandAudio> demandAudios) {
        if (demandAudios != null && demandAudios.size() != 0) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
            // The transaction is marked successful only when every item finishes without an
            // exception; a caught exception skips that step before endTransaction.
            db.beginTransaction();
            try {
                for(DemandAudio demandAudio : demandAudios){
                    deleteDownload(demandAudio.getId(),demandAudio.getDownloadPath());
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            DatabaseHelper.getInstance().release();
        }
    }

    public static void deleteByIds(int[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        db.beginTransaction();
        try {
            for (int id : ids) {
                deleteById(id);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        DatabaseHelper.getInstance().release();
    }

    public static DemandAudio queryAudio(int adsId) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        WhereBuilder where = new WhereBuilder();
        where.addCondition("id = ? ", adsId);
        Cursor cursor = null;
        DemandAudio advert = null;
        try {
            // Looks up by audio id; the first matching row is converted, and no row or any
            // exception gives null.
            cursor = db.query("table_audio_download", null, "id = ? ", new String[]{(adsId + "")}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                advert = DbUtils.cursorToAudio(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseHelper.getInstance().release();
        return advert;
    }

    /**
     * Returns null unless a row with this audio id also has status 200.
     */
    public static String findCompletedPath(int id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        Cursor cursor = null;
        String downloadFilePath = null;
        WhereBuilder where = new WhereBuilder();
        where.addCondition("id = ? ", id);
        where.addCondition("downloadStatus = ? ", 200);
        try {
            cursor = db.query("table_audio_download", new String[]{"downloadPath"}, where.getSelection(), where.getArgs(), null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                downloadFilePath = cursor.getString(cursor.getColumnIndex("downloadPath"));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseHelper.getInstance().release();
        return downloadFilePath;
    }

    /**
     * beAdded true asks for status 200 and false for any other status; the row is matched by
     * "_id", so callers pass the row key.
     */
    private static DemandAudio queryAudioByStatus(int id, boolean beAdded) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        Cursor cursor = null;
        DemandAudio demandAudio = null;
        WhereBuilder where = new WhereBuilder();
        where.addCondition("downloadStatus" + (beAdded ? " = ? " : " != ?"), 200);
        where.addCondition("_id = ? ", id);
        try {
            cursor = db.query("table_audio_download", null, where.getSelection(), where.getArgs(), null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                demandAudio = DbUtils.cursorToAudio(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseHelper.getInstance().release();
        return demandAudio;
    }




    private static ArrayList<Audio> queryAudioList(boolean beAdded) {
        ArrayList<Audio> demandAudios = new ArrayList<Audio>();
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        Cursor cursor = null;
        WhereBuilder where = new WhereBuilder();
        where.addCondition("downloadStatus" + (beAdded ? " = ? " : " != ?"), 200);
        try {
            // Sorted by highest "_id" first; rows whose converted audio is null or has an id of 0
            // or below are left out.
            cursor = db.query("table_audio_download", null, where.getSelection(), where.getArgs(), null, null,"_id desc");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    DemandAudio demandAudio = DbUtils.cursorToAudio(cursor);
                    if (demandAudio != null && demandAudio.getId() > 0) {
                        demandAudios.add(demandAudio);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseHelper.getInstance().release();
        return demandAudios;
    }

    /**
     * The "_id" argument comes first and the caller's arguments follow, matching the order of the
     * marks: (7, "downloadStatus = ?", {"192"}) gives "(_id = ?) AND (downloadStatus = ?)" with
     * ["7", "192"]. A null selection leaves only the "_id" test.
     */
    private static WhereBuilder buildIdWhere(long id, String selection, String[] selectionArgs) {
        WhereBuilder where = new WhereBuilder();
        where.addCondition("_id = ?", id);
        where.addCondition(selection, null);
        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                where.addArg(arg);
            }
        }
        return where;
    }

    /**
     * True when at least one row has this audio id; query errors give false.
     */
    public static boolean hasAudio(int adsId) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        Cursor cursor = null;
        WhereBuilder where = new WhereBuilder();
        boolean result = false;
        where.addCondition("id = ? ", adsId);
        try {
            cursor = db.query("table_audio_download", new String[]{"id"}, where.getSelection(), where.getArgs(), null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseHelper.getInstance().release();
        return result;
    }

    public static boolean isDownloadComplete(int adsId) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        Cursor cursor = null;
        WhereBuilder where = new WhereBuilder();
        boolean result = false;
        where.addCondition("id = ? ", adsId);
        where.addCondition("downloadStatus = ? ", 200);
        try {
            cursor = db.query("table_audio_download", new String[]{"id"}, where.getSelection(), where.getArgs(), null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseHelper.getInstance().release();
        return result;
    }

    /**
     * Returns the open cursor without calling release; the caller owns it and must close it.
     */
    public static android.database.Cursor queryCursor(long id, String[] columns, String selection,
                                                      String[] selectionArgs, String orderBy) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        WhereBuilder where = buildIdWhere(id, selection, selectionArgs);
        return db.query("table_audio_download", columns, where.getSelection(), where.getArgs(), null, null, orderBy);
    }

    public static int updateAudio(int id, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        int count = 0;
        WhereBuilder where = buildIdWhere(id, selection, selectionArgs);
        // Empty values skip the update and return 0, but release is still called.
        if (values.size() > 0) {
            count = db.update("table_audio_download", values, where.getSelection(), where.getArgs());
        }
        DatabaseHelper.getInstance().release();
        return count;
    }

    public static int updateAudios(int[] ids, ContentValues values, String selection, String[] selectionArgs) {
        if (ids == null || ids.length == 0 || values.size() == 0) {
            return 0;
        }
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        int result = 0;
        db.beginTransaction();
        try {
            for (int id : ids) {
                WhereBuilder where = buildIdWhere(id, selection, selectionArgs);
                db.update("table_audio_download", values, where.getSelection(), where.getArgs());
                // Counts loop iterations, not changed rows: three ids that match nothing still
                // return 3, and an exception on the second id returns 1.
                result++;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        DatabaseHelper.getInstance().release();
        return result;
    }

    public static void saveOrUpdate(DownloadRequest demandAudioInfo) {
        // An id of 0 is accepted here. The row is found by audio id and updated in place; only a
        // new row sets queueId, to the value DbUtils.insert returns.
        if (demandAudioInfo != null && demandAudioInfo.audio != null && demandAudioInfo.audio.getId() >= 0) {
            Audio demandAudio = demandAudioInfo.audio;
            boolean hasCache = hasAudio(demandAudio.getId());
            ContentValues cache = toContentValues(demandAudio, -1);
            if (cache != null) {
                if (hasCache) {
                    WhereBuilder where = new WhereBuilder();
                    where.addCondition("id = ? ", demandAudio.getId());
                    DbUtils.update("table_audio_download", cache, where.getSelection(), where.getArgs());
                } else {
                    demandAudioInfo.queueId = (int) DbUtils.insert("table_audio_download", null, cache);
                }
            }
        }
    }

    public static void saveAll(List<DownloadRequest> downloadRequests) {
        if (downloadRequests != null && downloadRequests.size() != 0) {
            SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
            db.beginTransaction();
            try {
                for (DownloadRequest downloadRequest : downloadRequests) {
                    // queueId is set to -1 first, so requests that are skipped or only updated
                    // keep -1 while inserted ones get the new row value.
                    downloadRequest.queueId = -1;
                    if (downloadRequest.audio == null) {
                        continue;
                    }
                    saveOrUpdate(downloadRequest);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            DatabaseHelper.getInstance().release();
        }
    }

    public static DemandAudio getCompletedAudio(int id) {
        // The id is the row key "_id", as in queryAudioByStatus.
        return queryAudioByStatus(id, true);
    }


    public static ArrayList<Audio> getCompletedAudios() {
        return queryAudioList(true);
    }

    public static DemandAudio getUncompletedAudio(int id) {
        return queryAudioByStatus(id, false);
    }


    public static ArrayList<Audio> getUncompletedAudios() {
        return queryAudioList(false);
    }

}
