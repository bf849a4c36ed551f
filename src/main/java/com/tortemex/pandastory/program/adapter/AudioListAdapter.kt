/*
 * Feeds a paged list of DemandAudio into a RecyclerView where a FakeHeader, the audio entries and
 * a FakeFooter share one stream, and the row type is picked from each item's class. The header
 * shows the title, the image and a count observed live. Selection is kept as an audio id.
 * setSelectedId stores the id and asks for a redraw, and the redraw is what moves the highlight.
 */
package com.tortemex.pandastory.program.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagingDataAdapter
import com.tortemex.pandastory.model.DemandAudio
import com.tortemex.pandastory.program.OnDemandAudioClickListener
import com.tortemex.pandastory.program.viewHolder.AudioListViewHolder
import com.tortemex.pandastory.program.viewHolder.FakeFooter
import com.tortemex.pandastory.program.viewHolder.FakeHeader

class AudioListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val programTitle: String,
    private val imgUrl: String,
    private val demandAudioClickListener: OnDemandAudioClickListener
) :
    PagingDataAdapter<DemandAudio, AudioListViewHolder>(DemandAudioDiffCallback()) {

    /**
     * Adapter position of the row last bound as highlighted. It stays -1 until such a row is
     * bound, and it is only ever overwritten, never reset.
     */
    var selectedPosition = -1
    private var selectedId: Int = -1
    /**
     * The header LiveData and observer currently attached are kept so that a rebind can detach the
     * old observer before adding a new one, which leaves one header observer at a time.
     */
    private var headerCount: LiveData<*>? = null
    private var headerObserver: Observer<Any?>? = null

    override fun onBindViewHolder(
        holder: AudioListViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        if (item != null && item !is FakeFooter) {
            if (item is FakeHeader) {
                headerObserver?.let { headerCount?.removeObserver(it) }
                val observer = Observer<Any?> {
                    holder.bindHeader("节目：$it", programTitle, imgUrl)
                }
                item.count.observe(lifecycleOwner, observer)
                headerCount = item.count
                headerObserver = observer
            } else {
                val highlighted = item.id == selectedId
                // Position 0 is the header, so an item at adapter position 3 is bound as index 2
                // and shown as number 3.
                holder.bind(item, position - 1, demandAudioClickListener, highlighted)// header has occupied 1 place
                if (highlighted) {
                    selectedPosition = position
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AudioListViewHolder {
        return AudioListViewHolder.create(parent, viewType)
    }

    /**
     * The method works only by notifying. Each notified row goes back through onBindViewHolder,
     * which compares its id with the new selectedId.
     */
    fun setSelectedId(value:Int){
        selectedId = value
        // clear the old highlighted item
        if(selectedPosition>=0){
            notifyItemChanged(selectedPosition)
        }
        // highlight the selected item
        snapshot().items.forEachIndexed { index, demandAudio ->
            if(demandAudio.id == value){
                notifyItemChanged(index)
            }
        }
    }

    fun getSelectedId() = selectedId

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is FakeHeader
            -> AudioListViewHolder.TYPE_HEADER
            is FakeFooter
            -> AudioListViewHolder.TYPE_FOOTER
            // A null item from getItem throws instead of getting a type, so every position must
            // hold a loaded item.
            null
            -> throw(IllegalStateException("Wrong ViewType For Best Program"))
            else
            -> AudioListViewHolder.TYPE_ITEM
        }
    }

}
