/*
 * Lists Syllabus items as rows. Rows of type "File" read "Click to Download" and, when tapped,
 * start a DownloadTask from the server's Syllabus folder. Other rows show the syllabus text and
 * open it in a dialog titled with the class. The list is kept by reference and read on each bind.
 * The dialog branch casts the context to SyllabusActivity to get its layout inflater, so the
 * context must be that activity.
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

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.activities.SyllabusActivity;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Syllabus;
import in.dzone.SRMPS.utils.DownloadTask;

import java.util.List;

public class SyllabusAdapter extends RecyclerView.Adapter<SyllabusViewHolder> {

	private Context mContext;
	private List<Syllabus> syllabuses;
	public static final int progress_bar_type = 0;
	private ProgressDialog pDialog;
	private DownloadManager dm;
	private long enqueue;

	public SyllabusAdapter(Context context, List<Syllabus> Syllabuses) {
		super();
		this.syllabuses = Syllabuses;
		this.mContext = context;
	}

	@Override
	public int getItemViewType(int position) {
		// Even positions give 0 and odd ones give 1. Both types inflate syllabus_row, so the value
		// only splits the recycling pools.
		return position % 2;
	}

	@Override
	public SyllabusViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View Layout = mInflater.inflate(R.layout.syllabus_row, parent, false);
		return new SyllabusViewHolder(Layout);
	}

	@Override
	public void onBindViewHolder(final SyllabusViewHolder holder, final int position) {
		final Syllabus syllabus = syllabuses.get(position);
		// The class label is cleared on every bind, so a recycled row never keeps old text.
		holder.lblclass.setText("");
		// getmSyllabus serves two roles: it is a file name for "File" rows and the syllabus text
		// otherwise.
		if (syllabus.getType().equalsIgnoreCase("File")) {
			holder.lbldownlod.setText("Click to Download");
		} else {
			holder.lbldownlod.setText(syllabus.getmSyllabus());
		}

		holder.layoutSyllabus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (syllabus.getType().equalsIgnoreCase("File")) {
					DownloadTask downloadTask = new DownloadTask(mContext);
					// For example, a file name "a.pdf" becomes WEB_SERVER_BASE +
					// "/Data/Syllabus/a.pdf", and "a.pdf" is also passed as the second argument.
					downloadTask.execute(Config.WEB_SERVER_BASE + "/Data/Syllabus/"
							+ syllabus.getmSyllabus(), syllabus.getmSyllabus());
				} else {
					final Dialog dialog = new Dialog(mContext);
					LayoutInflater layoutInflater = ((SyllabusActivity) mContext).getLayoutInflater();
					final View dialogLayout = layoutInflater.inflate(R.layout.layout_notice_dialog, null);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(dialogLayout);
					// The dialog window is sized after setContentView: it fills the screen width
					// and wraps its content in height.
					dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					TextView lblTitle = (TextView) dialogLayout.findViewById(R.id.lblTitle);
					lblTitle.setText(syllabus.getmClass());
					TextView lblMessage = (TextView) dialogLayout.findViewById(R.id.lblMessage);
					lblMessage.setText(syllabus.getmSyllabus());
					final Button cmdOk = (Button) dialogLayout.findViewById(R.id.cmdOk);
					cmdOk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

	}

	@Override
	public int getItemCount() {
		return syllabuses.size();
	}
}
