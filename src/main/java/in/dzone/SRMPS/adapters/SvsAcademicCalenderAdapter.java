/*
 * Shows a list of Notice items as rows with a title and a date. Tapping a row opens a dialog with
 * the notice's title and detail. When the notice type is "File" (compared case-insensitively), the
 * tap instead starts a DownloadTask for that file under the academic calendar path on the web
 * server. The list is held by reference and read on every bind and count, so changes to it show
 * only after the adapter is notified. The dialog branch casts the context to
 * SvsAcademicCalenderActivity to get its layout inflater, so the context must be that activity.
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
import in.dzone.SRMPS.activities.SvsAcademicCalenderActivity;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Notice;
import in.dzone.SRMPS.utils.DownloadTask;
import in.dzone.SRMPS.utils.Log;

import java.util.List;

public class SvsAcademicCalenderAdapter extends RecyclerView.Adapter<NoticeViewHolder> {

	private Context mContext;
	private List<Notice> notices;
	public static final int progress_bar_type = 0;
	private ProgressDialog pDialog;
	private DownloadManager dm;
	private long enqueue;

	public SvsAcademicCalenderAdapter(Context context, List<Notice> notices) {
		super();
		this.notices = notices;
		this.mContext = context;
	}

	@Override
	public int getItemViewType(int position) {
		// Gives 0 for even positions and 1 for odd ones. onCreateViewHolder ignores the type and
		// inflates notice_row for both, so the value only keeps two separate recycle pools.
		return position % 2;
	}

	@Override
	public NoticeViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View Layout = mInflater.inflate(R.layout.notice_row, parent, false);
		return new NoticeViewHolder(Layout);
	}

	@Override
	public void onBindViewHolder(final NoticeViewHolder holder, int position) {
		final Notice notice = notices.get(position);
		holder.lblTitle.setText(notice.getTitle());
		// A missing date and the literal text "null" in any case both fall to the placeholder
		// "Dated-". The else-if covers exactly the remaining cases, so a reused row always has its
		// date label reset.
		if (notice.getDate() != null && !notice.getDate().equalsIgnoreCase("null")) {
			holder.lblDate.setText(notice.getDate());
		} else if (notice.getDate() == null || notice.getDate().equalsIgnoreCase("null")) {
			holder.lblDate.setText("Dated-");
		}
		holder.layoutNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any type other than "File" gets the text dialog. The type is dereferenced here,
				// so it must not be null.
				if (!notice.getType().equalsIgnoreCase("File")) {
					final Dialog dialog = new Dialog(mContext);
					LayoutInflater layoutInflater = ((SvsAcademicCalenderActivity) mContext).getLayoutInflater();
					final View dialogLayout = layoutInflater.inflate(R.layout.layout_notice_dialog, null);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(dialogLayout);
					dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					TextView lblTitle = (TextView) dialogLayout.findViewById(R.id.lblTitle);
					lblTitle.setText(notice.getTitle());
					TextView lblMessage = (TextView) dialogLayout.findViewById(R.id.lblMessage);
					lblMessage.setText(notice.getDetail());
					final Button cmdOk = (Button) dialogLayout.findViewById(R.id.cmdOk);
					cmdOk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					Log.e("" + notice.getFile());
					DownloadTask downloadTask = new DownloadTask(mContext);
					// The first argument is the download URL, built as the configured server base
					// plus "/Data/AcademicCalender/" plus the file name. The second argument is
					// the bare file name, passed on to the task.
					downloadTask.execute(Config.WEB_SERVER_BASE + "/Data/AcademicCalender/" + notice.getFile(), notice.getFile());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return notices.size();
	}
}
