/*
 * Lists offline reports with a title and date. Tapping a row passes its file's URL and name
 * straight to a DownloadTask, with no dialog step. The list and context come in through the
 * constructor and are read in place.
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
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.OfflineReport;
import in.dzone.SRMPS.utils.DownloadTask;

import java.util.List;

public class OfflineReportAdapter extends RecyclerView.Adapter<OfflineReportViewHolder> {
    private List<OfflineReport> offlinereports;
    private Context mContext;

    private long enqueue;
    private DownloadManager dm;
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;



    public OfflineReportAdapter(Context context, List<OfflineReport> offlinereps)
    {
        this.offlinereports = offlinereps;
        this.mContext = context;
    }
    @Override
    public int getItemViewType(int position) {
        // Even positions give type 0 and odd ones give 1; onCreateViewHolder ignores this and
        // inflates the same layout for both.
        return (position % 2 == 0 ? 0 : 1);
    }
    @Override
    public OfflineReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.offlinereport_row, parent, false);
        return new OfflineReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OfflineReportViewHolder holder, int position) {

        final OfflineReport offlinereport = offlinereports.get(position);
        holder.lbltitle.setText(offlinereport.getTitle());
            holder.lbldate.setText(offlinereport.getDate());

        // Set on each bind, replacing the listener of the report the recycled row showed before,
        // so a tap fetches the report now shown.
        holder.layoutofflinereport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DownloadTask downloadTask = new DownloadTask(mContext);
                // The URL joins the server base, the Offlinedata folder and the file name; the
                // name alone is the second argument.
                downloadTask.execute(Config.WEB_SERVER_BASE + "/Data/Offlinedata/" + offlinereport.getFileName(), offlinereport.getFileName());
            }

        });

    }


    @Override
    public int getItemCount() {
        return offlinereports.size();
    }

}
