/*
 * Lists Diet items, one row per item showing the diet text and its day. The list is kept by
 * reference, so the count and the rows track the caller's list.
 */
package in.dzone.SRMPS.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.model.Diet;

import java.util.List;

public class DietAdapter extends RecyclerView.Adapter<DietViewHolder> {
    private List<Diet> diets;
    private Context mContext;


    public DietAdapter(Context context, List<Diet> diets) {
        this.diets = diets;
        this.mContext = context;
    }

    @Override
    public DietViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.diet_row, viewGroup, false);

        return new DietViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DietViewHolder holder, final int position) {
        final Diet diet = diets.get(position);
        // The diet text goes into the label named lblTitle and the day into lblday.
        holder.lblTitle.setText(diet.getDiet());
        holder.lblday.setText(diet.getDay());
    }

    @Override
    public int getItemCount() {
        return diets.size();
    }


}
