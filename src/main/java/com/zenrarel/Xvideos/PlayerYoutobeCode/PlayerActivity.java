/*
 * Handles a player that could not start. A recoverable error shows the library's dialog under
 * request code 1, and its result re-runs initialize on the provider the subclass returns, with
 * this activity as listener again. Any other error only shows a toast naming the result.
 */
package com.zenrarel.Xvideos.PlayerYoutobeCode;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.zenrarel.Xvideos.config.Key;

/**
 * Base of the player screen: it reports a failed player initialisation to the user. A
 * user-recoverable error shows the library's dialog, and coming back from it initialises again.
 */
public abstract class PlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Lets onActivityResult tell the recovery dialog's result apart from others.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, "Error initializing YouTube player: " + errorReason, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Ignores resultCode, so dismissing the dialog also starts a fresh attempt.
            getYouTubePlayerProvider().initialize(Key.DEVELOPER_KEY, this);
        }
    }

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
