/*
 * Shows one program's audio episodes as a paged list and starts playback when an episode is
 * tapped. onCreate reads the Program from the intent and builds the view model keyed by its id. It
 * feeds the view model's paging flow into AudioListAdapter and mirrors the adapter's refresh load
 * state onto the loading and error views. It then registers a broadcast receiver for player status
 * and binds to AudioPlayService; the chained nullable getters stay null until that connection
 * arrives. Both the connection callback and each status broadcast highlight the playing episode
 * when it belongs to this program, and onDestroy unbinds and unregisters.
 */
package com.tortemex.pandastory.program

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortemex.pandastory.R
import com.tortemex.pandastory.databinding.ActivityProgramBinding
import com.tortemex.pandastory.fragment.homepage.data.Program
import com.tortemex.pandastory.mediaplayer.AudioPlayService
import com.tortemex.pandastory.mediaplayer.PlayController
import com.tortemex.pandastory.mediaplayer.PlayList
import com.tortemex.pandastory.mediaplayer.PlayerConstants
import com.tortemex.pandastory.model.Audio
import com.tortemex.pandastory.model.DemandAudio
import com.tortemex.pandastory.program.adapter.AudioListAdapter
import com.tortemex.pandastory.program.adapter.AudioListContentLoadStateAdapter
import com.tortemex.pandastory.program.viewHolder.FakeFooter
import com.tortemex.pandastory.program.viewHolder.FakeHeader
import com.tortemex.pandastory.program.viewModel.AudioListViewModel
import com.tortemex.pandastory.program.viewModel.AudioListViewModelFactory
import com.tortemex.pandastory.util.ActivityNavigator
import com.tortemex.pandastory.util.NetworkUtils
import com.tortemex.pandastory.widget.TitleBar
import com.lansavel.pandatv.data.model.responsemodel.APIFailedException
import com.squareup.picasso.Picasso
import dagger.android.AndroidInjection
import kotlinx.coroutines.flow.collect

class ProgramActivity : AppCompatActivity(), OnDemandAudioClickListener {
    private lateinit var viewModel: AudioListViewModel
    private lateinit var binding: ActivityProgramBinding
    private lateinit var adapter: AudioListAdapter
    /**
     * Null when the launching intent carries no Program under EXTRA_PROGRAM_KEY; every comparison
     * against program?.id then fails.
     */
    private var program: Program? = null
    private var playService: AudioPlayService? = null
    private var statusReceiver: PlayStatusReceiver? = null

    /**
     * Adapter is already assigned when this fires, because bindPlayService is the last step of
     * onCreate, after the adapter is created.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            playService = (service as AudioPlayService.LocalBinder).service
            playService?.let {
                // Highlights the row only when the playing audio's programId equals this program's
                // id, so audio from another program leaves the list unselected.
                val audio = currentPlayingAudio
                audio?.let {
                    if (program?.id == audio.programId) {
                        adapter.setSelectedId(audio.id)
                    }
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) = Unit
    }

    /**
     * The getters below form a chain service → player → playList → playAudio, and each link yields
     * null while the service is unbound.
     */
    private val playlist
        get() = playerController?.playList

    private val playerController
        get() = playService?.player

    private val currentPlayingAudio
        get() = playlist?.playAudio

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        binding = ActivityProgramBinding.inflate(layoutInflater)
        setContentView(binding.root)
        findViewById<TitleBar>(R.id.title_bar).apply {
            setLogoVisible(true)
            setLogo(R.mipmap.action_bar_logo_icon)
        }
        // Must run before the view model and header setup below, which both read it.
        program = intent.getParcelableExtra(EXTRA_PROGRAM_KEY)

        // Without a program id the view model is never created, so the paging collector below
        // returns early and the list stays empty.
        program?.id?.toInt()?.let {
            viewModel = ViewModelProvider(
                this,
                AudioListViewModelFactory(it.toString())
            ).get(AudioListViewModel::class.java).apply {
                binding.viewModel = this
                binding.lifecycleOwner = this@ProgramActivity
            }
        }

        // With no logo URL, the literal "error" is handed to Picasso.
        val headerImageUrl = program?.programLogo ?: "error"
        Picasso.with(binding.programLogoBottom.context)
            .load(headerImageUrl)
            .fit()
            .into(binding.programLogoBottom)

        val headerTitle = program?.programName ?: ""
        // The adapter receives this activity twice: once as a context and once as the click
        // listener.
        adapter = AudioListAdapter(this, headerTitle, headerImageUrl, this)
        binding.audioList.run {
            // The retry footer re-requests the failed page through the same adapter.
            setAdapter(this@ProgramActivity.adapter.withLoadStateFooter(AudioListContentLoadStateAdapter {
                this@ProgramActivity.adapter.retry()
            }))
            // A span count of 1 makes the grid behave as a single vertical column.
            setLayoutManager(GridLayoutManager(this@ProgramActivity, 1, RecyclerView.VERTICAL, false))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Here itemCount is the concatenated adapter's, so a visible load-state footer
                    // row also counts. The first scroll-state change with any rows hides the
                    // bottom logo for good; nothing makes it visible again.
                    if ((recyclerView.adapter?.itemCount ?: 0) > 0) {
                        if (binding.programLogoBottom.visibility != View.GONE) {
                            binding.programLogoBottom.visibility = View.GONE
                        }
                    }
                }
            })
        }

        lifecycleScope.launchWhenCreated {
            if (!this@ProgramActivity::viewModel.isInitialized) return@launchWhenCreated
            // Each emitted PagingData replaces the adapter's current data through submitData.
            viewModel.pagingFlow.collect {
                adapter.submitData(it)
            }
        }

        lifecycleScope.launchWhenCreated {
            // Only the refresh state drives these views, so failures while appending pages show in
            // the footer instead.
            adapter.loadStateFlow.collect {
                binding.loading.visibility =
                    if (it.refresh is LoadState.Loading) View.VISIBLE else View.GONE
                if (it.refresh is LoadState.Error) {
                    // The message differs only by whether the failure is an APIFailedException.
                    binding.error.text =
                        if ((it.refresh as LoadState.Error).error is APIFailedException) {
                            "暂无内容，请点击重试"
                        } else {
                            "暂无内容，点击重试~"
                        }
                }
                binding.error.visibility =
                    if (it.refresh is LoadState.Error) View.VISIBLE else View.GONE
            }
        }

        binding.error.setOnClickListener {
            adapter.retry()
        }
        registerStatusReceiver()
        bindPlayService()
    }

    private fun registerStatusReceiver() {
        // The null check keeps a second call from registering a second receiver.
        if (statusReceiver == null) {
            statusReceiver = PlayStatusReceiver()
            val filter = IntentFilter()
            filter.addAction("action_player_status_changed_panda_story")
            filter.addAction("action_player_audio_info_panda_story")
            // From Android 13, runtime-registered receivers must declare an export flag;
            // NOT_EXPORTED keeps broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(statusReceiver, filter)
            }
        }
    }

    private fun unregisterStatusReceiver() {
        statusReceiver?.let {
            unregisterReceiver(it)
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running; the result arrives asynchronously
     * in serviceConnection.
     */
    fun bindPlayService() {
        bindService(
            Intent(this, AudioPlayService::class.java),
            serviceConnection,
            BIND_AUTO_CREATE
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindService(serviceConnection)
        unregisterStatusReceiver()
    }

    /**
     * The status value is not used; any status change just refreshes the highlighted row.
     */
    fun onPlayerStatusChanged(status: Int) {
        updatePlayingState()
    }

    fun updatePlayingState() {
        currentPlayingAudio?.let {
            if (program?.id == it.programId) {
                // Guards the case where a broadcast arrives before onCreate has assigned the
                // adapter.
                if (this::adapter.isInitialized) {
                    adapter.setSelectedId(it.id)
                }
            }
        }
    }

    override fun onDemandAudioClick(demandAudio: DemandAudio, position: Int) {
        // A dialog appears only on a mobile connection while the shared flag is false. Once the
        // user continues, the flag stays true, so later taps skip the dialog.
        if (NetworkUtils.isMobile() && !PlayerConstants.FLAG_MOBILE_PLAY_ALLOWED) {
            AlertDialog.Builder(this)
                .setTitle(R.string.toast_title)
                .setMessage(R.string.wifi_mobile_change_remind_play)
                .setNegativeButton(
                    R.string.cancel
                ) { dialog, which -> dialog.dismiss() }
                .setPositiveButton("继续播放") { dialog, which ->
                    dialog.dismiss()
                    // the user agreed once to play over mobile data
                    PlayerConstants.FLAG_MOBILE_PLAY_ALLOWED = true
                    startPlayback(demandAudio, position)
                }.create()
                .show()
        } else {
            startPlayback(demandAudio, position)
        }
    }

    private fun startPlayback(demandAudio: DemandAudio, position: Int) {
        // placeholder header and footer rows are not playable
        val audioList = adapter.snapshot().items.filterNot {
            // The remaining snapshot items are added to an ArrayList<Audio>, keeping page order.
            it is FakeFooter || it is FakeHeader
        }.mapTo(ArrayList<Audio>()) {
            it
        }
        // The tapped position is passed unchanged as the playlist's start index.
        val playList = PlayList(
            audioList,
            position,
            false
        )
        PlayController.togglePlayList(playList)
        ActivityNavigator.openPlayerWithIntent(this, Intent().apply {
            // The Program object is attached as an extra under the key "programId".
            putExtra("programId", program)
        })
    }

    /**
     * The class is inner so it can call the activity's onPlayerStatusChanged. Of the two
     * registered actions, it acts only on the status-change one.
     */
    inner class PlayStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_player_status_changed_panda_story" == intent.action) {
                val bundle = intent.extras
                // Missing extras yield -1.
                val playerStatus: Int = bundle?.getInt("key_player_status") ?: -1
                onPlayerStatusChanged(playerStatus)
            }
        }
    }

    companion object {
        /**
         * Callers put a Parcelable Program under this key.
         */
        const val EXTRA_PROGRAM_KEY = "program"
    }
}
