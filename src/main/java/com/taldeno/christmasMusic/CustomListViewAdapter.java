/*
 * Shows each song file name as a list row with a custom font, a bell icon and a play icon. getView
 * reuses recycled rows through a tagged ViewHolder, so the child views are looked up only when a
 * row is first inflated.
 */
package com.taldeno.christmasMusic;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomListViewAdapter extends ArrayAdapter<String> {

    Context context;
    ArrayList<String> liveUpdates;
	/**
	 * Holds a row's child views once they are found, so a recycled row skips findViewById; only
	 * txtDesc and the two images are filled in.
	 */
	private class ViewHolder {
        TextView txtTitle, txtDesc;
        ImageView imageView, playPauseImg;
    }

    public CustomListViewAdapter(Context context, int resourceId, ArrayList<String> liveUpdatesArr) {
        super(context, resourceId, liveUpdatesArr);
        this.context = context;
        this.liveUpdates = liveUpdatesArr;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        
       ViewHolder holder = null;
       LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       if (convertView == null) {
          // The row inflates its own layout, so the resourceId given to the constructor is not
          // used here.
          convertView = mInflater.inflate(R.layout.customlistview, null);
          holder = new ViewHolder();
          holder.txtDesc = (TextView) convertView.findViewById(R.id.listtext1);
          holder.imageView = (ImageView) convertView.findViewById(R.id.listimage);
          holder.playPauseImg = (ImageView) convertView.findViewById(R.id.imageView1);
          convertView.setTag(holder);
       } else {
          holder = (ViewHolder) convertView.getTag();
       }

       // The typeface is loaded from assets on each call, for new and recycled rows alike.
       Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Ananda_Neptouch.ttf");
       // Every name is assumed to end in a four-character extension such as ".mp3": "Silent
       // Night.mp3" shows as "Silent Night", while a name shorter than four characters would
       // throw.
       String item = liveUpdates.get(position);
       // strip the ".mp3" extension
       String substr= item.substring(0, item.length() - 4);
       holder.txtDesc.setTypeface(typeface);
       holder.txtDesc.setText(substr);
       holder.playPauseImg.setImageResource(R.drawable.play);
       holder.imageView.setImageResource(R.drawable.christmas_bells);
       
       return convertView;
    }

}
