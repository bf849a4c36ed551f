/*
 * Runs a callback once after a delay on the thread whose Looper backs the handler, with start,
 * cancel and release. Each cancel removes the queued message and increments an integer token, and
 * each start posts a new message tagged with that token. Only the latest post can fire; any
 * message with an older token is ignored.
 */
package com.tortemex.pandastory.util;

import android.os.Handler;
import android.os.Message;

/**
 * 延迟任务
 */

public class DelayedTask {
    private TaskCallback callback;
    private Object data = 0;
    private int token = 0;

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            // A message whose what differs from the current token is stale, left over from before
            // a cancel or restart.
            if(msg.what == token && callback != null){
                callback.onTriggered(data,DelayedTask.this);
            }
        }
    };

    public interface TaskCallback {
        void onTriggered(Object data, DelayedTask task);
    }
    public DelayedTask(TaskCallback callback,Object data){
        this.callback = callback;
        this.data = data;
    }
    /**
     * Calls cancel first, so the token has already moved on and a second start replaces any
     * pending run.
     */
    public void start(long delayTime){
        cancel();
        handler.sendEmptyMessageDelayed(token, delayTime);
    }

    public void cancel(){
        if(handler != null){
            handler.removeMessages(token);
        }

        token ++ ;
    }
    public void release(){
        cancel();

        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }

        handler = null;

        callback = null;

    }
    public boolean isPending(){
        return handler.hasMessages(token);
    }
}
