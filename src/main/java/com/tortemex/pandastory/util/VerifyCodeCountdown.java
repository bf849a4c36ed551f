/*
 * Counts down once per second on a DelayedTask, reporting each remaining value to a listener.
 * start resets the count to totalSeconds and fires the first tick at once. Each tick reports the
 * value, then either decrements and reschedules after 1000 ms or, at zero, resets and finishes.
 * With 60 seconds the listener sees 60, 59 and so on down to 0, which is 61 ticks.
 */
package com.tortemex.pandastory.util;

/**
 * 功能：验证码倒计时
 */
public class VerifyCodeCountdown {
    private DelayedTask task;
    private int totalSeconds = 60;
    private int remainingSeconds = 0;

    private CountdownListener listener;

    public interface CountdownListener{
        public void onStart();
        public void onFinish();
        public void onTick(String second);
    }

    public void release(){
        if (task != null){
            task.release();
            task = null;
        }
        listener = null;
    }

    public void start(){
        if (listener != null) listener.onStart();

        // Created once and reused by later starts; start(0) cancels any pending tick first.
        if (task == null) {
            task = new DelayedTask(new DelayedTask.TaskCallback() {
                @Override
                public void onTriggered(Object data, DelayedTask task) {
                    if (listener != null){
                        listener.onTick(String.valueOf(remainingSeconds));
                    }

                    if (remainingSeconds == 0){
                        remainingSeconds = totalSeconds;
                        VerifyCodeCountdown.this.task.cancel();
                        if (listener != null) listener.onFinish();
                    }else {
                        remainingSeconds --;
                        VerifyCodeCountdown.this.task.start(1000);
                    }
                }
            }, 0);
        }

        remainingSeconds = totalSeconds;
        task.start(0);
    }

    /**
     * Cancels the pending tick and reports finish without resetting remainingSeconds; the next
     * start resets it.
     */
    public void stop(){
        if (task != null) task.cancel();
        if (listener != null) listener.onFinish();
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect at the next start, which copies it into remainingSeconds.
     */
    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }
}
