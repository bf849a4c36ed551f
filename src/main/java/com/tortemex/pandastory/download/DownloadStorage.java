/*
 * Picks and remembers the folder that downloads go into, and creates target files there after
 * checking free space. On construction it lists the app's music folders on external storage, saves
 * the first one as the default path in shared preferences if none is saved yet, and then loads the
 * saved path into the shared static downloadDir. allocateFile resolves that folder, derives a file
 * name from the URL, resets the byte counter, checks space and creates the file.
 * checkFlushThreshold adds up written bytes and repeats the space check after every 1 MiB or more.
 */
package com.tortemex.pandastory.download;

import android.annotation.TargetApi;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tortemex.pandastory.MainApplication;
import com.tortemex.pandastory.util.SharedPrefsHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class DownloadStorage {
    private static final String ANDROID_DATA_DIR = "/Android/data/com.tortemex.pandastory/";
    private static final String FILES_DIR = "/Android/data/com.tortemex.pandastory/files/";
    private static final String MUSIC_DIR = "/Android/data/com.tortemex.pandastory/files/Music/";
    public static final String CURRENT_PATH_KEY = "current_path";
    public static String STORAGE_START_TIME_KEY = "storagestarttime";
    /**
     * Shared by all instances and replaced on each refreshStorageDirs; every entry ends with "/".
     */
    public static ArrayList<String> musicDirs;
    /**
     * Null until loadCurrentPath finds a saved path; ensureDownloadDir and prepareDestination fail
     * while it is null.
     */
    private static File downloadDir;
    private static final int FLUSH_THRESHOLD = 1024 * 1024;
    /**
     * Bytes counted by checkFlushThreshold since the last prepareDestination; only changed under
     * this object's lock.
     */
    private int pendingBytes = 0;
    private static DownloadStorage instance;

    public DownloadStorage() {
        refreshStorageDirs();
        loadCurrentPath();
    }

    /**
     * Fallback used when the multi-volume lookup finds nothing; adds the primary music folder only
     * when the media is mounted and the folder already exists.
     */
    private void addDefaultMusicDir(ArrayList<String> dirs) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File primaryExternalStorage = MainApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
            if (primaryExternalStorage != null && primaryExternalStorage.exists()) {
                dirs.add(primaryExternalStorage.getAbsolutePath() + "/");
            }
        }
    }

    /**
     * A target of 0 skips both checks, so createDownloadFile, which passes 0, never fails here.
     */
    private synchronized void ensureSpaceAvailable(File dir, long targetBytes) throws StopRequestException {
        if (targetBytes == 0) {
            return;
        }
        if (!isMounted(dir)) {
            throw new StopRequestException(199, "external media not mounted");
        }

        // Compared against the reserve-adjusted figure from getAvailableBytes, so a file that
        // would fill the last few blocks is rejected.
        long bytesAvailable = getAvailableBytes(dir);
        if (bytesAvailable < targetBytes) {
            throw new StopRequestException(198, "not enough free space in the filesystem rooted at: " + dir + " and unable to free any more");
        }
    }


    private ArrayList<String> getStorageDirs() {
        // Prefers one music folder per external volume and uses the single primary folder only
        // when that list is empty.
        ArrayList<String> storageDirs = getExternalMusicDirs();
        if (storageDirs.size() > 0) return storageDirs;

        ArrayList<String> fileSystemDirs = new ArrayList<>();
        addDefaultMusicDir(fileSystemDirs);
        return fileSystemDirs;
    }

    /*
        获取各外部存储上的音乐目录
     */
    @TargetApi(19)
    private ArrayList<String> getExternalMusicDirs() {
        ArrayList<String> musicDirs = new ArrayList<>();
        File[] fs = MainApplication.getInstance().getExternalFilesDirs(Environment.DIRECTORY_MUSIC);
        // Null entries, such as a volume that is not available, are skipped rather than added.
        if (fs == null) return musicDirs;
        for (File f : fs) {
            if (f != null && !f.getPath().equals("")) musicDirs.add(f.getAbsolutePath() + "/");
        }
        return musicDirs;
    }

    // 解析 mount 命令的输出，找出可写且互不相同的存储挂载点
    @TargetApi(19)
    private ArrayList<String> getMountedStorageDirs() {

        // The primary storage is added first so that the isSharedStorage probe can reject later
        // mount points that show the same files.
        ArrayList<String> res = new ArrayList<>();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            res.add(Environment.getExternalStorageDirectory().getPath());
        }


        try {
            ProcessBuilder pb = new ProcessBuilder().command("mount").redirectErrorStream(true);
            Process processShell = pb.start();
            // The command is run to completion before its output is read.
            processShell.waitFor();
            BufferedReader reader = new BufferedReader(new InputStreamReader(processShell.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines naming secure or packaged-app mounts are skipped.
                if (line.toLowerCase(Locale.US).contains("asec") ||
                        line.toLowerCase(Locale.US).contains("obb") ||
                        line.toLowerCase(Locale.US).contains("secure")) {
                    continue;
                }


                // The mount point is taken as the second space-separated field; shorter lines are
                // ignored.
                String[] parts = line.split(" ");
                if(parts.length>1) {
                    String path = parts[1];
                    if (path.startsWith("/") && new File(path).canWrite() &&
                            !path.equals("/storage/emulated/legacy") &&
                            !path.equals("/mnt/shell/emulated/0") &&
                            !path.equals("/mnt/shell/emulated/legacy") &&
                            !path.equals("/mnt/shell/emulated") &&
                            isWritableDir(path) && !isSharedStorage(path, res)) {
                        res.add(path);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure returns whatever paths were collected so far, which may be just the
            // primary storage.
            e.printStackTrace();
        }
        return res;
    }

    private long getAvailableBytes(File root) {
        StatFs stat = new StatFs(root.getPath());
        // Keeps four blocks in reserve: with 1000 free blocks of 4096 bytes this gives 996 × 4096
        // = 4,079,616 bytes.
        long adjustedMin = stat.getAvailableBlocks() - 4L;
        return adjustedMin * stat.getBlockSize();
    }


    /**
     * If the file already exists, createNewFile leaves it in place and the same path is still
     * returned; only an IOException stops the request.
     */
    private String createTargetFile(String filename, File targetDir) throws StopRequestException {
        String target = targetDir.getPath() + "/" + filename;
        try {
            File newFile = new File(target);
            newFile.createNewFile();
        } catch (IOException ex) {
            throw new StopRequestException(492, "Failed to create target file " + target, ex);
        }
        return target;
    }

    /**
     * The instance is created at most once under the class lock; all callers share it and its byte
     * counter.
     */
    public static synchronized DownloadStorage getInstance() {
        if (instance == null) {
            synchronized (DownloadStorage.class) {
                if (instance == null) {
                    instance = new DownloadStorage();
                }
            }
        }
        return instance;
    }


    private synchronized int accumulateBytes(long bytes) {
        pendingBytes += bytes;
        return pendingBytes;
    }

    /**
     * Negative sizes are treated as unknown (0), which turns the space check off. Order matters:
     * the folder must exist before the name is built and the space is checked, and the file is
     * created last.
     */
    public String allocateFile(String fileName, long totalBytes) throws StopRequestException {
        if (totalBytes < 0) {
            totalBytes = 0;
        }
        File dir = ensureDownloadDir();
        String filename = getFileName(fileName);
        prepareDestination(filename, totalBytes);

        return createTargetFile(filename, dir);
    }

    /**
     * Returns 0 for an empty or nonexistent path, or if StatFs fails; unlike getAvailableBytes it
     * keeps no block reserve.
     */
    @TargetApi(18)
    public long getFreeSpace(String filePath) {
        long freeSpace = 0;
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            try {
                StatFs statfs = new StatFs(filePath);
                freeSpace = statfs.getBlockSizeLong() * statfs.getAvailableBlocksLong();
            } catch (Exception e) {
                return 0;
            }
        }
        return freeSpace;
    }


    /**
     * Clears the old list before swapping it out, so anyone still holding the previous list sees
     * it empty. ensureCurrentPath must run after the new list is in place because it reads its
     * first entry.
     */
    public synchronized void refreshStorageDirs() {
        if (musicDirs != null) {
            musicDirs.clear();
        }
        musicDirs = getStorageDirs();
        ensureCurrentPath();
    }


    /**
     * A fresh File is built from the saved path; mkdir creates only the last folder level, so a
     * missing parent causes a 492 error.
     */
    public File ensureDownloadDir() throws StopRequestException {
        if (downloadDir == null) {
            throw new StopRequestException(492, "external downloads directory unavailable");
        }
        File path = new File(downloadDir.getPath());
        if (!path.isDirectory()) {
            if (!path.mkdir()) {
                throw new StopRequestException(492, "unable to create external downloads directory " + path.getPath());
            }
        }
        return path;
    }


    /**
     * An empty or missing preference leaves downloadDir as it was, which may still be null.
     */
    public void loadCurrentPath(){
        String currentPath = SharedPrefsHelper.getInstance().getString(CURRENT_PATH_KEY);
        if(!TextUtils.isEmpty(currentPath)) {
            downloadDir = new File(currentPath);
        }
    }

    /*
      确保设置默认存储目录
     */
    private void ensureCurrentPath() {
        String currentPath = SharedPrefsHelper.getInstance().getString(CURRENT_PATH_KEY);
        // Writes the default only when nothing is saved yet, so a path the user picked is never
        // overwritten; it does not set downloadDir, which loadCurrentPath does afterwards.
        if (musicDirs.size() > 0 && TextUtils.isEmpty(currentPath)) {
            currentPath = musicDirs.get(0);
            SharedPrefsHelper.getInstance().putString(CURRENT_PATH_KEY, currentPath);
        }
    }

    /**
     * The counter is reset before the checks, so the next 1 MiB window starts even when this check
     * throws. The path is only checked for null; space is measured on downloadDir.
     */
    public void prepareDestination(String path, long contentLength) throws StopRequestException {
        resetBytes();
        if (path == null) throw new IllegalArgumentException("path can't be null");
        File file = downloadDir;
        if (file == null)
            throw new IllegalStateException("invalid combination of destination: , path: " + path);
        ensureSpaceAvailable(file, contentLength);
    }


    /**
     * Probes by creating and then deleting a file named after the current time; the finally block
     * removes it even when creation fails.
     */
    private boolean isWritableDir(String path) {
        if (!new File(path).isDirectory()) return false;
        File testFile = new File(path, String.valueOf(System.currentTimeMillis()));
        try {
            testFile.createNewFile();
            return testFile.exists();
        } catch (IOException e) {
            return false;
        } finally {
            testFile.delete();
        }
    }

    /**
     * An exact match counts as shared without probing. Otherwise a probe file is created here, and
     * if a file of the same name shows up under any accepted folder, the two paths are the same
     * storage. If the probe cannot be created, the path is treated as not shared.
     */
    private boolean isSharedStorage(String path, ArrayList<String> sharedStorages) {
        if (sharedStorages.contains(path)) return true;
        boolean res = false;
        String testFileName = System.currentTimeMillis() + "";
        File testFile = new File(path, testFileName);

        try {
            testFile.createNewFile();
        } catch (IOException e) {
            return res;
        }
        for (String sharedStorage : sharedStorages) {
            if (new File(sharedStorage, testFileName).exists()) {
                res = true;
                break;
            }
        }
        testFile.delete();

        return res;
    }

    /**
     * Returns the text after the last "/": "a/b/song.mp3" gives "song.mp3", while a URL with no
     * slash or one ending in "/" gives "".
     */
    private String getFileName(String url) {
        String filename = "";
        if (!TextUtils.isEmpty(url)) {
            int index = url.lastIndexOf("/");
            if (index != -1) {
                filename = url.substring(index + 1, url.length());
            }
        }
        return filename;
    }

    private synchronized void resetBytes() {
        pendingBytes = 0;
    }

    /**
     * With 300 KB writes, the fourth call brings the total to 1,228,800, which is at least
     * 1,048,576, so the space check runs for that call's byte count and the counter goes back to
     * 0.
     */
    void checkFlushThreshold(String path, long bytes) throws StopRequestException {
        int accumulated = accumulateBytes(bytes);
        if (accumulated < FLUSH_THRESHOLD) {
            return;
        }
        prepareDestination(path, bytes);
    }

    @TargetApi(19)
    private boolean isMounted(File path) {
        return Environment.getStorageState(path).equals(Environment.MEDIA_MOUNTED);
    }

    public String createDownloadFile(String url) throws StopRequestException {
        return allocateFile(url, 0);
    }
}
