/*
 * Binds a list of UserEvents expense entries to list rows with the view-holder pattern. Each row
 * shows five values, the expense type, account, date, amount and time, each in its own TextView.
 * The views are looked up once when a row is first inflated and reused from the tag when the row
 * is recycled.
 */
package com.fennelin.tripExpens.CustomLists;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennelin.smartgider.R;

import java.util.ArrayList;

public class UserCustomAdapterEvents extends ArrayAdapter<UserEvents> 
	 {
	     /**
	      * This is the same list given to super, so the count and the index used in getView refer
	      * to the same items.
	      */
	     ArrayList<UserEvents> data = new ArrayList<UserEvents>();
	     int layoutResourceId;
	     Context context;

	     public UserCustomAdapterEvents(Context context, int textViewResourceId,
	             ArrayList<UserEvents> data) {
	         super(context, textViewResourceId, data);
	         this.layoutResourceId = textViewResourceId;
	         this.context = context;
	         this.data = data;
	     }

	     @Override
	     public View getView(int position, View convertView, ViewGroup parent) {
	         UserHolder holder = null;

	         if (convertView == null) {
	             // The context must be an Activity, or this cast fails.
	             LayoutInflater inflater = ((Activity) context).getLayoutInflater();
	             convertView = inflater.inflate(this.layoutResourceId, parent, false);

	             holder = new UserHolder();
	             
	             // These ids belong to the expense row layout passed in as textViewResourceId, so
	             // that layout must contain all five views.
	             holder.textName = (TextView) convertView.findViewById(R.id.textView11);
	             holder.textAddress = (TextView) convertView.findViewById(R.id.textView22);
	             holder.textLocation = (TextView) convertView.findViewById(R.id.textView3);	
	             holder.textExAmount=(TextView) convertView.findViewById(R.id.TvExpenseAmount);
	             holder.textExTime=(TextView) convertView.findViewById(R.id.TvExpenseTime);
	             

	             convertView.setTag(holder);
	         } else {
	             holder = (UserHolder) convertView.getTag();
	         }

	         // The values are written as they are, with no label prefixes, unlike the other
	         // adapters.
	         UserEvents user = data.get(position);
	         holder.textName.setText(user.getExpenseType());
	         holder.textAddress.setText(user.getExpenseAccount());
	         holder.textLocation.setText(user.getExpense_Date());
	         holder.textExAmount.setText(user.getExpenseAmount());
	         holder.textExTime.setText(user.getExpense_Time());

	         return convertView;

	     }

	     /**
	      * The class is static, so holders keep no reference to the adapter.
	      */
	     static class UserHolder {
	         TextView textName;
	         TextView textAddress;
	         TextView textLocation;
	         TextView textExAmount;
	         TextView textExTime;
				        
	     }
		
		
		
	 }
