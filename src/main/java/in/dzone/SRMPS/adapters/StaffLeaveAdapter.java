/*
 * Shows a paged list of staff leave requests in a RecyclerView, with a spinner row standing for a
 * page that is still being fetched. The constructor attaches a scroll listener to the list's
 * LinearLayoutManager. When the last row comes into view, the listener sets isLoading and calls
 * the OnLoadMoreListener. No further request is made until the host calls setLoaded, and none at
 * all after setMoreDataAvailable(false). The list is shared with the caller, and any null entry in
 * it (the adapter never adds one) is drawn as the loading row.
 */
package in.dzone.SRMPS.adapters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.model.StaffLeaveList;
import in.dzone.SRMPS.utils.OnLoadMoreListener;

import java.util.List;

public class StaffLeaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StaffLeaveList> staffleaves;
    private Activity activity;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set just before onLoadMore fires and cleared only by setLoaded. If setLoaded is not called,
     * paging stops for good.
     */
    private boolean isLoading;
    /**
     * Starts true. Once it is set false, the scroll listener never asks for another page, however
     * far the user scrolls.
     */
    private boolean isMoreDataAvailable = true;

    public StaffLeaveAdapter(RecyclerView recyclerView, List<StaffLeaveList> staffleaves, Activity activity) {
        this.staffleaves = staffleaves;
        this.activity = activity;
        // The RecyclerView must already have a LinearLayoutManager (or a subclass) set. If none is
        // set, this is null and the first scroll event throws.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 10 rows, the call fires once position 9 is visible. The isLoading
                // guard then stops repeat calls while the same end stays in view.
                if (lastVisibleItem >= (getItemCount() - 1) && isMoreDataAvailable && !isLoading && onLoadMoreListener != null) {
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
        // Null is the marker for the spinner row. Every non-null entry becomes a leave row.
        return staffleaves.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false));
        }
        return new LeaveListViewHolder(LayoutInflater.from(activity).inflate(R.layout.leavelist_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type, chosen earlier by getItemViewType, decides the binding. So a null entry
        // only ever reaches the loading branch and is never dereferenced.
        if (holder instanceof LeaveListViewHolder) {
            LeaveListViewHolder leaveViewHolder = (LeaveListViewHolder) holder;
            StaffLeaveList leave = staffleaves.get(position);
            leaveViewHolder.lbltitle.setText(leave.getStaffName() + "-" + leave.getUserName());
            // Dates are shown exactly as the model returns them, with no parsing or formatting
            // here.
            leaveViewHolder.lbldate.setText("From : " + leave.getStartDate() + " To : " + leave.getEndDate());
            leaveViewHolder.lbldetail.setText(leave.getReason());
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return staffleaves.size();
    }

    /**
     * The host calls this after each page arrives, so that the next scroll to the end can request
     * another page.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
