/*
 * Fills grid cells with each ImageItem's title and picture. getView reuses or inflates a cell and
 * hands its ImageView to loadImage. loadImage stores its Volley request as the view's tag, so a
 * recycled cell can cancel the load it started earlier.
 */
package in.dzone.SRMPS.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.model.ImageItem;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<ImageItem> {

    private Activity mContext;
    private int layoutResourceId;

    public GridViewAdapter(Activity context, int layoutResourceId, ArrayList<ImageItem> data) {
        // A null list becomes an empty one, so the grid shows no cells.
        super(context, layoutResourceId, data == null ? new ArrayList<ImageItem>() : data);
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Inflates a new cell only when the grid has none to recycle.
        if (row == null) {
            row = mContext.getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        ImageItem item = getItem(position);
        ((TextView) row.findViewById(R.id.text)).setText(item.getTitle());
        loadImage(item.getImageSrc(), (ImageView) row.findViewById(R.id.image));
        return row;
    }

    // Loads the picture at url into image with Volley
    public static void loadImage(String url, final ImageView image) {
        // A recycled cell may still be loading an earlier item's picture; cancelling that request
        // keeps the old picture from landing on the new item.
        if (image.getTag() instanceof ImageRequest) {
            ((ImageRequest) image.getTag()).cancel();
        }
        // Clears the previous picture while the new one loads.
        image.setImageDrawable(null);
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                image.setImageBitmap(response);
            }
        }, 0, 0, null, null);
        image.setTag(imageRequest);
        VolleySingleton.getsInstance().getResquestQueue().add(imageRequest);
    }
}
