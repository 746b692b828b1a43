/*
 * Plays a queue of sound resource ids one after another with MediaPlayer, preparing the next sound
 * in the background while the current one plays. play resets everything and starts preparing the
 * first id. Each prepared player waits in preparedPlayers until the active one finishes, and the
 * prepare and completion callbacks of a per-run StateListener keep the chain going. stop cancels
 * that listener, so callbacks from an earlier run only release their player.
 */
package com.pribeza.maps.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.LinkedList;
import java.util.Queue;

public class MultiAudioPlayer {

    /**
     * At most one player waits prepared ahead of the one that is playing.
     */
    private static final int MAX_PREPARED_PLAYERS = 1;

    private Context context;
    private StateListener stateListener;
    private Queue<MediaPlayer> preparedPlayers;
    private MediaPlayer activePlayer;
    /**
     * The queue passed to play is drained in place with poll.
     */
    private Queue<Integer> soundsToPlay;
    /**
     * True while a prepareAsync is in flight, so a completion does not start a second one.
     */
    private boolean preparing;

    public MultiAudioPlayer(Context context) {
        this.context = context;
        preparedPlayers = new LinkedList<>();
    }


    public void play(Queue<Integer> sounds) {
        stop();
        soundsToPlay = sounds;
        // Each run gets a fresh listener, while players from the previous run still hold the old,
        // cancelled one.
        stateListener = new StateListener();
        prepareNextIfAvailable();
    }

    public void stop() {
        if (stateListener != null) {
            stateListener.cancel();
        }
        releasePlayer(activePlayer);
        // A player that is still preparing is in no list, and its onPrepared sees the cancelled
        // listener and releases it there.
        for (MediaPlayer player : preparedPlayers) {
            releasePlayer(player);
        }

        stateListener = null;
        soundsToPlay = null;
        activePlayer = null;
        preparedPlayers.clear();
        preparing = false;
    }

    private void playNextIfAvailable() {
        activePlayer = preparedPlayers.poll();
        if (activePlayer != null) {
            activePlayer.start();
        }
    }

    private void prepareNextIfAvailable() {
        // On an empty queue nothing is prepared, and the chain ends once the prepared players have
        // played.
        Integer nextSoundResourceId = soundsToPlay.poll();
        if (nextSoundResourceId != null) {
            try {
                // Resources are resolved in the running app's package, which holds the sounds.
                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + nextSoundResourceId);
                MediaPlayer player = new MediaPlayer();
                player.setDataSource(context, uri);
                player.setOnCompletionListener(stateListener);
                player.setOnPreparedListener(stateListener);
                player.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
                player.prepareAsync();
                preparing = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void releasePlayer(MediaPlayer player) {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
        }
    }

    private class StateListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

        private boolean cancelled = false;

        public StateListener() {
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            if (cancelled) {
                releasePlayer(player);
                return;
            }
            // Trace for ids A, B, C: A starts as soon as it is prepared, and B is then prepared.
            // When A completes, B starts, A is released and C is prepared. C starts when B
            // completes, and when C completes activePlayer becomes null.
            playNextIfAvailable();
            releasePlayer(player);
            if (!preparing && preparedPlayers.size() < MAX_PREPARED_PLAYERS) {
                prepareNextIfAvailable();
            }
        }

        @Override
        public void onPrepared(MediaPlayer player) {
            if (cancelled) {
                releasePlayer(player);
                return;
            }
            preparedPlayers.add(player);
            preparing = false;
            // If the previous sound ended before this one was ready, activePlayer is null and this
            // one starts straight away.
            if (activePlayer == null) {
                playNextIfAvailable();
            }
            if (preparedPlayers.size() < MAX_PREPARED_PLAYERS) {
                prepareNextIfAvailable();
            }
        }
    }
}
