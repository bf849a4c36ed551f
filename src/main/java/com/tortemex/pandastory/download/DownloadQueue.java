package com.tortemex.pandastory.download;

import java.util.LinkedHashSet;

/**
 * Row ids (_id) waiting to download, first added first; an id is queued once.
 */
public class DownloadQueue {
    private final LinkedHashSet<Integer> ids = new LinkedHashSet<>();

    public synchronized void add(int id) {
        ids.add(id);
    }

    public synchronized void addAll(int... list) {
        for (int id : list) {
            ids.add(id);
        }
    }

    public synchronized void remove(int id) {
        ids.remove(id);
    }

    public synchronized void removeAll(int... list) {
        for (int id : list) {
            ids.remove(id);
        }
    }

    /**
     * The id at the head of the queue, left in place until remove; -1 when the queue is empty.
     */
    public synchronized long getNextId() {
        return ids.isEmpty() ? -1 : ids.iterator().next();
    }
}
