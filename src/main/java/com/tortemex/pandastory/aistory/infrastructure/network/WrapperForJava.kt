/*
 * Lets Java call the suspending tipOff by running it in GlobalScope and returning a
 * CompletableFuture. The future completes with the response, or completes exceptionally if the
 * call throws.
 */
package com.tortemex.pandastory.aistory.infrastructure.network

import com.tortemex.pandastory.aistory.infrastructure.BaseResponse
import com.tortemex.pandastory.model.Audio
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future

@OptIn(DelicateCoroutinesApi::class)
object WrapperForJava {
    fun tipOff(audio: Audio, storyApi: StoryService): CompletableFuture<BaseResponse> {
            val params = mutableMapOf<String, String>()
            // The audio id is the only query parameter sent.
            params["storyId"] = audio.id.toString()
            return GlobalScope.future {
                storyApi.tipOff(params)
            }
    }
}
