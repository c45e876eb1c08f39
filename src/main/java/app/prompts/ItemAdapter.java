/*
 * Fills list rows from a ListItem array: each row's text1 TextView shows the item's label, with
 * its icon on the left, and convertView is reused when the list passes one.
 */
package app.prompts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ItemAdapter extends ArrayAdapter {

    int layoutResId;
    Context context;
    ListItem items[] = null;

    public ItemAdapter(Context context, int layoutResourceId, ListItem[] items) {
        super(context, layoutResourceId, items);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        if (itemView == null) {
            // The context given to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Passing false inflates with the parent's layout params without attaching, which the
            // list does itself.
            itemView = inflater.inflate(layoutResId, parent, false);
        }

        ListItem item = items[position];
        // The row layout must contain a TextView with id text1, or caption is null and setText
        // throws.
        TextView caption = itemView.findViewById(android.R.id.text1);
        caption.setText(item.labelRes);
        caption.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);

        return itemView;
    }
}
