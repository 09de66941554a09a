/*
 * Binds each StudentDetail to a classmate_row. The row shows the name and "Birthday : " followed
 * by the date of birth, and the photo URL is handed to GridViewAdapter.loadImage.
 * ClassmateViewHolder finds the views once per row, and the item count is the size of the list
 * passed in.
 */
package in.dzone.SRMPS.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.model.StudentDetail;

import java.util.List;

public class ClassmateAdapter extends RecyclerView.Adapter<ClassmateViewHolder> {
    /**
     * Kept by reference, so the caller must notify the adapter after changing the list.
     */
    private List<StudentDetail> students;
    private Context mContext;

    public ClassmateAdapter(Context context, List<StudentDetail> students) {
        this.students = students;
        this.mContext = context;
    }

    @Override
    public ClassmateViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.classmate_row, viewGroup, false);
        return new ClassmateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClassmateViewHolder holder, int position) {
        StudentDetail student = students.get(position);
        holder.lblname.setText(student.getName());
        holder.lbldob.setText("Birthday : " + student.getDob());
        GridViewAdapter.loadImage(student.getPhoto(), holder.imgstudent);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }
}
