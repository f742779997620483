/*
 * Lists the clips of one entry and lets each be played or shared. onCreate reads the intent's
 * "audio_title" for the toolbar and "audio_position" as an asset folder name, lists that folder
 * and hands the file names to AudioAdapter. Each bound row captures its clip name and calls back
 * into the activity's play or share. Both of those open folder + "/" + clip, so folder must be set
 * in onCreate before any row is tapped. At most one MediaPlayer is held at a time: play and
 * onDestroy free the old one through releasePlayer.
 */
package com.norlera.malayalam.funnyaudioclips.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlera.malayalam.funnyaudioclips.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The clips of one entry: the files in the asset folder named by the entry's id. A tap on a row
 * plays the clip; its share button hands the clip to other apps through GenericFileProvider.
 */
public class AudioListActivity extends AppCompatActivity {

    private String folder;
    /**
     * The player of the clip last started, or null; play replaces it and releasePlayer frees it.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView mToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText(getIntent().getStringExtra("audio_title"));

        folder = getIntent().getStringExtra("audio_position");
        // Starts empty so that a failed listing leaves an empty list rather than null, and the
        // adapter then shows no rows.
        String[] clips = new String[0];
        try {
            clips = getAssets().list(folder);
        } catch (IOException e) {
            Log.e("audio_list", folder, e);
        }

        RecyclerView rView = findViewById(R.id.recycler_view);
        rView.setLayoutManager(new LinearLayoutManager(this));
        rView.setAdapter(new AudioAdapter(Arrays.asList(clips)));
    }

    /** Plays the clip, stopping the one still playing first. */
    private void play(String clip) {
        releasePlayer();
        // openFd gives a descriptor into the app package, so the player is handed the asset's
        // start offset and length rather than the whole file.
        try (AssetFileDescriptor afd = getAssets().openFd(folder + "/" + clip)) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare is synchronous, so start runs only once the clip is ready; any IOException
            // in these steps is logged and nothing plays.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("audio_play", clip, e);
        }
    }

    /**
     * Writes the clip to the app's external files folder and offers it to other apps with
     * ACTION_SEND.
     */
    private void share(String clip) {
        // The copy is named after the clip, so sharing the same clip again overwrites it.
        // FileProvider.getUriForFile accepts the file only if the provider maps this external
        // files folder.
        File file = new File(getExternalFilesDir(null), clip);
        try (InputStream in = getAssets().open(folder + "/" + clip);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, and the loop stops on any count that is
            // not positive.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("audio_share", clip, e);
            // On a failed copy no intent is sent, because the file may be missing or partial.
            return;
        }
        // The authority is the package name plus ".provider", e.g.
        // com.norlera.malayalam.funnyaudioclips.provider, and it must match the provider declared
        // for the app.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/wav");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read this content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share " + clip));
    }

    /**
     * Does nothing when no player exists, and it nulls the field so that a later call from play or
     * onDestroy does not release the same player twice.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioHolder> {

        private List<String> clipList;

        public AudioAdapter(List<String> clipList) {
            this.clipList = clipList;
        }

        @Override
        public AudioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_list_item, parent, false);
            return new AudioHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(AudioHolder holder, final int position) {
            final String clip = clipList.get(position);
            // Shows the name without its extension, so "Clip 1.wav" becomes "Clip 1". A name with
            // no dot gives lastIndexOf -1, and substring then throws.
            holder.clipName.setText(clip.substring(0, clip.lastIndexOf('.')));
            // Listeners are set anew on every bind, so a recycled holder acts on the clip it now
            // shows, not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    play(clip);
                }
            });
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share(clip);
                }
            });
        }

        @Override
        public int getItemCount() {
            return clipList.size();
        }

        public class AudioHolder extends RecyclerView.ViewHolder {
            public TextView clipName;
            public Button share;

            public AudioHolder(View itemView) {
                super(itemView);
                clipName = itemView.findViewById(R.id.clip_name);
                share = itemView.findViewById(R.id.share);
            }
        }
    }
}
