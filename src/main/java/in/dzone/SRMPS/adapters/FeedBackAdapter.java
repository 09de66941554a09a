/*
 * Shows feedback entries in a RecyclerView, one row per FeedbackList item, and opens a detail
 * dialog when a row is tapped. onCreateViewHolder inflates feedback_list_row into a
 * FeedBackViewHolder. onBindViewHolder fills that holder's three labels from the item at the same
 * position and attaches the tap handler. getItemCount limits the positions RecyclerView asks for.
 * The list and context are set once in the constructor and read by every bind and tap, while
 * getRoundedShape is a separate helper that crops a bitmap to an 80 by 80 circle.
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
import in.dzone.SRMPS.activities.FeedbackListActivity;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.FeedbackList;

import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackViewHolder> {

    //progress Dialog
    private DownloadManager dm;
    public static final int progress_bar_type = 0;
    private long enqueue;
    private ProgressDialog pDialog;

    /**
     * The constructor stores the caller's list as given, not a copy, so later adds or removes show
     * up once RecyclerView is told of the change.
     */
    private List<FeedbackList> feedbacklists;
    /**
     * This must be a FeedbackListActivity, because the row tap handler casts it to one to get a
     * layout inflater.
     */
    private Context mContext;

    public FeedBackAdapter(Context context, List<FeedbackList> feedbacklists){
        this.feedbacklists = feedbacklists;
        mContext=context;

    }

    @Override
    public int getItemViewType(int position) {
        // Even positions get type 0 and odd ones type 1; onCreateViewHolder ignores the type, so
        // both use the same layout and the split only separates RecyclerView's recycling pools.
        return (position % 2 == 0 ? 0 : 1);
    }

    @Override
    public FeedBackViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.feedback_list_row, viewGroup, false);
        return new FeedBackViewHolder(view);
    }


    /**
     * Clips to a circle centred at (79/2, 79/2) = (39.5, 39.5) with radius min(80, 80)/2 = 40. The
     * whole source is then stretched into the 80 by 80 square, so a 200 by 100 image loses its
     * aspect ratio before the corners are cut away.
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
    public void onBindViewHolder(FeedBackViewHolder holder, int i) {
        final FeedbackList feedback = feedbacklists.get(i);

        // Joins getName() and getAdmno() with a hyphen, so name "A" and value "12" give "A-12".
        holder.lbltitle.setText(feedback.getName()+"-"+feedback.getAdmno());
        holder.lbldate.setText(feedback.getDate());
        holder.lbldetail.setText(feedback.getFeedback());

        holder.layoutLeavelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh dialog is built on each tap and reads the feedback captured for this row
                // when it was bound.
                final Dialog dialog = new Dialog(mContext);
                View messageLayout = ((FeedbackListActivity) mContext).
                        getLayoutInflater().inflate(R.layout.layout_feedback_list_dialog, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(messageLayout);
                // setLayout must follow setContentView; it makes the dialog full screen width and
                // only as tall as its content.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                final TextView lblsubmit = (TextView) messageLayout.findViewById(R.id.lblsubmit);
                final TextView lbldetail = (TextView) messageLayout.findViewById(R.id.lbldetail);

                lblsubmit.setText("Submit On : "+feedback.getDate());
                lbldetail.setText("Feed Back :  "+feedback.getFeedback());

                String imgurl=Config.WEB_SERVER_BASE+"/Data/Student/"+feedback.getPhoto();

                Button cmdOk = (Button) messageLayout.findViewById(R.id.cmdOk);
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
        return feedbacklists.size();
    }



}
