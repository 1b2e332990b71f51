/*
 * Plays one asset mp3 chosen by the folder number and song name from the launching Intent. The
 * screen has a play/pause button, a progress bar refreshed every 100 ms, a volume bar tied to the
 * music stream, and a button that sets the song as the default ringtone. onCreate reads the extras
 * and calls play, which builds mPlayer, starts it and starts the progress task and the volume
 * control. onCompletion and onDestroy both stop the task and release the player. The ringtone
 * button runs createFileforRingtone and then setRingtone, both on the folder from getSdCardPath.
 */
package com.taldeno.christmasMusic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.doubleclick.DfpInterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Player extends Activity implements AdListener {
	
	private ImageButton btnPlay;
	private SeekBar songProgressBar,volume;
	private TextView songTitleLabel,songTotalDurationLabel,songCurrentDurationLabel;
	private Context context;
	private Button btnRingtone;
	private AssetFileDescriptor afd;
	/**
	 * Converts playback times to "m:ss" text and to the 0–100 value the progress bar uses.
	 */
	Utilities utils;
	/**
	 * Folder number from the "Count" extra: 1 and 2 pick their folders, and any other value picks
	 * tab3music.
	 */
	int tab;
	private MediaPlayer mPlayer;
	String songName;
	/**
	 * Created with the activity on the main thread, so mUpdateTimeTask runs there and may touch
	 * the views.
	 */
	Handler seekHandler = new Handler();
	/**
	 * Set to true when the track finishes in onCompletion.
	 */
	private boolean PlayAgain = false;
	private boolean extra = false;
	private DfpInterstitialAd interstitial;
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		
		AdRequest adRequest = new AdRequest();
		interstitial = new DfpInterstitialAd(Player.this, AD_UNIT_ID);
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);
		AdView admob = new AdView(this, AdSize.BANNER, AD_UNIT_ID);
		admob.loadAd(new AdRequest());
		
		context = this;
		Typeface Font = Typeface.createFromAsset(context.getAssets(),"fonts/Ananda_Neptouch.ttf");
		utils = new Utilities();
		songProgressBar = (SeekBar) findViewById(R.id.seekBarPlayer);
		volume = (SeekBar) findViewById(R.id.seekBarVolume);
		songTitleLabel = (TextView) findViewById(R.id.Songid);
		songCurrentDurationLabel = (TextView) findViewById(R.id.startduration);
		songTotalDurationLabel = (TextView) findViewById(R.id.endduration);
		btnRingtone = (Button) findViewById(R.id.ringtone);
		btnPlay = (ImageButton) findViewById(R.id.playbutton);
		Bundle extras = getIntent().getExtras();
		// If "Songname" is missing this is null and the title is left unset, but the path still
		// becomes "tab1music/null.mp3", which fails to open inside play.
		songName = extras.getString("Songname");
		tab = extras.getInt("Count");
		
		if (songName != null) {
			
			songTitleLabel.setTypeface(Font);
			songTitleLabel.setText(songName);
		}
		
		// play catches its own exceptions, so the pause icon is set even when the asset cannot be
		// opened.
		try {
			// The asset path is the tab's folder, then the name, then ".mp3". For example, tab 2
			// and "Song" give "tab2music/Song.mp3". Any tab other than 1 or 2 selects tab3music.
			if (tab == 1) {
				play(context, "tab1music/" + songName + ".mp3");
				btnPlay.setImageResource(R.drawable.pause);
			} else if (tab == 2) {
				play(context, "tab2music/" + songName + ".mp3");
				btnPlay.setImageResource(R.drawable.pause);
			} else {
				play(context, "tab3music/" + songName + ".mp3");
				btnPlay.setImageResource(R.drawable.pause);
			}
			
		} catch (Exception e) {
			e.getMessage();
		}
		
		
		btnRingtone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			    
				// The copy must come first, because setRingtone registers the copied file's path
				// in MediaStore.
				if (createFileforRingtone()) {
					setRingtone(getSdCardPath());
					Toast.makeText(context, songName + " has been set as Ringtone ", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, songName + " could not be set as Ringtone ", Toast.LENGTH_LONG).show();
				}
			 }
		});
		
		btnPlay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				try {
					// After onCompletion releases mPlayer the button is disabled, so this handler
					// does not run against a released player.
					if (mPlayer.isPlaying()) {
						if (mPlayer != null){
							mPlayer.pause();
							btnPlay.setImageResource(R.drawable.play);
						}
						
					} else {
						
						if (mPlayer != null){
							mPlayer.start();
							btnPlay.setImageResource(R.drawable.pause);
						}
						
					}
				} catch (Exception e) {
					e.getMessage();
				}
				
			}
	    });
	}	
	
	private void play(Context ctx, String song) {
		
		try {
			AssetFileDescriptor afd = ctx.getAssets().openFd(song);
			mPlayer = new MediaPlayer();
			// The asset descriptor covers the packed file, so the offset and length select just
			// this song; the descriptor may be closed once setDataSource returns.
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			// prepare blocks until the player is ready, so start can follow at once.
			mPlayer.prepare();
			mPlayer.start();
			
			songProgressBar.setProgress(0);
			// A maximum of 100 matches the 0–100 scale of getProgressPercentage.
			songProgressBar.setMax(100);
			updateProgressBar();
			initControls();
			
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mplayer) {
					
					mPlayer.stop();
					mPlayer.release();
					seekHandler.removeCallbacks(mUpdateTimeTask);
					songProgressBar.setProgress(0);
					PlayAgain = true;
					btnPlay.setImageResource(R.drawable.play);
					// Disabling the button is what keeps the play/pause handler away from the
					// released player.
					btnPlay.setEnabled(false);
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	private void updateProgressBar() {
		// The first refresh comes after 100 ms. The task then reposts itself every 100 ms until
		// onCompletion or onDestroy removes it.
		seekHandler.postDelayed(mUpdateTimeTask, 100);
	}
	
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			// Example: a duration of 230000 ms and a position of 115000 ms show "3:50" and "1:55",
			// and the bar is set to 50.
			long totalDuration = mPlayer.getDuration();
			long currentDuration = mPlayer.getCurrentPosition();
			
			//Displaying total time done
			songTotalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
			//Displaying current duration
			songCurrentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));
				
			// The percentage uses whole seconds: 115900 ms of 230500 ms becomes 115 of 230, which
			// gives 50.
			int progress = utils.getProgressPercentage(currentDuration, totalDuration);
				
			songProgressBar.setProgress(progress);
						
			seekHandler.postDelayed(this, 100);
		}
	};
	
	private void initControls() {
        try {
            
            final AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

            // The bar's range equals the stream's index range, so each step of the bar is one
            // volume index.
            volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volume.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                public void onStopTrackingTouch(SeekBar arg0) {
                }

                public void onStartTrackingTouch(SeekBar arg0) {
                }

                public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                	
                    // With flags 0 the volume changes without the system volume panel appearing.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	private void setRingtone(String root) {

		// This is the same file that createFileforRingtone wrote, built from the same folder and
		// name.
		File k = new File(root, songName + ".mp3");

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, songName);
		// The size is read from the copied file, so it is 0 if the copy is absent.
		values.put(MediaStore.MediaColumns.SIZE, k.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, "Jordan");
		values.put(MediaStore.Audio.Media.DURATION, 230);
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// Insert it into the database
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
		// The row that insert returns is the Uri set as the default ringtone.
		Uri newUri = context.getContentResolver().insert(uri, values);
		RingtoneManager.setActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_RINGTONE, newUri);
	}
	
	/**
	 * Copies the tab's asset to getSdCardPath()/<name>.mp3 in 1024-byte chunks. mkdir creates only
	 * the last folder of the path. Returns false when the asset can't be opened or the copy fails.
	 */
	private boolean createFileforRingtone() {
			
		InputStream asset = null;
		File folder = new File(getSdCardPath());
			
		if (!folder.exists()) {
				folder.mkdir();
		}
			
		// The destination name is the song name with ".mp3", which is the same name setRingtone
		// looks up.
		File dest = new File(getSdCardPath() + File.separator, songName +".mp3");
			
		try {
			if (tab == 1) {
				asset = context.getAssets().open("tab1music/"+songName+".mp3");
			} else if (tab == 2) {
				asset = context.getAssets().open("tab2music/"+songName+".mp3");
			} else {
				asset = context.getAssets().open("tab3music/"+songName+".mp3");
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
			
			
		// Closing the BufferedInputStream also closes the asset stream, and try-with-resources
		// closes both streams even when the copy throws.
		try (BufferedInputStream bis = new BufferedInputStream(asset);
				FileOutputStream fos = new FileOutputStream(dest)) {
			byte[] data = new byte[1024];
			int size;

			size = bis.read(data);
			// read returns -1 at end of stream, which ends the loop. The loop writes only the
			// bytes each read actually filled.
			while (size > 0) {
				fos.write(data, 0, size);
				size = bis.read(data);
			}
		} catch (Exception e) {
			e.getMessage();
			return false;
		}

		return true;
	}
	
	private String getSdCardPath() {
	    	
			// The one folder shared by createFileforRingtone and setRingtone: ".christmasMusic"
			// under the external storage root.
			return Environment.getExternalStorageDirectory().getPath()+"/.christmasMusic";
	}

	@Override
	public void onBackPressed() {
	       super.onBackPressed();
	       finish();
	}

	@Override
	protected void onDestroy() {
		// Leaving the screen stops the track and its progress updates.
		seekHandler.removeCallbacks(mUpdateTimeTask);
		// mPlayer stays null when the asset fails to open in play, because it is only created
		// after openFd succeeds.
		if (mPlayer != null) {
			mPlayer.release();
		}
		super.onDestroy();
	}
	
	
	
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	/**
	 * The interstitial loaded in onCreate reports here, but nothing shows it on this screen.
	 */
	@Override
	public void onReceiveAd(Ad arg0) {
		
	}

}
