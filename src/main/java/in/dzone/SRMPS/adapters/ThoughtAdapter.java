/*
 * Lists Thought titles, each tinted with a colour picked from the title text. Tapping a row opens
 * a dialog with the full title and description. The dialog is built fresh on every tap from
 * layout_thoughts_dialog and closed by its OK button. The context is cast to ThoughtActivity to
 * obtain the layout inflater, so it must be that activity.
 */
package in.dzone.SRMPS.adapters;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.amulyakhare.textdrawable.util.ColorGenerator;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.activities.ThoughtActivity;
import in.dzone.SRMPS.model.Thought;

import java.util.List;

public class ThoughtAdapter extends RecyclerView.Adapter<ThoughtViewHolder> {

	private Context mContext;
	private List<Thought> thought;
	public static final int progress_bar_type = 0;
	private ProgressDialog pDialog;
	private DownloadManager dm;
	private long enqueue;

	public ThoughtAdapter(Context context, List<Thought> thought) {
		super();
		this.thought = thought;
		this.mContext = context;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 0 or 1 by parity; every type inflates thought_row.
		return position % 2;
	}

	@Override
	public ThoughtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View Layout = mInflater.inflate(R.layout.thought_row, parent, false);
		return new ThoughtViewHolder(Layout);
	}

	@Override
	public void onBindViewHolder(final ThoughtViewHolder holder, int position) {
		final Thought thght = thought.get(position);
		holder.lblTitle.setText(thght.getTitle());
		// Same title always maps to the same material colour
		ColorGenerator generator = ColorGenerator.MATERIAL;
		int color = generator.getColor(thght.getTitle());
		holder.lblTitle.setTextColor(color);
		holder.layoutThoughts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Dialog is built on every tap, and nothing keeps a reference to it after it
				// is dismissed.
				final Dialog dialog = new Dialog(mContext);
				LayoutInflater layoutInflater = ((ThoughtActivity) mContext).getLayoutInflater();
				final View dialogLayout = layoutInflater.inflate(R.layout.layout_thoughts_dialog, null);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(dialogLayout);
				// The width fills the screen and the height wraps the content, so the dialog grows
				// with the description text.
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView lblTitle = (TextView) dialogLayout.findViewById(R.id.lblTitle);
				lblTitle.setText(thght.getTitle());
				TextView lblMessage = (TextView) dialogLayout.findViewById(R.id.lblMessage);
				lblMessage.setText(thght.getDescription());
				final Button cmdOk = (Button) dialogLayout.findViewById(R.id.cmdOk);
				cmdOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	@Override
	public int getItemCount() {
		return thought.size();
	}
}
