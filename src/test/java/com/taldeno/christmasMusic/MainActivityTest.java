/*
 * Checks what MainActivity shows and does: the header and song rows, tab switching, what a row tap
 * starts, the options menu and back. Every test gets a freshly set-up activity, with its ListView
 * kept in a field. Tab clicks go through click(), which idles the main looper so work posted by
 * the click has run before rows() reads the list. Drawables are compared by the resource id their
 * shadow says they were created from, and fonts by the asset path recorded on the typeface's
 * shadow.
 */
package com.taldeno.christmasMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLegacyTypeface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start, resume and visible, so the list is
		// attached and has built its row views before any test reads them.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.listview);
	}

	@Test
	public void songListAtStartShowsTab1Music() {
		TextView header = (TextView) activity.findViewById(R.id.header);
		assertEquals("Christmas Music", header.getText().toString());
		assertFont(header);

		assertEquals(Arrays.asList("Carol", "Jingle Bells"), rows());
		// Child 1 is the second row of the tab1 list, "Jingle Bells".
		View row = list.getChildAt(1);
		assertFont((TextView) row.findViewById(R.id.listtext1));
		assertEquals(R.drawable.christmas_bells, resIdOf((ImageView) row.findViewById(R.id.listimage)));
		assertEquals(R.drawable.play, resIdOf((ImageView) row.findViewById(R.id.imageView1)));
	}

	@Test
	public void tabsRefillTheListAndShowTheTappedTabAsHovered() {
		// Tab2 holds two songs and tab3 one, so each tap must replace the rows rather than add to
		// them.
		click(R.id.bottomtab2);
		assertEquals(Arrays.asList("Holly", "Snowfall"), rows());
		// Arguments are the expected backgrounds of tab1, tab2 and tab3 in that order; only the
		// tapped tab has its hover drawable.
		assertTabs(R.drawable.tab1, R.drawable.tab2hover, R.drawable.tab3);

		click(R.id.bottomtab3);
		assertEquals(Arrays.asList("Winter"), rows());
		assertTabs(R.drawable.tab1, R.drawable.tab2, R.drawable.tab3hover);

		click(R.id.bottomtab1);
		assertEquals(Arrays.asList("Carol", "Jingle Bells"), rows());
		assertTabs(R.drawable.tab1hover, R.drawable.tab2, R.drawable.tab3);
	}

	@Test
	public void tappingARowOpensPlayerWithTabAndSongName() {
		click(R.id.bottomtab2);
		// Position 1 in the tab2 list is "Snowfall", the song the started intent must carry.
		shadowOf(list).performItemClick(1);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Player.class.getName(), started.getComponent().getClassName());
		// Count carries the tab number, 2 here, which Player uses to pick the track's folder.
		assertEquals(2, started.getIntExtra("Count", 0));
		assertEquals("Snowfall", started.getStringExtra("Songname"));
	}

	@Test
	public void optionsMenuHoldsSettings() {
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		// The menu must hold exactly the settings item and nothing else.
		assertEquals(1, menu.size());
		assertEquals(activity.getString(R.string.menu_settings), menu.findItem(R.id.menu_settings).getTitle().toString());
	}

	@Test
	public void backFinishesTheScreen() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	private void click(int tabId) {
		activity.findViewById(tabId).performClick();
		// Without this idle, posted updates from the click would not have run and the list could
		// still show the old tab.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private List<String> rows() {
		List<String> names = new ArrayList<String>();
		// getChildCount counts only the row views the ListView has built, so this reads just the
		// rows that fit on screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.listtext1)).getText().toString());
		}
		return names;
	}

	private void assertTabs(int tab1, int tab2, int tab3) {
		// getCreatedFromResId gives the drawable resource the background was loaded from, which
		// lets a plain R.drawable id stand for the expected image.
		assertEquals(tab1, shadowOf(activity.findViewById(R.id.bottomtab1).getBackground()).getCreatedFromResId());
		assertEquals(tab2, shadowOf(activity.findViewById(R.id.bottomtab2).getBackground()).getCreatedFromResId());
		assertEquals(tab3, shadowOf(activity.findViewById(R.id.bottomtab3).getBackground()).getCreatedFromResId());
	}

	private static int resIdOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static void assertFont(TextView view) {
		// The legacy typeface shadow keeps the family name the typeface was created from, here the
		// asset path of the font.
		ShadowLegacyTypeface font = (ShadowLegacyTypeface) shadowOf(view.getTypeface());
		assertEquals("fonts/Ananda_Neptouch.ttf", font.getFontDescription().getFamilyName());
	}
}
