/*
 * Finds the test name label and the clickable row container once per inflated row. TestAdapter
 * fills the label and attaches its click listener to the container.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class TestViewHolder extends RecyclerView.ViewHolder {
    protected TextView lbltest;
    protected LinearLayout layoutTest;

    public TestViewHolder(View Layout) {
        super(Layout);
        lbltest = (TextView) Layout.findViewById(R.id.lbltest);
        layoutTest = (LinearLayout) Layout.findViewById(R.id.layoutTest);
    }
}
