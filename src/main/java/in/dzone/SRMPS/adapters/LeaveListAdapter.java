/*
 * Shows leave entries in a RecyclerView and opens a dialog with the full entry when a row is
 * tapped. onCreateViewHolder inflates leavelist_row into a LeaveListViewHolder. onBindViewHolder
 * fills name, date and reason from the LeaveList at that position and installs the tap handler,
 * and getItemCount limits the positions. The list and context passed to the constructor are shared
 * by every bind. getRoundedShape is a separate helper that crops a bitmap to an 80 by 80 circle.
 */
package in.dzone.SRMPS.adapters;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.activities.StudentLeaveListActivity;
import in.dzone.SRMPS.model.LeaveList;

import java.util.List;

public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListViewHolder> {

    //progress Dialog
    private DownloadManager dm;
    public static final int progress_bar_type = 0;
    private long enqueue;
    private ProgressDialog pDialog;

    /**
     * Stored by reference, so changes to the caller's list are seen by getItemCount and later
     * binds.
     */
    private List<LeaveList> leavelists;
    private Context mContext;

    /**
     * The context must be a StudentLeaveListActivity, because the tap handler casts it to one to
     * get a layout inflater.
     */
    public LeaveListAdapter(Context context, List<LeaveList> leaveliist){
        this.leavelists = leaveliist;
        mContext=context;

    }

    @Override
    public int getItemViewType(int position) {
        // Even positions return 0 and odd ones 1; onCreateViewHolder ignores the value, so it only
        // separates RecyclerView's holder pools.
        return (position % 2 == 0 ? 0 : 1);
    }

    @Override
    public LeaveListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.leavelist_row, viewGroup, false);
        return new LeaveListViewHolder(view);
    }


    /**
     * The clip circle has centre 79/2 = 39.5 on both axes and radius 80/2 = 40. A 300 by 300
     * source is scaled down to 80 by 80 and then clipped, leaving the four corners transparent.
     */
    public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        int targetWidth = 80;
        int targetHeight = 80;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight,Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2,
                ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);

        canvas.clipPath(path);
        canvas.drawBitmap(scaleBitmapImage,
                new Rect(0, 0, scaleBitmapImage.getWidth(),
                        scaleBitmapImage.getHeight()),
                new Rect(0, 0, targetWidth, targetHeight), null);
        return targetBitmap;
    }


    @Override
    public void onBindViewHolder(LeaveListViewHolder holder, int i) {
        final LeaveList leave = leavelists.get(i);
        // Joins getName() and getAdmNo() with a hyphen, so "A" and "7" give "A-7".
        holder.lbltitle.setText(leave.getName()+"-"+leave.getAdmNo());
        holder.lbldate.setText(leave.getdate());
        holder.lbldetail.setText(leave.getReason());

        holder.layoutLeavelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Built anew on each tap, so the dialog always shows the leave captured for this
                // row when it was bound.
                final Dialog dialog = new Dialog(mContext);
                View messageLayout = ((StudentLeaveListActivity) mContext).
                        getLayoutInflater().inflate(R.layout.layout_leave_list_dialog, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(messageLayout);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                final TextView lblsubmit = (TextView) messageLayout.findViewById(R.id.lblsubmit);
                final TextView lblleavefor = (TextView) messageLayout.findViewById(R.id.lblleavefor);
                final TextView lblreason = (TextView) messageLayout.findViewById(R.id.lblreason);

                lblsubmit.setText("Submit On : "+leave.getdate());
                // Puts the stored start and end values between fixed labels as "From : <start> To
                // : <end>", with no date parsing.
                lblleavefor.setText("From : "+leave.getStartDate()+" To : "+ leave.getEndDate());
                lblreason.setText("Leave Reason :  "+leave.getReason());

                Button cmdOk = (Button) messageLayout.findViewById(R.id.cmdOk);
                // The OK button only dismisses the dialog; nothing else changes.
                cmdOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return leavelists.size();
    }



}
