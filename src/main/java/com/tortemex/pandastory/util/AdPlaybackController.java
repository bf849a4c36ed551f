/*
 * Plays one StoryContent's local audio file at a time through a single shared MediaPlayer, and
 * tells registered PlaybackListener objects when playback resets, starts, completes or fails. play
 * records the content and passes its file path to playFile, which resets the player and prepares
 * it asynchronously. The player's onPrepared callback then starts playback, and onCompletion tears
 * it down. currentContent, the player and the listener list are shared by every caller of
 * getInstance. After release both the player and the list are null, and the next playFile or
 * addListener creates fresh ones.
 */
package com.tortemex.pandastory.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.tortemex.pandastory.model.StoryContent;

import java.util.ArrayList;

public class AdPlaybackController implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener {

	public static final String LOG_TAG = "PlayerAdController";

	public interface PlaybackListener {

		void onCompletion();

		void onError();

		void onPlaybackStart();

		void onReset();
	}

	private static AdPlaybackController instance = null;

	/**
	 * Set to null by release and recreated by playFile; every other method that touches it checks
	 * for null first.
	 */
	private MediaPlayer player = new MediaPlayer();

	/**
	 * Nulled by release; addListener replaces it with a new list whenever it is null or empty.
	 */
	private ArrayList<PlaybackListener> listeners = new ArrayList<PlaybackListener>();

	/**
	 * Set by play even when the content has no file path. Only handleCompletion or handleError
	 * clears it; release and stopPlayback leave it as is.
	 */
	public StoryContent currentContent;

	// -----------------------------------------------------
	// private
	// -----------------------------------------------------
	private AdPlaybackController() {
	}

	/**
	 * Stops the player and clears currentContent before notifying, so a listener that calls
	 * isPlayingContent from onError gets false.
	 */
	private void handleError() {
		stopPlayback();
		clearContent();

		if (hasListeners()) {
			// The loop walks the live list, so a callback must not add or remove listeners while
			// it runs.
			for (PlaybackListener listener : listeners) {
				listener.onError();
			}
		}
	}

	/**
	 * Runs from the player's completion callback, with the same order as handleError, ending in
	 * onCompletion instead of onError.
	 */
	private void handleCompletion() {
		stopPlayback();
		clearContent();

		if (hasListeners()) {
			for (PlaybackListener listener : listeners) {
				listener.onCompletion();
			}
		}
	}

	private void notifyReset() {
		if (hasListeners()) {
			for (PlaybackListener listener : listeners) {
				listener.onReset();
			}
		}
	}

	private void startPlayback() {
		// The isPlaying guard means onPlaybackStart fires only when start is actually called.
		if (player != null && !player.isPlaying()) {
			player.start();

			if (hasListeners()) {
				for (PlaybackListener listener : listeners) {
					listener.onPlaybackStart();
				}
			}
		}
	}

	private void playFile(String filePath) {
		// Listeners get onReset before the previous file is stopped.
		notifyReset();

		if (player == null) {
			player = new MediaPlayer();
		} else {
			if (player.isPlaying()) {
				player.stop();
			}
		}

		try {
			// reset puts the player back in the idle state, the only state in which MediaPlayer
			// accepts setDataSource, whether it was stopped, completed or newly built.
			player.reset();
			player.setDataSource(filePath);
			player.setOnCompletionListener(this);
			player.setOnPreparedListener(this);
			// Preparation finishes later on the player's side; playback starts in onPrepared, not
			// here.
			player.prepareAsync();
		} catch (Exception e) {
			// Failures thrown while setting up the source, such as an unreadable path, stop
			// playback, clear the content and fire onError.
			handleError();
		}
	}

	private boolean hasListeners() {
		return listeners != null && listeners.size() > 0;
	}

	private void clearContent() {
		currentContent = null;
	}

	// -----------------------------------------------------
	// public
	// -----------------------------------------------------
	public static synchronized AdPlaybackController getInstance() {
		if (instance == null) {
			synchronized (AdPlaybackController.class) {
				if (instance == null) {
					instance = new AdPlaybackController();
				}
			}
		}

		return instance;
	}

	public boolean addListener(PlaybackListener listener) {
		// An empty list is replaced as well as a null one, so adding works again after release.
		if (!hasListeners()) {
			listeners = new ArrayList<PlaybackListener>();
		}

		// A listener already in the list is not added twice, and false is returned.
		if (!listeners.contains(listener)) {
			return listeners.add(listener);
		}

		return false;
	}

	public boolean isPlayingContent(StoryContent content) {
		if (content == null || currentContent == null) {
			return false;
		}

		// True only when both contents have equal ids and the player is playing; a matching id
		// while the player is still preparing gives false.
		boolean isPlaying = isPlaying();
		String candContentId = content.getContentId();
		String ctnContentId = currentContent.getContentId();
		return isPlaying && candContentId.equals(ctnContentId);
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void play(StoryContent content) {
		if (content == null) {
			return;
		}

		// currentContent is set before the path check, so content with an empty file path becomes
		// current without anything being played.
		currentContent = content;

		String filePath = content.getFilePath();

		if (!TextUtils.isEmpty(filePath)) {
			playFile(filePath);
		}
	}

	/**
	 * Listeners must be added again after release, because the list is cleared and nulled; a later
	 * play builds a new player.
	 */
	public void release() {
		if (player != null) {
			player.release();
		}

		player = null;

		if (listeners != null) {
			listeners.clear();
		}

		listeners = null;
	}

	public boolean removeListener(PlaybackListener listener) {
		if (listeners != null && listeners.contains(listener)) {
			return listeners.remove(listener);
		}

		return false;
	}

	public void stopPlayback() {
		if (player != null && player.isPlaying()) {
			player.stop();
		} else if (player != null) {
			// Cancels a preparation still in progress, so onPrepared does not start playback.
			player.reset();
		}
	}

	// -----------------------------------------------------
	// callback
	// -----------------------------------------------------
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Fires when a file plays to its end; listeners then see currentContent as null.
		handleCompletion();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		startPlayback();
	}
}
