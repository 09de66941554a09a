/*
 * Caches the title label and the tappable container of a thought_row view, found by the ids
 * lbltitle and layoutthoughts. ThoughtAdapter colours, fills and wires them.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

class ThoughtViewHolder extends RecyclerView.ViewHolder {
	protected TextView lblTitle;
	protected LinearLayout layoutThoughts;

	public ThoughtViewHolder(View Layout) {
		super(Layout);
		lblTitle = (TextView) Layout.findViewById(R.id.lbltitle);
		layoutThoughts = (LinearLayout) Layout.findViewById(R.id.layoutthoughts);
	}
}
