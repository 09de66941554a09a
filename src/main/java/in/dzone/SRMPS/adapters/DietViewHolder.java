/*
 * Caches the two labels of a diet row, found once at inflation so binding only sets text.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class DietViewHolder extends RecyclerView.ViewHolder {

    protected TextView lblTitle;
    protected TextView lblday;


    public DietViewHolder(View view) {
        super(view);
        this.lblTitle = (TextView) view.findViewById(R.id.lblTitle);
        // The field lblday is bound to the id lblDay, which differs in case from the field name.
        this.lblday = (TextView) view.findViewById(R.id.lblDay);

    }
}
