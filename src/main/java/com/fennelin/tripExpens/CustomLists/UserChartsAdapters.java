/*
 * Binds a list of UserCharts to list rows with the view-holder pattern. The first time a row is
 * inflated, its child views are looked up and cached in the row's tag, and recycled rows reuse
 * them. Each bind writes the event's text fields and picks an icon from the travel type.
 */
package com.fennelin.tripExpens.CustomLists;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.smartgider.R;

import java.util.ArrayList;

public class UserChartsAdapters extends ArrayAdapter<UserCharts> 
	 {
	     /**
	      * This is the same list given to super, so ArrayAdapter's count and the index used in
	      * getView refer to the same items.
	      */
	     ArrayList<UserCharts> data = new ArrayList<UserCharts>();
	     int layoutResourceId;
	     Context context;

	     public UserChartsAdapters(Context context, int textViewResourceId,
	             ArrayList<UserCharts> data) {
	         super(context, textViewResourceId, data);
	         this.layoutResourceId = textViewResourceId;
	         this.context = context;
	         this.data = data;

	         
	         
	     }

	     @Override
	     public View getView(int position, View convertView, ViewGroup parent) {
	         UserHolder holder = null;

	         if (convertView == null) {
	             // Getting the inflater this way requires the context to be an Activity; any other
	             // Context fails at this cast.
	             LayoutInflater inflater = ((Activity) context).getLayoutInflater();
	             convertView = inflater.inflate(this.layoutResourceId, parent, false);

	             holder = new UserHolder();
	             
	             holder.textEvent = (TextView) convertView.findViewById(R.id.textView1);
	             holder.textBudget = (TextView) convertView.findViewById(R.id.textView2);
	             holder.textDate = (TextView) convertView.findViewById(R.id.textView3);	             
	             holder.textTotalExpense = (TextView) convertView.findViewById(R.id.textView4);
	         	holder.ImageIcons=(ImageView) convertView.findViewById(R.id.imageViewicons);

	             // Storing the holder in the tag lets a recycled row skip the findViewById
	             // lookups.
	             convertView.setTag(holder);
	         } else {
	             holder = (UserHolder) convertView.getTag();
	         }

	         UserCharts user = data.get(position);
	         
	         holder.textEvent.setText(user.getEventName());
	         // Only the budget and date get label prefixes; the total expense is shown as its bare
	         // value.
	         holder.textBudget.setText("Budget : "+user.getEventBudget());
	         holder.textDate.setText("Date :"+user.getEventDate());
	         holder.textTotalExpense.setText(""+user.getEventTotalExpense());
	   //-------------------------  Setting Icon  -----------------//
	        String EventType = data.get(position).getEventTravelType();
			
			// Matching is exact and case-sensitive, so "car" or "Aeroplane" clears the icon; "Bus"
			// uses the transport icon.
			if (EventType.equals("Aeroplan")) {
				holder.ImageIcons.setImageResource(R.drawable.aeroplain_icon);
			
			} else if (EventType.equals("Car")) {
				holder.ImageIcons.setImageResource(R.drawable.car_icon);
			} else if (EventType.equals("Bus")) {
				holder.ImageIcons.setImageResource(R.drawable.transport_icon);
			} else if (EventType.equals("Train")) {
				holder.ImageIcons.setImageResource(R.drawable.train_icon);
			} else {
				holder.ImageIcons.setImageDrawable(null);
			}
	         return convertView;

	     }

	     /**
	      * The class is static, so holders keep no reference to the adapter.
	      */
	     static class UserHolder {
	         TextView textEvent;
	         TextView textBudget;
	         TextView textDate;
	         TextView textTotalExpense;
	         ImageView ImageIcons;
	     }
	 }
