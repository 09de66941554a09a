/*
 * Lists Circular items as rows of event title and event date. Tapping a row turns that item into
 * JSON with Gson and opens CircularDetailsActivity with it. The constructor keeps the caller's
 * list by reference. The context both inflates rows and starts the activity.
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
import in.dzone.SRMPS.activities.CircularDetailsActivity;
import in.dzone.SRMPS.model.Circular;

import java.util.List;

public class CircularAdapter extends RecyclerView.Adapter<CircularViewHolder> {
    private List<Circular> circulares;
    private Context mContext;
    private DownloadManager dm;
    private long enqueue;
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;


    public CircularAdapter(Context context, List<Circular> circulares){
        this.circulares = circulares;
        this.mContext = context;
    }

    @Override
    public CircularViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.circular_row, viewGroup, false);

        return new CircularViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CircularViewHolder holder, final int position) {
        // Final so the listener created below captures this row's item; rebinding replaces the
        // listener, so recycled rows open the right circular.
        final Circular circular=circulares.get(position);
        holder.lbltitle.setText(circular.getEventTitle());
        holder.lbldate.setText(circular.getEventDate());


        holder.layoutcircular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, CircularDetailsActivity.class);
                // The item travels as one JSON string under the key "Circular"; whatever reads it
                // needs that key and a matching Gson parse.
                intent.putExtra("Circular",new Gson().toJson(circular));
                // No new-task flag is set, so mContext needs to be an Activity for this call.
                mContext.startActivity(intent);
            }
        });

    }



    @Override
    public int getItemCount() {
        return circulares.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Alternates 0 and 1 per row; onCreateViewHolder inflates the same layout whatever the
        // type.
        return position % 2;
    }



}
