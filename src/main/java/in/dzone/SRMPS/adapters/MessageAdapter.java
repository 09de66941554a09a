/*
 * Shows a paged list of messages in a RecyclerView, drawing each null entry of the list as a
 * loading row. A scroll listener set up in the constructor calls the OnLoadMoreListener once the
 * last row comes into view. The isLoading flag blocks further calls until the owner calls
 * setLoaded, and setMoreDataAvailable(false) stops them altogether. Each message row fetches the
 * sender's photo with Volley and keeps the pending request in the image view's tag. A tap on a row
 * opens a dialog with the full message.
 */
package in.dzone.SRMPS.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.activities.MessageActivity;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Message;
import in.dzone.SRMPS.utils.OnLoadMoreListener;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller, which appends messages or a null placeholder; a null entry makes
     * getItemViewType return the loading type.
     */
    private List<Message> messages;
    private Activity activity;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set true just before onLoadMore is called and cleared only by setLoaded, so only one page
     * request is in flight at a time.
     */
    private boolean isLoading;
    private boolean isMoreDataAvailable = true;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private Context mContext;

    public MessageAdapter(RecyclerView recyclerView, List<Message> messages,Activity activity) {
        this.messages = messages;
        this.activity = activity;
        mContext =activity;
        // The cast needs the RecyclerView to already have a LinearLayoutManager; it is read once
        // here and captured by the listener below.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Worked example: with 10 rows the last index is 9, so once row 9 is on screen, 9
                // >= 9 passes. findLastVisibleItemPosition gives -1 when nothing is visible, so an
                // empty list also passes (-1 >= -1).
                if (lastVisibleItem >= (getItemCount() - 1) && isMoreDataAvailable && !isLoading && onLoadMoreListener != null)
                {
                    // The flag is raised before the callback, so a scroll event during the load
                    // cannot fire a second request.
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
        // A null entry marks where the loading row goes; every other entry is a message row.
        return messages.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.message_row, parent, false);
            holder = new MessageViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            holder = new LoadingViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MessageViewHolder) {
            final MessageViewHolder messageholder = ((MessageViewHolder) holder);
            final Message message = messages.get(position);
            messageholder.lblTitle.setText(message.getMessageBy());
            // The row adds a "Sent on " prefix to the raw date text, while the dialog shows the
            // date bare.
            messageholder.lblDate.setText(String.format("Sent on %s", message.getDate()));
            messageholder.lblMessage.setText(message.getBody());

            String Photo = message.getphoto();

            // a recycled row: drop the photo of the message it showed before, and its late answer
            if (messageholder.imgMessageSender.getTag() != null)
                ((ImageRequest) messageholder.imgMessageSender.getTag()).cancel();
            // The view is blanked first, so a recycled row does not show the previous sender
            // before the new bitmap arrives.
            messageholder.imgMessageSender.setImageDrawable(null);
            // When the photo field holds the text "null", the row keeps the blank image and no
            // request is sent.
            if (!"null".equals(Photo)) {
               String url = Config.WEB_SERVER_BASE + "/Data/Staff/" + Photo;
                // Width and height limits of 0 ask Volley for the bitmap at its decoded size. With
                // no error listener, a failed load leaves the image blank.
                ImageRequest imageRequest = new ImageRequest(url,new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        messageholder.imgMessageSender.setImageBitmap(response);
                    }
                },0,0, null, null);
                // Stored so the next bind of this holder can cancel the request.
                messageholder.imgMessageSender.setTag(imageRequest);
                VolleySingleton.getsInstance().getResquestQueue().add(imageRequest);
            }


            // The listener is replaced on every bind, so a recycled row opens the dialog for the
            // message it now shows.
            messageholder.layoutMessageRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Needs an activity context, and the inflater cast below requires that context
                    // to be a MessageActivity.
                    final Dialog dialog = new Dialog(mContext);

                    View view = ((MessageActivity) mContext).getLayoutInflater().inflate(R.layout.layout_message_dialog, null);
                    // hide the dialog title
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);

                    // Set after setContentView, so the window spans the full width and fits its
                    // height to the content.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    TextView lblTitle = (TextView) view.findViewById(R.id.lblTitle);
                    TextView lblMessage = (TextView) view.findViewById(R.id.lblMessage);
                    TextView lblDate = (TextView) view.findViewById(R.id.lblDate);
                    lblTitle.setText(messages.get(position).getMessageBy());
                    lblMessage.setText(messages.get(position).getBody());
                    lblDate.setText(messages.get(position).getDate());

                    Button cmdOk = (Button) view.findViewById(R.id.cmdOk);
                    cmdOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });
        }else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The loading row only needs its progress bar spinning, without a fixed amount.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The owner must call this once a requested page has been handled, or the scroll listener will
     * never ask for more.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
