/*
 * Holds one classmate_row's photo, name and birth-date views, found once so that ClassmateAdapter
 * can bind rows without repeated lookups. The fields are visible to that adapter within the
 * package.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class ClassmateViewHolder extends RecyclerView.ViewHolder {

    protected ImageView imgstudent;
    protected TextView lblname;
    protected TextView lbldob;

    public ClassmateViewHolder(View view) {
        super(view);
        this.imgstudent = (ImageView) view.findViewById(R.id.imgStudent);
        this.lblname = (TextView) view.findViewById(R.id.lblName);
        this.lbldob = (TextView) view.findViewById(R.id.lblDOB);
    }
}
