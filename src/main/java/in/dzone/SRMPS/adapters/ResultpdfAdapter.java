/*
 * Lists result PDFs and asks for more as the user scrolls. Rows show the title and file name, and
 * a tap hands the file's URL and name to a new DownloadTask; null entries become loading rows. A
 * scroll listener calls the load-more listener once the last item is visible. The caller must then
 * append items and call setLoaded, and must call setMoreDataAvailable(false) when nothing is left.
 */
package in.dzone.SRMPS.adapters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.ResultPdf;
import in.dzone.SRMPS.utils.DownloadTask;
import in.dzone.SRMPS.utils.OnLoadMoreListener;

import java.util.List;

public class ResultpdfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ResultPdf> results;
    private Activity activity;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private boolean isMoreDataAvailable = true;

    public ResultpdfAdapter(RecyclerView recyclerView, List<ResultPdf> results, Activity activity) {
        this.results = results;
        this.activity = activity;
        // The list must already have a LinearLayoutManager, or this cast fails.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With 10 items, a last visible position of 9 meets getItemCount() - 1 and
                // triggers a load.
                if (lastVisibleItem >= (getItemCount() - 1) && isMoreDataAvailable && !isLoading && onLoadMoreListener != null) {
                    // Set before the call, so further scroll events do nothing until setLoaded
                    // clears it.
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
        // A null entry marks the loading row at the end of the list.
        return results.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false));
        }
        // Result rows reuse NoticeViewHolder and the notice_row layout.
        return new NoticeViewHolder(LayoutInflater.from(activity).inflate(R.layout.notice_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NoticeViewHolder) {
            final NoticeViewHolder resultViewHolder = (NoticeViewHolder) holder;
            final ResultPdf result = results.get(position);
            resultViewHolder.lblTitle.setText(result.getTitle());
            // The date label shows the file name here.
            resultViewHolder.lblDate.setText(result.getFile());
            resultViewHolder.layoutNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadTask downloadTask = new DownloadTask(activity);
                    // The URL is the ResultPdf folder under the web server base plus the file
                    // name, and the file name is also passed as the second argument.
                    downloadTask.execute(Config.WEB_SERVER_BASE + "/Data/ResultPdf/" + result.getFile(), result.getFile());
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public void setLoaded() {
        isLoading = false;
    }
}
