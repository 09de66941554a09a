/*
 * Shows a paged list of visitor records in a RecyclerView, with a spinner row for a page being
 * fetched. A scroll listener added in the constructor records the last visible position on each
 * scroll. When that position reaches the end of the list, it sets isLoading and calls the
 * OnLoadMoreListener. Requests pause until the host calls setLoaded, and stop after
 * setMoreDataAvailable(false). Null entries that the caller places in the shared list become
 * loading rows, and every other entry is bound into a VisitorViewHolder.
 */
package in.dzone.SRMPS.adapters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.model.Visitor;
import in.dzone.SRMPS.utils.OnLoadMoreListener;

import java.util.List;

public class VisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Visitor> visitors;
    private Activity activity;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private boolean isMoreDataAvailable = true;
    /**
     * Refreshed on every scroll event, just before the end-of-list check reads it.
     */
    private int lastVisibleItem;

    public VisitorAdapter(RecyclerView recyclerView, List<Visitor> visitors, Activity activity) {
        this.visitors = visitors;
        this.activity = activity;
        // Requires a LinearLayoutManager (or a subclass) to be set on the RecyclerView beforehand.
        // If none is set, this is null and the first scroll throws.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Example: with 20 visitors loaded, making position 19 visible fires onLoadMore
                // once. Later scrolls do nothing until setLoaded clears isLoading.
                if (lastVisibleItem >= (getItemCount() - 1) && isMoreDataAvailable && !isLoading && onLoadMoreListener != null) {
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }

            }
        });

    }

    /**
     * Passing false stops all further page requests, whatever the scroll position.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * May be left unset, in which case reaching the end requests nothing.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        onLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry means the spinner row; anything else is a visitor row.
        return visitors.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two handled, and getItemViewType never
        // returns another.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.visitor_row, parent, false);
            holder = new VisitorViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            holder = new LoadingViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VisitorViewHolder) {
            VisitorViewHolder visitorViewHolder = ((VisitorViewHolder) holder);
            Visitor visitor = visitors.get(position);
            // The number is prefixed with a label, e.g. 42 is shown as "Visitor No : 42".
            visitorViewHolder.lblVisitorNo.setText("Visitor No : " + visitor.getvisitorno());
            visitorViewHolder.lblName.setText(visitor.getName());
            visitorViewHolder.lblMobile.setText(visitor.getMobile());
            visitorViewHolder.lblAddress.setText(visitor.getAddress());
            visitorViewHolder.lblPurpose.setText(visitor.getPurpuse());
            visitorViewHolder.lblDate.setText(visitor.getDate());
        } else if (holder instanceof LoadingViewHolder) {
            // The spinner is set indeterminate because no progress value is known while a page
            // loads.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


    @Override
    public int getItemCount() {
        return visitors.size();
    }

    /**
     * The host calls this once a requested page is in, which reopens paging for the next scroll to
     * the end.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
