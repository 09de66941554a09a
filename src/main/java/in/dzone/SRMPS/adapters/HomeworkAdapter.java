/*
 * Lists homework entries with endless scrolling. A null entry in the list stands for a loading row
 * with a spinner, and every other entry becomes a row with a coloured letter avatar, subject and
 * text. The constructor attaches a scroll listener that calls the OnLoadMoreListener once the last
 * row is on screen. After that, the isLoading flag blocks further calls until setLoaded is
 * invoked, and setMoreDataAvailable(false) stops them entirely. Tapping a row whose type is File
 * starts a DownloadTask for that row's file.
 */
package in.dzone.SRMPS.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.HomeWork;
import in.dzone.SRMPS.utils.DownloadTask;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.OnLoadMoreListener;

import java.util.List;

/**
 * Adapter class for Homework page
 */
public class HomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final int VIEW_TYPE_ITEM=0;
    private static final int VIEW_TYPE_LOADING=1;
    private List<HomeWork> homeworkes;
    /**
     * Set when onLoadMore is called and cleared only by setLoaded; while it is true, scrolling to
     * the end triggers nothing.
     */
    private boolean isLoading;
    private boolean isMoreDataAvailable=true;
    private OnLoadMoreListener onLoadMoreListener;
    private int visibleThreshold=5;
    private int lastVisibleItem,totalItemCount;
    private Activity activity;
    private Context mContext;

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     *
     * @param recyclerView Takes RecyclerView
     * @param homeworkes List of Homeworkes
     * @param activity the activity page it is called in.
     */
    public HomeworkAdapter(RecyclerView recyclerView, List<HomeWork> homeworkes, Activity activity) {
        this.homeworkes = homeworkes;
        this.activity=activity;
        this.mContext=activity;
        // The RecyclerView must already have a LinearLayoutManager attached, since the cast
        // happens here and the listener reads it on every scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With 10 items, the last visible position 9 gives 9 >= 9 and a load starts, while
                // position 8 gives nothing; both flags must also allow it.
                if (lastVisibleItem >= getItemCount()-1 && isMoreDataAvailable &&
                        !isLoading) {
                    // Without a listener, isLoading stays false, so the same check simply runs
                    // again on the next scroll.
                    if (onLoadMoreListener != null) {
                        isLoading = true;
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }



    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener){
        this.onLoadMoreListener=mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position){
        // Null entries are the loading placeholders and get the spinner layout; any non-null entry
        // is a normal homework row.
        return homeworkes.get(position)==null?VIEW_TYPE_LOADING:VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        if(viewType==VIEW_TYPE_ITEM){
            View itemView= LayoutInflater.from(activity).inflate(R.layout.activity_home__work_,parent,false);
            viewHolder=new HomeworkViewHolder(itemView);
        }else if(viewType==VIEW_TYPE_LOADING){
            View itemView= LayoutInflater.from(activity).inflate(R.layout.item_loading,parent,false);
            viewHolder=new LoadingViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HomeworkViewHolder){
            HomeworkViewHolder homeworkholder=(HomeworkViewHolder)holder;
            final HomeWork homework=homeworkes.get(position);
            homeworkholder.lblsubject.setText(homework.getSubject());
            String Photo=homework.getphoto();
            String url;
            // Compares with the text "null", not Java null: that text picks the logo path, any
            // other value a file under Data/Staff. The URL is only written to the log here.
            if("null".equals(Photo)){
                url=Config.WEB_SERVER_BASE+"/Data/logo.png";
            }else{
                url=Config.WEB_SERVER_BASE+"/Data/Staff/"+Photo;
            }

            Log.e("Staff Picture "+url);

            ColorGenerator generator = ColorGenerator.MATERIAL;
            // The avatar letter is the subject's first character, so the subject must be non-empty
            // or charAt(0) throws. ColorGenerator derives the colour from that letter, so equal
            // letters get equal colours.
            String firstletter=String.valueOf(homework.getSubject().charAt(0));
            int color=generator.getColor(firstletter);
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(firstletter,color);

            homeworkholder.imgMessageSender.setImageDrawable(drawable);

            // Type File, in any letter case, shows a download prompt instead of the description;
            // the same test decides what a tap does.
            if(homework.getType().equalsIgnoreCase("File")){
                homeworkholder.lbltitle.setText("Click To Download");
            }else{
                homeworkholder.lbltitle.setText(homework.getDescription());
            }
            homeworkholder.RelativeHomeWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(homework.getType().equalsIgnoreCase("File")){
                        DownloadTask downloadTask =new DownloadTask(mContext);
                        // The first task argument is the full URL under Data/HomeWork, the second
                        // the bare file name.
                        downloadTask.execute(Config.WEB_SERVER_BASE+"/Data/HomeWork/" + homework.getFileName(),homework.getFileName());
                    }
                }
            });
        }else if(holder instanceof LoadingViewHolder){
            LoadingViewHolder loadingViewHolder=(LoadingViewHolder)holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        return homeworkes.size();
    }

    /**
     * Must be called after each load finishes, or no further onLoadMore will fire.
     */
    public void setLoaded(){
        isLoading=false;
    }

}
