/*
 * Shows a footer row for a paged list: a spinner while loading, and a retry button with an error
 * message in any other state. create inflates the layout and the constructor wires retry once.
 * bind only toggles visibility, so the same holder can be rebound as the state changes.
 */
package com.tortemex.pandastory.program.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.tortemex.pandastory.R
import com.tortemex.pandastory.databinding.LayoutAudioListContentLoadStateFooterViewItemBinding

/**
 * A RecyclerView ViewHolder that displays the progress indicator during Loading State, and a retry
 * button and error message otherwise.
 */
class AudioListContentLoadStateViewHolder(
    private val binding: LayoutAudioListContentLoadStateFooterViewItemBinding,
    retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Setting the listener once in init means rebinding never adds more listeners.
        binding.retryButton.setOnClickListener { retry.invoke() }
    }

    fun bind(loadState: LoadState) {

        val isRetry = loadState is LoadState.Error
        val isLoading = loadState is LoadState.Loading

        binding.progressBar.isVisible = isLoading
        // The only split is Loading against everything else, so Error and NotLoading look the
        // same.
        binding.retryButton.isVisible = !isLoading
        binding.errorMsg.isVisible = !isLoading
    }

    companion object {

        fun create(parent: ViewGroup, retry: () -> Unit): AudioListContentLoadStateViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.layout_audio_list_content_load_state_footer_view_item,
                    parent,
                    false
                )
            return AudioListContentLoadStateViewHolder(
                LayoutAudioListContentLoadStateFooterViewItemBinding.bind(view), retry
            )
        }
    }

}
