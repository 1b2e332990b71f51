/*
 * Drives Player through Robolectric: start() registers a duration for the track, then opens Player
 * with the Count and Songname extras, and the tests advance the main looper's clock and read the
 * time labels, seek bars and play button. The @Before step makes every data source key depend only
 * on the asset offset, and keeps the shadow of the newest MediaPlayer in playing. The ringtone
 * tests put MediaStoreHost in place of the media store, then check the copied file, the insert
 * row, the system ringtone setting and the toast. start() must register the duration before the
 * activity is built, so it is in place when Player opens the track.
 */
package com.taldeno.christmasMusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric's MediaPlayer decodes nothing, so the tests play the host's part: each track that
 * is to play gets a duration, keyed by where it lies in the packaged assets, and the main
 * looper's clock is advanced by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<Player> screen;
	private Player player;
	private ShadowMediaPlayer playing;

	@Before
	public void keyTracksByPlace() {
		// Player and start() open the asset through different descriptors; keying by offset alone
		// makes both produce the same "asset at <offset>" string, so the registered duration is
		// found.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
		// When a test calls start() twice, playing ends up pointing at the second player's shadow.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> playing = shadow);
	}

	@Test
	public void playsTheTabsTrackAndShowsProgressEvery100ms() throws IOException {
		start(2, "Snowfall", 180000);
		TextView name = (TextView) player.findViewById(R.id.Songid);
		assertEquals("Snowfall", name.getText().toString());
		assertEquals("fonts/Ananda_Neptouch.ttf",
				((ShadowLegacyTypeface) shadowOf(name.getTypeface())).getFontDescription().getFamilyName());
		assertEquals(R.drawable.pause, shadowOf(button().getDrawable()).getCreatedFromResId());

		// Progress is refreshed every 100 ms; at 45.5 s the label shows whole seconds, "0:45", and
		// the bar is 45 of 180 seconds, 25 percent.
		idle(45500);
		assertEquals("0:45", text(R.id.startduration));
		assertEquals("3:00", text(R.id.endduration));
		assertEquals(25, bar(R.id.seekBarPlayer).getProgress());
		idle(1000);
		assertEquals("0:46", text(R.id.startduration));

		// Any Count other than 1 or 2 plays from tab3music.
		start(7, "Winter", 60000);
		// One 100 ms step is enough for the first refresh, which writes the 60000 ms duration as
		// "1:00".
		idle(100);
		assertEquals("1:00", text(R.id.endduration));
	}

	@Test
	public void endOfTrackResetsTheBarAndDisablesPlay() throws IOException {
		start(1, "Carol", 180000);
		// At 90.5 s of 180 s the bar reads 90/180, 50 percent.
		idle(90500);
		assertEquals(50, bar(R.id.seekBarPlayer).getProgress());

		// Another 90 s passes the 180 s end, so completion has reset the bar to 0, shown the play
		// icon and disabled the button.
		idle(90000);
		assertEquals(0, bar(R.id.seekBarPlayer).getProgress());
		assertEquals(R.drawable.play, shadowOf(button().getDrawable()).getCreatedFromResId());
		assertFalse(button().isEnabled());
	}

	@Test
	public void playButtonPausesAndResumes() throws IOException {
		start(1, "Jingle Bells", 180000);
		idle(5000);
		button().performClick();
		assertEquals(R.drawable.play, shadowOf(button().getDrawable()).getCreatedFromResId());
		// Ten paused seconds must not move the label off "0:05".
		idle(10000);
		assertEquals("0:05", text(R.id.startduration));

		button().performClick();
		assertEquals(R.drawable.pause, shadowOf(button().getDrawable()).getCreatedFromResId());
		// Resuming at 5 s plus 3.5 s gives 8.5 s, shown in whole seconds as "0:08".
		idle(3500);
		assertEquals("0:08", text(R.id.startduration));
	}

	@Test
	public void volumeBarFollowsAndSetsTheMusicStream() throws IOException {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The volume is set before Player is built, so the bar must pick up 4 when the screen is
		// created.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
		start(2, "Holly", 180000);

		SeekBar volume = bar(R.id.seekBarVolume);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
		assertEquals(4, volume.getProgress());
		volume.setProgress(9);
		assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void ringtoneCopiesTheTrackAndMakesItTheDefaultRingtone() throws IOException {
		// Registers MediaStoreHost under the media store authority, so the insert Player makes
		// reaches it.
		Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
		start(1, "Jingle Bells", 180000);
		player.findViewById(R.id.ringtone).performClick();

		// The copy is expected under external storage in the ".christmasMusic" folder, named after
		// the song.
		File copy = new File(Environment.getExternalStorageDirectory(), ".christmasMusic/Jingle Bells.mp3");
		try (InputStream track = context.getAssets().open("tab1music/Jingle Bells.mp3")) {
			assertArrayEquals(track.readAllBytes(), Files.readAllBytes(copy.toPath()));
		}

		ShadowContentResolver.InsertStatement insert = shadowOf(player.getContentResolver()).getInsertStatements().get(0);
		ContentValues row = insert.getContentValues();
		assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
		assertEquals("Jingle Bells", row.getAsString(MediaStore.MediaColumns.TITLE));
		assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));

		String ringtone = Settings.System.getString(player.getContentResolver(), Settings.System.RINGTONE);
		// 42 is the row id MediaStoreHost answers for every insert, appended to the insert's uri.
		assertEquals(ContentUris.withAppendedId(insert.getUri(), 42).toString(), ringtone);
		assertEquals("Jingle Bells has been set as Ringtone ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingThePlayerStopsPlaybackAndProgress() throws IOException {
		start(1, "Carol", 180000);
		// ASSERT makes any call on the player in a wrong state throw, so a progress task touching
		// the released player fails the test.
		playing.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		idle(5000);
		player.onBackPressed();
		screen.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, playing.getState());
		// A progress task still queued would now read the released player, which throws.
		idle(1000);
	}

	@Test
	public void ringtoneIsNotSetWhenTheCopyFails() throws IOException {
		// A regular temp file used as external storage means the copy folder cannot be made under
		// it, so the copy fails.
		File notAFolder = File.createTempFile("storage", null);
		notAFolder.deleteOnExit();
		ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath());
		Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
		start(1, "Carol", 180000);
		player.findViewById(R.id.ringtone).performClick();

		// No insert and no ringtone setting means Player stopped right after the failed copy.
		assertTrue(shadowOf(player.getContentResolver()).getInsertStatements().isEmpty());
		assertNull(Settings.System.getString(player.getContentResolver(), Settings.System.RINGTONE));
		assertEquals("Carol could not be set as Ringtone ", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The device's media store, the host's part: Robolectric's own one refuses the path column
	 * that a device with shared external storage takes. It keeps nothing and answers row 42.
	 */
	public static class MediaStoreHost extends ContentProvider {
		/**
		 * Returning true reports the provider as loaded; insert stores nothing, and query and
		 * getType answer null.
		 */
		public boolean onCreate() {
			return true;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, 42);
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Gives the track its duration, then opens Player the way MainActivity does. */
	private void start(int count, String name, int durationMs) throws IOException {
		// Math.min caps the folder number at 3: Count 1 gives tab1music, 2 gives tab2music, and 7
		// gives "tab3music/Winter.mp3".
		AssetFileDescriptor track = context.getAssets().openFd("tab" + Math.min(count, 3) + "music/" + name + ".mp3");
		// toDataSource applies the transform at once, so the key is the string "asset at <offset>"
		// for this track.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource(track.getFileDescriptor(), track.getStartOffset(), track.getLength()),
				new MediaInfo(durationMs, 0));
		// The key is already a string, so closing the descriptor here does not break the lookup.
		track.close();
		Intent intent = new Intent(context, Player.class);
		intent.putExtra("Count", count);
		intent.putExtra("Songname", name);
		// setup() runs create through resume, so Player has opened and started the track before
		// the test reads its views.
		screen = Robolectric.buildActivity(Player.class, intent).setup();
		player = screen.get();
	}

	private static void idle(long ms) {
		// idleFor moves the clock forward and runs every task due within that span, including the
		// delayed progress refreshes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private ImageButton button() {
		return (ImageButton) player.findViewById(R.id.playbutton);
	}

	private SeekBar bar(int id) {
		return (SeekBar) player.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}
}
