/*
 * Holds the one LinearLayout of a datesheet row that the adapter makes tappable for downloading.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import in.dzone.SRMPS.R;

class DatesheetViewHolder extends RecyclerView.ViewHolder {


    protected LinearLayout layoutdownload;




    public DatesheetViewHolder(View view) {
        super(view);
        this.layoutdownload = (LinearLayout) view.findViewById(R.id.layoutdownload);

    }
}
