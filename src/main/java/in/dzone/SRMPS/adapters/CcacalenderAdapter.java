/*
 * Lists Ccacalendar entries as rows of title and date. Tapping a row turns that entry into JSON
 * with Gson and opens CcaCalenderDetailsActivity with it. The list is held by reference from the
 * constructor. The context is used both to inflate rows and to start the activity.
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

import com.google.gson.Gson;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.activities.CcaCalenderDetailsActivity;
import in.dzone.SRMPS.model.Ccacalendar;

import java.util.List;

public class CcacalenderAdapter extends RecyclerView.Adapter<CcacalenderViewHolder> {
    private List<Ccacalendar> ccacalednar;
    private Context mContext;
    private DownloadManager dm;
    private long enqueue;
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;


    public CcacalenderAdapter(Context context, List<Ccacalendar> calenders){
        this.ccacalednar = calenders;
        this.mContext = context;
    }

    @Override
    public CcacalenderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.ccacalendar_row, viewGroup, false);

        return new CcacalenderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CcacalenderViewHolder holder, final int position) {
        // Final so the click listener below captures this row's entry; every bind sets a new
        // listener, so a recycled row opens the entry it now shows.
        final Ccacalendar calendar= ccacalednar.get(position);
        holder.lbltitle.setText(calendar.getTitle());
        holder.lbldate.setText(calendar.getDate());


        holder.layoutCcacalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,CcaCalenderDetailsActivity.class);
                // Sends the whole entry as one JSON string under the key "CcaCalender"; the reader
                // of this extra needs the same key and a Gson-compatible parse.
                intent.putExtra("CcaCalender",new Gson().toJson(calendar));
                // No new-task flag is added, so mContext needs to be an Activity for this start to
                // work.
                mContext.startActivity(intent);
            }
        });

    }



    @Override
    public int getItemCount() {
        return ccacalednar.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Alternates 0 and 1 by position; the type is not read when rows are created.
        return position % 2;
    }



}
