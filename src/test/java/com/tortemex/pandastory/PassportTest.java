/*
 * Posts a uid and sns pair for an unseen account to the third-party-bind URL taken from the string
 * resources, using PostRequestTask against the stub server. It then expects code 0 in the JSON the
 * callback hands back.
 */
package com.tortemex.pandastory;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tortemex.pandastory.util.PostRequestTask;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


@RunWith(RobolectricTestRunner.class)
public class PassportTest extends WithStubServer {
    @Test
    public void unknownThirdPartyAccountIsNotBound() throws Exception {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("uid", "wx-new-user"));
        params.add(new BasicNameValuePair("sns", "wechat"));
        // The callback may run on another thread, so the answer is shared through an
        // AtomicReference; null means no answer yet.
        AtomicReference<String> result = new AtomicReference<>();
        PostRequestTask task = new PostRequestTask(new PostRequestTask.TaskCallback() {
            @Override public void onStart() { }
            @Override public void onResult(Bundle b) { result.set(b.getString("result")); }
        }, params);
        task.execute(RuntimeEnvironment.getApplication().getString(R.string.checktrdptybind));
        // Polls at most 100 times, 50 ms apart (about 5 seconds), idling the main looper each
        // round so any result posted there is delivered.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // If nothing arrived, the loop simply ends and this line fails the test.
        assertEquals(0, new JSONObject(result.get()).getInt("code"));
    }
}
