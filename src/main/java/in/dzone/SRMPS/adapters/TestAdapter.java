/*
 * Shows each Test's name in a row. Tapping the row starts TestMarksActivity with that name placed
 * in the intent under the key "Test Name". The list is held by reference, so getItemCount and
 * binding reflect its current contents.
 */
package in.dzone.SRMPS.adapters;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.activities.TestMarksActivity;
import in.dzone.SRMPS.model.Test;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestViewHolder> {

	private Context mContext;
	private List<Test> tests;
	public static final int progress_bar_type = 0;
	private ProgressDialog pDialog;
	private DownloadManager dm;
	private long enqueue;

	public TestAdapter(Context context, List<Test> tests) {
		super();
		this.tests = tests;
		this.mContext = context;
	}

	@Override
	public int getItemViewType(int position) {
		// Gives 0 for even positions and 1 for odd ones; only test_row is ever inflated.
		return position % 2;
	}

	@Override
	public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View Layout = mInflater.inflate(R.layout.test_row, parent, false);
		return new TestViewHolder(Layout);
	}

	@Override
	public void onBindViewHolder(final TestViewHolder holder, final int position) {
		final Test test = tests.get(position);
		holder.lbltest.setText(test.getTestname());

		holder.layoutTest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is started from the adapter's context. The test is captured as
				// final during this bind, so the listener uses the item bound at that time and is
				// replaced on the next bind of the row.
				Intent testmarkIntent=new Intent(mContext, TestMarksActivity.class);
				testmarkIntent.putExtra("Test Name",test.getTestname());
				mContext.startActivity(testmarkIntent);
			}
		});
	}

	@Override
	public int getItemCount() {
		return tests.size();
	}
}
