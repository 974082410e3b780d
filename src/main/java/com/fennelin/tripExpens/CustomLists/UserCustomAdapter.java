/*
 * Binds User rows to list rows and supports search by name. It keeps two lists:
 * filteredList is the caller's list, given to super and shown, and data is a copy taken at
 * construction. filter clears the shown list and rebuilds it from that copy, then refreshes the
 * view. Each row's edit button starts DashBoard with that row's fields as Intent extras.
 */
package com.fennelin.tripExpens.CustomLists;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.smartgider.R;
import com.fennelin.tripExpens.DashBoard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserCustomAdapter extends ArrayAdapter<User> 
	 {
	/**
	 * The caller's list is changed in place by filter, so the caller sees the filtered contents
	 * too.
	 */
	private List<User> filteredList = null;
	     /**
	      * Only the items present at construction are copied here, so each filter rebuilds the
	      * shown list from this set.
	      */
	     ArrayList<User> data ;
	     int layoutResourceId;
	     Context context;

	     public UserCustomAdapter(Context context, int textViewResourceId,
	             List<User> filteredList) {
	         super(context, textViewResourceId, filteredList);
	         this.filteredList = filteredList;
	         this.layoutResourceId = textViewResourceId;
	         this.context = context;
	         
	         // Full copy of the items, used to restore the list when filtering
	         this.data = new ArrayList<User>();
	         this.data.addAll(filteredList);
	     }

	     /**
	      * The count and item overrides read the shown list, so they follow the current filter.
	      */
	     @Override
		public int getCount() {
			return filteredList.size();
		}

		@Override
		public User getItem(int position) {
			return filteredList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so the same User can get a different id after
			// filtering.
			return position;
		}

	     @Override
	     public View getView(final int position, View convertView, ViewGroup parent) {
	         UserHolder holder = null;

	         if (convertView == null) {
	             LayoutInflater inflater = ((Activity) context).getLayoutInflater();
	             convertView = inflater.inflate(this.layoutResourceId, parent, false);

	             holder = new UserHolder();
	             
	             holder.textName = (TextView) convertView.findViewById(R.id.textView1);
	             holder.textAddress = (TextView) convertView.findViewById(R.id.textView2);
	             holder.textLocation = (TextView) convertView.findViewById(R.id.textView3);	             
	             holder.btnEdit = (ImageView)convertView.findViewById(R.id.button1);
	             holder.imageView1=(ImageView) convertView.findViewById(R.id.imageViewicon);
	             holder.textTotalexpense=(TextView) convertView.findViewById(R.id.textView4);
	            
	             convertView.setTag(holder);
	         } else {
	             holder = (UserHolder) convertView.getTag();
	         }

	         // The labels follow the stored meaning: address is shown as the date and location as
	         // the budget.
	         User user = filteredList.get(position);
	         holder.textName.setText(user.getName());
	         holder.textAddress.setText("Date :"+user.getAddress());
	         holder.textLocation.setText("Budget : "+user.getLocation());
	         holder.textTotalexpense.setText("Total Expense :"+user.getEventTotalExpense());
	     
	       //-------------------------  Setting Icon  -----------------//
	         String typess = filteredList.get(position).getEventsTypes();
				
				if (typess.equals("Aeroplan")) {
					holder.imageView1.setImageResource(R.drawable.aeroplain_icon);
				
				} else if (typess.equals("Car")) {
					holder.imageView1.setImageResource(R.drawable.car_icon);
				} else if (typess.equals("Bus")) {
					holder.imageView1.setImageResource(R.drawable.transport_icon);
				} else if (typess.equals("Train")) {
					holder.imageView1.setImageResource(R.drawable.train_icon);
				} else {
					holder.imageView1.setImageDrawable(null);
				}
			
	         	
	         	
	         	
	         	//---------------Edit button work on list items ---------------//   
	             
	             holder.btnEdit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("Edit Button Clicked", "**********");
		                
		                // The row's values are read when the button is clicked, from the list
		                // being shown at that moment.
		                String add= filteredList.get(position).getAddress();
						String loc= filteredList.get(position).getLocation();
						String name= filteredList.get(position).getName();
						String idss= filteredList.get(position).getEventIds();
						String typess = filteredList.get(position).getEventsTypes();
						String desc = filteredList.get(position).getEvent_description();
						String currecny = filteredList.get(position).getEvent_currency();
						String enddate = filteredList.get(position).getEvent_end_date();
		                
		                Intent i1=new Intent(context,DashBoard.class);
		                i1.putExtra("Travel",name);
		                // The extra keys follow the same mapping as the display: "budget" carries
		                // location and "startDate" carries address.
		                i1.putExtra("budget", loc);
		                i1.putExtra("startDate", add);
		                i1.putExtra("idss", idss);
		                i1.putExtra("typess", typess);
		              
		                i1.putExtra("desc", desc);
		                i1.putExtra("currency",currecny);
		                i1.putExtra("enddate",enddate);
		                
		                context.startActivity(i1);
					}
				});
				
	         
	         	return convertView;

	     }

		

		/**
		 * Both the query and each name are lowercased in the default locale, and any substring of
		 * the name matches. For example, "par" keeps "Paris Trip", and an empty query restores
		 * every item from the copy.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			filteredList.clear();
			if (charText.length() == 0) {
				filteredList.addAll(data);
			} 
			else 
			{
				for (User wp : data) 
				{
					if (wp.name.toLowerCase(Locale.getDefault()).contains(charText)) 
					{
						filteredList.add(wp);
					}
				}
			}
			// Without this call the ListView would keep showing rows from the list as it was
			// before filtering.
			notifyDataSetChanged();
		
		}

	     static class UserHolder {
	         TextView textName;
	         TextView textAddress;
	         TextView textLocation;
	         ImageView imageView1;
	         ImageView btnEdit;
	         TextView textTotalexpense;
	        
	     }
		
		
		
	 }
