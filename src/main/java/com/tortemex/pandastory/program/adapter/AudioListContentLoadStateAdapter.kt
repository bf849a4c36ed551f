/*
 * Supplies the load-state row that Paging shows beside the list. Each holder gets the shared retry
 * callback and is rebound with every new LoadState.
 */
package com.tortemex.pandastory.program.adapter

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.tortemex.pandastory.program.viewHolder.AudioListContentLoadStateViewHolder

/**
 * FooterView that will be displayed during the states of [androidx.paging.LoadState.Loading]
 * and [androidx.paging.LoadState.Error].
 *
 */
class AudioListContentLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<AudioListContentLoadStateViewHolder>() {
    override fun onBindViewHolder(holder: AudioListContentLoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): AudioListContentLoadStateViewHolder {
        // Creation ignores the state, and visibility is set later in bind.
        return AudioListContentLoadStateViewHolder.create(parent, retry)
    }
}
