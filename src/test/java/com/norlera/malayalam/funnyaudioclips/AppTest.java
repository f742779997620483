/*
 * Drives the app's screens under Robolectric and checks what they show and the intents they send.
 * launchMain starts the launch-intent activity and checks that it is MainActivity. tapThirdTile
 * and openAudioList chain on launchMain, so the audio-list tests run against the clips of folder 6
 * that the third tile opens. Started activities are only recorded in the shadow's queue, not
 * delivered, which is why openAudioList builds AudioListActivity itself from the captured intent.
 * The tests depend on the app's data: 30 tiles, and two .wav clips in folder 6.
 */
package com.norlera.malayalam.funnyaudioclips;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlera.malayalam.funnyaudioclips.activity.AudioListActivity;
import com.norlera.malayalam.funnyaudioclips.activity.MainActivity;
import com.norlera.malayalam.funnyaudioclips.activity.Privacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private MainActivity launchMain() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the manifest's launcher is another activity, so that no test runs against
        // the wrong screen.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the third tile, Suresh Gopi, whose clips lie in folder 6, and returns the intent sent. */
    private Intent tapThirdTile(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Position 2 is zero-based, so this is the third tile; the click goes to its card view.
        // findViewHolderForAdapterPosition only finds rows that are already laid out.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.card_view).performClick();
        // Each call takes the next intent from the queue, so one tap yields one intent.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeScreenShowsTitleAndTheGridInListOrder() {
        MainActivity main = launchMain();
        assertEquals("Malayalam Funny Audio Clips", text(main, R.id.toolbar_title));
        assertNotNull(main.findViewById(R.id.adView));
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        RecyclerView.Adapter adapter = grid.getAdapter();
        assertEquals(30, adapter.getItemCount());
        String[] names = {"Mammootty", "Mohanlal", "Suresh Gopi"};
        int[] photos = {R.drawable.mammootty, R.drawable.mohanlal, R.drawable.sureshgopi};
        for (int i = 0; i < names.length; i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            assertEquals(names[i], ((TextView) holder.itemView.findViewById(R.id.country_name)).getText());
            ImageView photo = holder.itemView.findViewById(R.id.country_photo);
            assertEquals(photos[i], shadowOf(photo.getDrawable()).getCreatedFromResId());
        }
        // Position 29 may lie off screen with no laid-out holder, so the test creates and binds
        // one itself.
        RecyclerView.ViewHolder last = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(last, 29);
        assertEquals("Soubin", ((TextView) last.itemView.findViewById(R.id.country_name)).getText());
    }

    @Test
    public void tileTapOpensTheAudioListWithTheEntrysFileId() {
        Intent intent = tapThirdTile(launchMain());
        assertEquals(AudioListActivity.class.getName(), intent.getComponent().getClassName());
        // The folder id arrives as the string "6", which AudioListActivity uses as an asset folder
        // name.
        assertEquals("6", intent.getStringExtra("audio_position"));
        assertEquals("Suresh Gopi", intent.getStringExtra("audio_title"));
    }

    @Test
    public void popupMenuItemsOpenStorePagesAndPrivacy() {
        MainActivity main = launchMain();
        String[] expected = {"https://play.google.com/store/apps/dev?id=0000000000000000000",
                "https://play.google.com/store/apps/details?id=com.example.stickers", null};
        for (int i = 0; i < expected.length; i++) {
            main.findViewById(R.id.img_menu_icon).performClick();
            // The menu is read from the last popup window recorded by the application shadow; that
            // window's content view is the list of items.
            ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            items.performItemClick(null, i, 0);
            Intent intent = shadowOf(main).getNextStartedActivity();
            // A null in expected marks the item that opens the Privacy activity instead of a web
            // page; items 0 and 1 must send ACTION_VIEW with the listed store URLs.
            if (expected[i] == null) {
                assertEquals(Privacy.class.getName(), intent.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(expected[i], intent.getDataString());
            }
        }
    }

    @Test
    public void privacyShowsThePolicyAndItsUpArrowClosesIt() {
        Privacy privacy = Robolectric.buildActivity(Privacy.class).setup().get();
        assertEquals("Privacy", text(privacy, R.id.toolbar_title));
        // The WebView shadow keeps the data last passed to loadData, so the HTML can be checked
        // without rendering it.
        String html = shadowOf((android.webkit.WebView) privacy.findViewById(R.id.txtPrivacyInfo)).getLastLoadData().data;
        assertTrue(html.startsWith(" <html>") && html.contains("Privacy Policy"));
        // android.R.id.home is the id of the toolbar's up arrow.
        shadowOf(privacy).clickMenuItem(android.R.id.home);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void storagePermissionsAreRequestedOnlyWhenWriteIsNotGranted() {
        // Nothing is granted by default, so the first launch must ask for both storage permissions
        // with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(launchMain()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Once write is granted, a second launch must request nothing, so
        // getLastRequestedPermission stays null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(launchMain()).getLastRequestedPermission());
    }

    private AudioListActivity openAudioList() {
        return Robolectric.buildActivity(AudioListActivity.class, tapThirdTile(launchMain())).setup().get();
    }

    private static RecyclerView.ViewHolder row(AudioListActivity list, int position) {
        return ((RecyclerView) list.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void audioListShowsTheEntrysTitleAndClips() {
        AudioListActivity list = openAudioList();
        assertEquals("Suresh Gopi", text(list, R.id.toolbar_title));
        RecyclerView clips = list.findViewById(R.id.recycler_view);
        assertEquals(2, clips.getAdapter().getItemCount());
        assertEquals("Clip 1", ((TextView) row(list, 0).itemView.findViewById(R.id.clip_name)).getText());
        assertEquals("Clip 2", ((TextView) row(list, 1).itemView.findViewById(R.id.clip_name)).getText());
    }

    @Test
    public void tapPlaysTheTappedClip() throws Exception {
        AudioListActivity list = openAudioList();
        MediaPlayer[] player = new MediaPlayer[1];
        // The listener catches the player that play creates, since the activity keeps that player
        // in a private field.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        // Every asset lies in the one resource file: its offset there tells the clips apart.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
        // The shadow player prepares only sources it has media info for. Registering the data
        // source of "Clip 2.wav", 500 ms long with no preparation delay, lets prepare and start
        // succeed for that clip.
        try (AssetFileDescriptor afd = list.getAssets().openFd("6/Clip 2.wav")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength()), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // Row 1 is the second clip, the one whose media info was added above.
        row(list, 1).itemView.performClick();
        assertTrue(player[0].isPlaying());
    }

    @Test
    public void shareHandsTheClipOnThroughTheFileProvider() throws Exception {
        AudioListActivity list = openAudioList();
        row(list, 0).itemView.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // This must match the authority that share passes to getUriForFile.
        assertEquals("com.norlera.malayalam.funnyaudioclips.provider", uri.getAuthority());
        // Reading the URI back through the content resolver and comparing it byte for byte with
        // the asset shows that the copy made in share is complete.
        try (InputStream shared = list.getContentResolver().openInputStream(uri);
             InputStream asset = list.getAssets().open("6/Clip 1.wav")) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }
}
