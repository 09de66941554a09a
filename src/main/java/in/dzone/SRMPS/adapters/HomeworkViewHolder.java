/*
 * Caches the four views of one homework row for HomeworkAdapter: subject and text labels, the
 * avatar image and the tappable container. The activity_home__work_ layout must declare these ids
 * with these view types, or construction throws ClassCastException.
 */
package in.dzone.SRMPS.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;

/**
 * ViewHolder class for Homework Adapter
 */
class HomeworkViewHolder extends RecyclerView.ViewHolder{
    protected TextView lblsubject;
    protected TextView lbltitle;
    protected ImageView imgMessageSender;
    protected RelativeLayout RelativeHomeWork;
    public HomeworkViewHolder(View itemView) {
        super(itemView);

        lblsubject=(TextView)itemView.findViewById(R.id.lblsubject);
        lbltitle=(TextView)itemView.findViewById(R.id.lbltitle);

        imgMessageSender=(ImageView)itemView.findViewById(R.id.imgMessageSender);
        RelativeHomeWork = (RelativeLayout)itemView.findViewById(R.id.RelativeHomeWork);
    }


}
