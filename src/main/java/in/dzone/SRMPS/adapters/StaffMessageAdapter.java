/*
 * Reuses MessageAdapter's rows and binding, and adds a tap handler to each message row. The
 * handler opens a full-width dialog with no title, showing the message's sender, body and date,
 * and its OK button closes it. The parent binds first on every bind, and then the click listener
 * is set again.
 */
package in.dzone.SRMPS.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.model.Message;

import java.util.List;

/** MessageAdapter for the staff's inbox: the same rows, its message dialog opened from the host activity. */
public class StaffMessageAdapter extends MessageAdapter {

    /**
     * Holds the same list reference that was handed to MessageAdapter, so the dialog reads from
     * the list the parent binds from.
     */
    private List<Message> messages;
    private Activity activity;

    public StaffMessageAdapter(RecyclerView recyclerView, List<Message> messages, Activity activity) {
        super(recyclerView, messages, activity);
        this.messages = messages;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The parent fills the row's text. This override only adds the click behaviour.
        super.onBindViewHolder(holder, position);
        // Loading rows get no click handler; only MessageViewHolder rows open the dialog.
        if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder) holder).layoutMessageRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index used below is the position captured when the row was bound.
                    final Dialog dialog = new Dialog(activity);
                    // Inflated with no parent, so the layout root's size parameters are dropped,
                    // and setLayout below sizes the window instead.
                    View view = activity.getLayoutInflater().inflate(R.layout.layout_message_dialog, null);
                    // Must come before setContentView, because Android throws if a window feature
                    // is requested after the content is set.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    // The width fills the screen while the height follows the content.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    ((TextView) view.findViewById(R.id.lblTitle)).setText(messages.get(position).getMessageBy());
                    ((TextView) view.findViewById(R.id.lblMessage)).setText(messages.get(position).getBody());
                    ((TextView) view.findViewById(R.id.lblDate)).setText(messages.get(position).getDate());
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
        }
    }
}
