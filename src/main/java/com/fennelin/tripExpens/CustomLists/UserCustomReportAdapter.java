/*
 * Shows a list of User entries as rows with name, date, budget, total expense and a transport
 * icon, and narrows that list by name. The list passed in is both shown and mutated, while a
 * private copy taken at construction is the source for every filter call. Rows are inflated from
 * the given layout through the hosting Activity and reused through a holder kept in each view's
 * tag.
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
import java.util.List;
import java.util.Locale;

public class UserCustomReportAdapter extends ArrayAdapter<User> {

    /**
     * This is the same list object handed to the superclass, so clearing and refilling it in
     * filter changes what the adapter shows and also changes the caller's list.
     */
    private List<User> filteredList = null;
    int layoutResourceId;
    Context context;

    /**
     * A snapshot filled once in the constructor; entries the caller adds to its list afterwards
     * are not copied here, so the next filter call drops them.
     */
    ArrayList<User> data = new ArrayList<User>();

    public UserCustomReportAdapter(Context context, int layoutResourceId,
                                   List<User> filteredList) {
        super(context, layoutResourceId, filteredList);
        this.filteredList = filteredList;
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        data.addAll(filteredList);
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        UserHolder holder = null;

        if (row == null) {
            // The cast needs the context to be an Activity; any other Context throws
            // ClassCastException on the first row.
            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            // The parent is passed only for layout parameters; the list view attaches the row
            // itself.
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new UserHolder();
            holder.textName = (TextView) row.findViewById(R.id.textView1);
            holder.textAddress = (TextView) row.findViewById(R.id.textView2);
            holder.textLocation = (TextView) row.findViewById(R.id.textView3);
            holder.imageView1 = (ImageView) row.findViewById(R.id.imageViewicon);
            holder.textTotalexpense = (TextView) row.findViewById(R.id.textView4);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            row.setTag(holder);

        } else {
            holder = (UserHolder) row.getTag();
        }
        User user = filteredList.get(position);
        holder.textName.setText(user.getName());
        holder.textAddress.setText("Date :" + user.getAddress());
        holder.textLocation.setText( "Budget : " + user.getLocation());
        holder.textTotalexpense.setText("Total Expense :" + user.getEventTotalExpense());

        // Only these four exact, case-sensitive values set an icon. Any other value clears it, and
        // a null value throws here.
        String typess = user.getEventsTypes();
        if(typess.equals("Aeroplan"))
        {

            holder.imageView1.setImageResource(R.drawable.aeroplain_icon);
        }
        else  if(typess.equals("Car"))
        {
            holder.imageView1.setImageResource(R.drawable.car_icon);
        }
        else  if(typess.equals("Bus"))
        {
            holder.imageView1.setImageResource(R.drawable.transport_icon);
        }
        else  if(typess.equals("Train"))
        {
            holder.imageView1.setImageResource(R.drawable.train_icon);
        }
        else
        {
            // Clearing is needed because a reused row may still show the previous entry's icon.
            holder.imageView1.setImageDrawable(null);
        }




        return row;

    }

    static class UserHolder {
        TextView textName;
        TextView textAddress;
        TextView textLocation;
        TextView textTotalexpense;
        ImageView imageView1;
    }

    // Keeps only the entries whose name contains the given text
    public void filter(String charText) {
        // Both sides are lowercased with the default locale, so "rom" matches "Rome Trip"; empty
        // text restores every entry from the snapshot, and null text throws.
        charText = charText.toLowerCase(Locale.getDefault());
        filteredList.clear();
        if (charText.length() == 0) {
            filteredList.addAll(data);
        } else {
            for (User wp : data) {
                if (wp.name.toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    filteredList.add(wp);
                }
            }
        }
        // Without this notification the list view keeps drawing the old rows and counts.
        notifyDataSetChanged();
    }
}
