/*
 * Shows notices in a RecyclerView that grows page by page, drawing null entries in the shared list
 * as a loading row. A scroll listener calls the OnLoadMoreListener when the last row comes into
 * view. The isLoading flag blocks further calls until setLoaded is called, and
 * setMoreDataAvailable(false) stops them. Tapping a notice downloads its file when its type is
 * "File", and otherwise shows its title and detail in a dialog.
 */
package in.dzone.SRMPS.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.activities.NoticeActivity;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Notice;
import in.dzone.SRMPS.utils.DownloadTask;
import in.dzone.SRMPS.utils.OnLoadMoreListener;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Notice> notices;
    private Activity activity;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Raised just before onLoadMore and lowered only by setLoaded, so only one page request runs
     * at a time.
     */
    private boolean isLoading;
    private boolean isMoreDataAvailable = true;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private Context mContext;

    private long enqueue;
    private DownloadManager dm;
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;

    public NoticeAdapter(RecyclerView recyclerView, List<Notice> notices, Activity activity) {
        this.notices = notices;
        this.activity = activity;
        mContext =activity;
        // The RecyclerView must already carry a LinearLayoutManager for this cast; the listener
        // reuses it on every scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Worked example: with 20 notices the last index is 19, so a request fires once
                // row 19 is visible, more data is flagged, no load is pending and a listener is
                // set.
                if (lastVisibleItem >= (getItemCount() - 1) && isMoreDataAvailable && !isLoading && onLoadMoreListener != null) {
                    // Set before the callback, so scroll events during the load do not trigger
                    // another one.
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }

            }
        });

    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        onLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries stand for the loading row at the end of the list.
        return notices.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type that getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.notice_row, parent, false);
            holder = new NoticeViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            holder = new LoadingViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NoticeViewHolder) {
            final NoticeViewHolder noticeViewHolder = ((NoticeViewHolder) holder);
            final Notice notice = notices.get(position);
            noticeViewHolder.lblTitle.setText(notice.getTitle());
            // A missing date can come as null or as the text "null"; both cases show the
            // placeholder "Dated-".
            if (notice.getDate() != null && !notice.getDate().equalsIgnoreCase("null")) {
                noticeViewHolder.lblDate.setText(notice.getDate());
            } else {
                noticeViewHolder.lblDate.setText("Dated-");
            }
            // Replaced on each bind, so a recycled row acts on the notice it now shows.
            noticeViewHolder.layoutNotice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The comparison ignores case, and a null type throws here, so every notice
                    // needs a type.
                    if (!notice.getType().equalsIgnoreCase("File")) {
                        final Dialog dialog = new Dialog(mContext);

                        // The cast requires the adapter's context to be a NoticeActivity.
                        View view = ((NoticeActivity) mContext).getLayoutInflater().inflate(R.layout.layout_notice_dialog, null);
                        // hide the dialog title
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view);

                        // Applied after setContentView, so the dialog takes the full width and
                        // wraps its height.
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);
                        TextView lblMessage = (TextView) view.findViewById(R.id.lblMessage);
                        lblTitle.setText(notice.getTitle());
                        lblMessage.setText(notice.getDetail());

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
                        // Passes the URL, made from the server base, the Notice folder and the
                        // file name, along with the bare file name.
                        downloadTask.execute(Config.WEB_SERVER_BASE + "/Data/Notice/" + notice.getFile(), notice.getFile());
                    }
                }

            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The loading row's progress bar spins without a set amount.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


    @Override
    public int getItemCount() {
        return notices.size();
    }

    /**
     * Must be called after each requested page is handled; until then the scroll listener asks for
     * nothing more.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
