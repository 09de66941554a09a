/*
 * Lists notices in a RecyclerView using the NoticeViewHolder row and handles a tap in one of two
 * ways, chosen by the notice type. Text notices open a dialog with title and detail. Notices of
 * type File are instead downloaded from the server's Data/Hostal folder through DownloadTask. The
 * notice list and context are fixed at construction and read on each bind and tap.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.activities.HostalActivity;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Notice;
import in.dzone.SRMPS.utils.DownloadTask;
import in.dzone.SRMPS.utils.Log;

import java.util.List;

public class HostalAdapter extends RecyclerView.Adapter<NoticeViewHolder> {

    //progress Dialog
    private DownloadManager dm;
    public static final int progress_bar_type = 0;
    private long enqueue;
    private ProgressDialog pDialog;

    private List<Notice> notices;
    private Context mContext;

    /**
     * The context must be a HostalActivity, since the tap handler casts it to one to inflate the
     * dialog layout.
     */
    public HostalAdapter(Context context, List<Notice> notices){
        this.notices = notices;
        mContext=context;
    }

    @Override
    public int getItemViewType(int position) {
        // Alternates 0 and 1 by position parity; both values inflate notice_row, so the type only
        // splits RecyclerView's recycling pools.
        return (position % 2 == 0 ? 0 : 1);
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.notice_row, viewGroup, false);
        return new NoticeViewHolder(view);
    }


    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int i) {
        final Notice notice = notices.get(i);
        holder.lblTitle.setText(notice.getTitle());
        // Both a Java null and the text "null" count as missing here and show the placeholder
        // "Dated-" instead.
        if(notice.getDate()!=null && !notice.getDate().equalsIgnoreCase("null")){
            holder.lblDate.setText(notice.getDate());
        }else{
            holder.lblDate.setText("Dated-");
        }

        holder.layoutNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getType must not be null here; any value other than File, ignoring case, is
                // treated as a text notice shown in a dialog.
                if (!notice.getType().equalsIgnoreCase("File")) {
                    final Dialog dialog = new Dialog(mContext);
                    View messageLayout = ((HostalActivity) mContext).
                            getLayoutInflater().inflate(R.layout.layout_notice_dialog, null);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(messageLayout);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    final TextView lblTitle = (TextView) messageLayout.findViewById(R.id.lblTitle);
                    final TextView lblMessage = (TextView) messageLayout.findViewById(R.id.lblMessage);
                    lblTitle.setText(notice.getTitle());
                    lblMessage.setText(notice.getDetail());

                    Button cmdOk = (Button) messageLayout.findViewById(R.id.cmdOk);
                    cmdOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    // Logs the file name first; that same name is appended under Data/Hostal for
                    // the URL and passed as the task's second argument.
                    Log.e("" + notice.getFile());
                    DownloadTask downloadTask =new DownloadTask(mContext);
                    downloadTask.execute(Config.WEB_SERVER_BASE+"/Data/Hostal/" + notice.getFile(),notice.getFile());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }



}
