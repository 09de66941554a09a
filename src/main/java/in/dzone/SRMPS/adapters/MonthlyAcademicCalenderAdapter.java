/*
 * Lists the academic calendar entries for one month, each row showing a title and date on
 * alternating background colours. Tapping an entry whose type is "File" hands its file to a
 * DownloadTask. Any other entry opens a dialog with its title and detail text. The list and
 * context are given at construction, and the list is read in place.
 */
package in.dzone.SRMPS.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.activities.MonthWiseAcademicCalenderActivity;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.MonthlyAcedemicCalender;
import in.dzone.SRMPS.utils.DownloadTask;

import java.util.List;

public class MonthlyAcademicCalenderAdapter extends RecyclerView.Adapter<MonthlyAcademicCalenderAdapterViewHolder> {
    private List<MonthlyAcedemicCalender> Acalenders;
    private Context mContext;

    public MonthlyAcademicCalenderAdapter(Context context, List<MonthlyAcedemicCalender> AcaCalenders)
    {
        this.Acalenders = AcaCalenders;
        this.mContext = context;
    }
    @Override
    public int getItemViewType(int position) {
        // Returns 0 for even positions and 1 for odd ones, which keeps even and odd rows in
        // separate recycling pools.
        return (position % 2 == 0 ? 0 : 1);
    }
    @Override
    public MonthlyAcademicCalenderAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here, so both parity types inflate the same row layout.
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.monthlyacadem_calender_row, parent, false);
        return new MonthlyAcademicCalenderAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthlyAcademicCalenderAdapterViewHolder holder, int position) {

        final MonthlyAcedemicCalender Acalender = Acalenders.get(position);
        holder.lblTitle.setText(Acalender.getTitle());
        holder.lblDate.setText(Acalender.getDate());

        // Follows the same parity: row 0 gets colorBox2, row 1 colorBox6, row 2 colorBox2 again.
        // Both branches set a colour, so a recycled row never keeps the other one.
        if (position % 2 == 0) {
            holder.layoutmonthlyacadmiccal.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBox2));
        } else {
            holder.layoutmonthlyacadmiccal.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBox6));
        }
        holder.layoutmonthlyacadmiccal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The check ignores case, so "file" and "FILE" both download; a null type would
                // throw here.
                if (!Acalender.getType().equalsIgnoreCase("File")) {
                    final Dialog dialog = new Dialog(mContext);

                    // The cast requires the adapter's context to be a
                    // MonthWiseAcademicCalenderActivity.
                    View view = ((MonthWiseAcademicCalenderActivity) mContext).getLayoutInflater().inflate(R.layout.layout_monthly_academic_dialog, null);
                    // hide the dialog title
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);

                    // Set after setContentView, so the dialog fills the width and wraps its
                    // height.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);
                    TextView lblMessage = (TextView) view.findViewById(R.id.lblMessage);
                    lblTitle.setText(Acalender.getTitle());
                    lblMessage.setText(Acalender.getDetail());

                    Button cmdOk = (Button) view.findViewById(R.id.cmdOk);
                    cmdOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    DownloadTask downloadTask = new DownloadTask(mContext);
                    // The first argument is the full URL, built from the server base, the
                    // AcademicCalender folder and the file; the second is the bare file name.
                    downloadTask.execute(Config.WEB_SERVER_BASE + "/Data/AcademicCalender/" + Acalender.getFile(), Acalender.getFile());
                }
            }

        });
      }


    @Override
    public int getItemCount() {
        return Acalenders.size();
    }

}
