/*
 * Lists Event items as rows of title and date. Tapping a row opens a dialog with the title,
 * description and location. The dialog is inflated through the hosting EventActivity and closed by
 * its OK button. Each row's listener captures that row's event, so rebinding a recycled row
 * updates what the dialog shows.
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
import in.dzone.SRMPS.activities.EventActivity;
import in.dzone.SRMPS.model.Event;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventViewHolder> {
    private List<Event> events;
    private Context mContext;
    private DownloadManager dm;
    private long enqueue;
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;


    public EventAdapter(Context context, List<Event> events) {
        this.events = events;
        this.mContext = context;
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.event_row, viewGroup, false);

        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, final int position) {
        final Event event = events.get(position);
        holder.lblTitle.setText(event.getTitle());
        // Falls back to "Dated-" when the date is null or the literal text "null" in any case. The
        // null check runs first, so equalsIgnoreCase is never called on null.
        if (event.getDateTime() != null && !event.getDateTime().equalsIgnoreCase("null"))
            holder.lblDate.setText(event.getDateTime());
        else
            holder.lblDate.setText("Dated-");


        holder.layoutEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Final so the OK button's listener below can dismiss this same dialog.
                final Dialog dialog = new Dialog(mContext);
                // Casts mContext to EventActivity, so the adapter must be built with one; any
                // other context throws ClassCastException on the first tap.
                View view = ((EventActivity) mContext).getLayoutInflater().inflate(R.layout.layout_events_dialog, null);

                // The title bar has to be removed before setContentView, since the platform
                // rejects feature requests after content is set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                // Set after the content so the window spans the full width and wraps its height to
                // the dialog view.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                ((TextView) view.findViewById(R.id.lblTitle)).setText(event.getTitle());
                ((TextView) view.findViewById(R.id.lblMessage)).setText(event.getDescription());
                ((TextView)view.findViewById(R.id.lbllocation)).setText("Location : "+ event.getLocation());

                ((Button) view.findViewById(R.id.cmdOk)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes only this tap's dialog; each tap builds a new one.
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Alternates 0 and 1 per row; onCreateViewHolder inflates the same layout for both.
        return position % 2;
    }



}
