/*
 * Holds references to the download text, the class text and the clickable LinearLayout, found once
 * per inflated row. SyllabusAdapter fills and wires them on each bind.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class SyllabusViewHolder extends RecyclerView.ViewHolder {
    protected TextView lbldownlod;
    protected TextView lblclass;
    protected LinearLayout layoutSyllabus;

    public SyllabusViewHolder(View Layout) {
        super(Layout);
        lbldownlod = (TextView) Layout.findViewById(R.id.lbldownload);
        lblclass = (TextView) Layout.findViewById(R.id.lblClass);
        layoutSyllabus = (LinearLayout) Layout.findViewById(R.id.layoutSyllabus);
    }
}
