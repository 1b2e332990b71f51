/*
 * Lists the .mp3 assets of one of three asset folders, switched by three bottom tabs, and opens
 * Player for the song that is tapped. Each tab click clears the shared arr list, refills it
 * through listFiles, wraps it in a new adapter and records the folder number in tab. The item
 * listener sends that number and the name without its extension to Player. An interstitial ad is
 * requested in onCreate and again on back press, and onReceiveAd shows it once it has loaded.
 */
package com.taldeno.christmasMusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.ads.doubleclick.DfpInterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends Activity implements AdListener{

	private ListView listView;
	private Button tab1, tab2,tab3,tabplay, Ringtone;
	/**
	 * The one list that listFiles appends to and every adapter wraps, so it must be cleared before
	 * each refill or one tab's songs would pile onto another's.
	 */
	private ArrayList<String> arr = new ArrayList<String>();
	private CustomListViewAdapter adapter;
	private static SoundPool soundPool;
	private static int soundID;
	private static AssetManager am;
	private static AudioManager audioManager;
	private Context mContext;
	private TextView text;
	/**
	 * Starts at 1 to match the tab1music listing and the highlighted first tab; Player reads it
	 * from the "Count" extra to rebuild the same folder path.
	 */
	public static int _playingIndex = -1;
	private int tab = 1;
	private CustomListViewAdapter customListViewAdapter;
	private DfpInterstitialAd interstitial;
	private InterstitialAd interstitialAd;
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		mContext = this;
		
		AdRequest adRequest = new AdRequest();
		interstitial = new DfpInterstitialAd(MainActivity.this, AD_UNIT_ID);
		interstitial.loadAd(adRequest);
		// This listener routes the interstitial's load result to onReceiveAd, which is where the
		// ad is shown.
		interstitial.setAdListener(this);
		Typeface Font = Typeface.createFromAsset(mContext.getAssets(),"fonts/Ananda_Neptouch.ttf");
		AdView admob = new AdView(this, AdSize.BANNER, AD_UNIT_ID);
		admob.loadAd(new AdRequest());
		
		tab1 = (Button) findViewById(R.id.bottomtab1);
		tab2 = (Button) findViewById(R.id.bottomtab2);
		tab3 = (Button) findViewById(R.id.bottomtab3);
		tab1.setBackgroundResource(R.drawable.tab1hover);
		listView = (ListView) findViewById(R.id.listview);
		text = (TextView) findViewById(R.id.header);
		text.setTypeface(Font);
		text.setText("Christmas Music");
		
		// SoundPool and AudioManager are kept in static fields that playAudio reads.
		soundPool = new SoundPool(0, AudioManager.STREAM_MUSIC, 0);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        
        // The first fill happens before the adapter at 201 wraps arr, so the list shows tab1music
        // songs from the start.
        listFiles("tab1music");
          
        tab1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				tab = 1;
				// Clearing first keeps only the newly selected folder's files.
				arr.clear();
				listFiles("tab1music");
				// A fresh adapter is built on the same arr object, so setAdapter redraws the list
				// from its new contents.
				customListViewAdapter = new CustomListViewAdapter(mContext, R.id.listview,arr);
	        	
				listView.setAdapter(customListViewAdapter);
				customListViewAdapter.notifyDataSetChanged();
	        	
				tab1.setBackgroundResource(R.drawable.tab1hover);
				tab2.setBackgroundResource(R.drawable.tab2);
				tab3.setBackgroundResource(R.drawable.tab3);
			}
		});
       
	 tab2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tab = 2;
				arr.clear();
				listFiles("tab2music");
				customListViewAdapter = new CustomListViewAdapter(mContext, R.id.listview,arr);
	        	
				listView.setAdapter(customListViewAdapter);
				customListViewAdapter.notifyDataSetChanged();
	        	
				tab2.setBackgroundResource(R.drawable.tab2hover);
				tab1.setBackgroundResource(R.drawable.tab1);
				tab3.setBackgroundResource(R.drawable.tab3);
			}
		});
	        
	 tab3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tab = 3;
				arr.clear();
				listFiles("tab3music");
				customListViewAdapter = new CustomListViewAdapter(mContext, R.id.listview,arr);
	        	
				listView.setAdapter(customListViewAdapter);
				customListViewAdapter.notifyDataSetChanged();
	        	
				tab3.setBackgroundResource(R.drawable.tab3hover);
				tab2.setBackgroundResource(R.drawable.tab2);
				tab1.setBackgroundResource(R.drawable.tab1);
			}
		});
	        
	customListViewAdapter = new CustomListViewAdapter(mContext, R.id.listview,arr);
 	listView.setAdapter(customListViewAdapter);
 		
 // code for song listener
 		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

 			@Override
 			public void onItemClick(AdapterView<?> parent, View view,int position, long arg3) {

 				String name = (String) parent.getItemAtPosition(position);
 				// The extension is stripped here and put back by Player: "Jingle.mp3" is sent as
 				// "Jingle", and Player opens "tab<N>music/Jingle.mp3".
 				String songname = name.substring(0, name.length() - 4);
 				
 				Intent i = new Intent(MainActivity.this, Player.class);
 				i.putExtra("Count", tab);
 				i.putExtra("Songname", songname);
 				startActivity(i);
 			}
 		});

		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	private void listFiles(String path) {
		try {
			// AssetManager.list gives bare names inside the folder, not paths, so arr holds
			// entries such as "Jingle.mp3" without "tab1music/".
			String[] list = mContext.getAssets().list(path);
			if (list != null) {
				for (String fileName : list) {
					// Only names ending in lowercase ".mp3" are kept, which is what lets the
					// four-character strip in the adapter and the item listener work.
					if (fileName.endsWith(".mp3")) {
						arr.add(fileName);
						System.out.println("name of the file" + fileName);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
		
	private void playAudio(int index, final Context context) {
		am = context.getAssets();
		try {
			final float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// SoundPool loads samples asynchronously, so playback starts in the load-complete
			// callback rather than here; soundID is assigned before that callback can run.
			soundID = soundPool.load(am.openFd(arr.get(index)), 1);

			soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {

				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

					soundPool.play(soundID, volume, volume, 1, 0, 1f);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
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

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("OK", "Received ad");
        // Only the interstitial is given this listener; the identity check keeps show() to that
        // object.
        if (ad == interstitial) {
            interstitial.show();
      	  
        }
	}
	
	@Override
	public void onBackPressed() {
	       // super.onBackPressed finishes this activity first, then a new interstitial is
	       // requested with this activity as its listener.
	       super.onBackPressed();
	       AdRequest adRequest = new AdRequest();
			interstitial = new DfpInterstitialAd(MainActivity.this, AD_UNIT_ID);
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(this);
	}
		
}
