/*
 * Lists Datesheet entries, each row showing only a download area. Tapping it starts a DownloadTask
 * for that entry's file on the web server. No text is bound; the only per-row work is attaching
 * the listener. The list is kept by reference from the constructor.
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
import in.dzone.SRMPS.model.Datesheet;
import in.dzone.SRMPS.utils.DownloadTask;

import java.util.List;

public class DatesheetAdapter extends RecyclerView.Adapter<DatesheetViewHolder> {
    private List<Datesheet> datesheets;
    private Context mContext;
    private DownloadManager dm;
    private long enqueue;
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;


    public DatesheetAdapter(Context context, List<Datesheet> datesheets){
        this.datesheets = datesheets;
        this.mContext = context;
    }

    @Override
    public DatesheetViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.datesheet_row, viewGroup, false);

        return new DatesheetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DatesheetViewHolder holder, final int position) {
        // Final so the click listener captures this row's entry; each bind replaces the listener
        // for recycled rows.
        final Datesheet datesheet=datesheets.get(position);


        holder.layoutdownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is built on every tap, labelled "Datesheet", so repeated taps start
                // separate downloads.
                DownloadTask downloadTask=new DownloadTask(mContext,"Datesheet");
                // The URL is the server base plus "/Data/Datesheet/" plus the file name, e.g.
                // "x.pdf" gives base + "/Data/Datesheet/x.pdf"; the bare name goes as the second
                // argument.
                downloadTask.execute(Config.WEB_SERVER_BASE +"/Data/Datesheet/"+ datesheet.getDsheet(),datesheet.getDsheet());
            }
        });

    }



    @Override
    public int getItemCount() {
        return datesheets.size();
    }

    @Override
    public int getItemViewType(int position) {

        return position % 2;
    }



}
