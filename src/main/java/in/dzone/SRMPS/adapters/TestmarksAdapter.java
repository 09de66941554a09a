/*
 * Binds a list of Testmarks into read-only rows showing subject, obtained marks and total marks,
 * each with a text prefix. The rows have no click handling. Values are concatenated as returned,
 * so a null getter result appears as the text "null".
 */
package in.dzone.SRMPS.adapters;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.model.Testmarks;

import java.util.List;

public class TestmarksAdapter extends RecyclerView.Adapter<TestmarksViewHolder> {

	private Context mContext;
	private List<Testmarks> testmarkss;
	public static final int progress_bar_type = 0;
	private ProgressDialog pDialog;
	private DownloadManager dm;
	private long enqueue;

	public TestmarksAdapter(Context context, List<Testmarks> testmarkss) {
		super();
		this.testmarkss = testmarkss;
		this.mContext = context;
	}

	@Override
	public int getItemViewType(int position) {
		return position % 2;
	}

	@Override
	public TestmarksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View Layout = mInflater.inflate(R.layout.test_marks_row, parent, false);
		return new TestmarksViewHolder(Layout);
	}

	@Override
	public void onBindViewHolder(final TestmarksViewHolder holder, final int position) {
		final Testmarks testmarks = testmarkss.get(position);
		// For example, subject "Maths" with marks 40 and 50 gives "Subject : Maths", "Obtain Marks
		// : 40" and "Total Marks : 50".
		holder.lblsubject.setText("Subject : "+testmarks.getSubject());
		holder.lblobtainmarks.setText("Obtain Marks : "+testmarks.getObtainmarks());
		holder.lbltotalmarks.setText("Total Marks : "+testmarks.getTotalmarks());
	}

	@Override
	public int getItemCount() {
		return testmarkss.size();
	}
}
