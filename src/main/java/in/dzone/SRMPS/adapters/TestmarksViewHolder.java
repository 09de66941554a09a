/*
 * Looks up the three marks labels of a test_marks_row view once. TestmarksAdapter can then set the
 * subject, obtained and total text directly on each bind.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class TestmarksViewHolder extends RecyclerView.ViewHolder {
    protected TextView lblsubject;
    protected TextView lblobtainmarks;
    protected TextView lbltotalmarks;

    public TestmarksViewHolder(View Layout) {
        super(Layout);
        lblsubject = (TextView) Layout.findViewById(R.id.lblsubject);
        lblobtainmarks = (TextView) Layout.findViewById(R.id.lblobtainmarks);
        lbltotalmarks = (TextView) Layout.findViewById(R.id.lbltotalmarks);
    }
}
