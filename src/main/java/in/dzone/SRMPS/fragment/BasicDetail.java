/*
 * Shows one student's personal and family details as ten labelled boxes, each drawn on its own
 * tinted background. The fragment lifecycle calls onCreateView first: it inflates the layout,
 * stores the ten TextView references in fields and recolours each box's background.
 * onActivityCreated runs afterwards and fills those same fields from the Student returned by
 * Student.RestoreUser. The label fields are the only state the two callbacks share, so text can be
 * set only once the view has been created.
 */
package in.dzone.SRMPS.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.model.Student;

public class BasicDetail extends Fragment {

    /**
     * Reassigned on every onActivityCreated call, so it holds whatever Student.RestoreUser
     * returned most recently.
     */
    Student Studetail;
    /**
     * Label references captured in onCreateView; they point into the current view and are valid
     * only after that method has run.
     */
    TextView lbldob,lblfathername,lblcontact,lblfathercontact,lbl_mother_name,lbl_mother_contact,lbl_address,lbl_rollno,lbl_class_incharge,lbl_caste;
    View view;

    /**
     * Empty public constructor, which the framework needs when it re-creates the fragment.
     */
    public BasicDetail()
    {}

    /**
     * Copies ten Student values into the matching labels, one getter per label. It relies on
     * onCreateView having assigned every label field, which the lifecycle ensures by calling that
     * method first.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restored from the context each time, so the labels show the values available at this
        // point in the lifecycle.
        Studetail = Student.RestoreUser(getContext());

        lbldob.setText(Studetail.getDOB());

        lblfathername.setText(Studetail.getFather());

        lblcontact.setText(Studetail.getMobile());

        lblfathercontact.setText(Studetail.get_Father_Mobile());

        lbl_mother_name.setText(Studetail.getMother());

        lbl_mother_contact.setText(Studetail.get_Mother_Mobile());

        lbl_address.setText(Studetail.getAddress());

        lbl_rollno.setText(Studetail.getRollNo());

        lbl_class_incharge.setText(Studetail.getClassIncharge());

        lbl_caste.setText(Studetail.getCaste());

    }

    /**
     * Inflates the detail layout without attaching it to container, because the framework attaches
     * the returned view itself. It then looks up the labels and the ten box layouts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_basic_detail, container, false);

        lbldob = (TextView) view.findViewById(R.id.lbldob);
        lblfathername = (TextView) view.findViewById(R.id.lblfathername);
        lblcontact = (TextView) view.findViewById(R.id.lblcontact);
        lblfathercontact = (TextView) view.findViewById(R.id.lblfathercontact);
        lbl_mother_name = (TextView) view.findViewById(R.id.lbl_mother_name);
        lbl_mother_contact = (TextView) view.findViewById(R.id.lbl_mother_contact);
        lbl_address = (TextView) view.findViewById(R.id.lbl_address);
        lbl_rollno = (TextView) view.findViewById(R.id.lbl_rollno);
        lbl_class_incharge = (TextView) view.findViewById(R.id.lbl_class_incharge);
        lbl_caste = (TextView) view.findViewById(R.id.lbl_caste);

        // The box containers are local because they are needed only to recolour their backgrounds
        // here; nothing touches them later.
        LinearLayout layout_dob = (LinearLayout)view.findViewById(R.id.layout_dob);
        LinearLayout layout_contact = (LinearLayout)view.findViewById(R.id.layout_contact);
        LinearLayout layout_father_name = (LinearLayout)view.findViewById(R.id.layout_father_name);
        LinearLayout layout_father_contact = (LinearLayout)view.findViewById(R.id.layout_father_contact);
        LinearLayout layout_mother_name = (LinearLayout)view.findViewById(R.id.layout_mother_name);
        LinearLayout layout_mother_contact = (LinearLayout)view.findViewById(R.id.layout_mother_contact);
        LinearLayout layout_Address = (LinearLayout)view.findViewById(R.id.layout_Address);
        LinearLayout layout_Rollno = (LinearLayout)view.findViewById(R.id.layout_Rollno);
        LinearLayout layout_Class_incharge = (LinearLayout)view.findViewById(R.id.layout_Class_incharge);
        LinearLayout layout_Category = (LinearLayout)view.findViewById(R.id.layout_Category);


        // Each cast needs the box background in the layout to be a GradientDrawable (a shape
        // drawable); any other drawable type makes the cast throw. setColor replaces the shape's
        // fill, so the ten boxes take colorBox1 to colorBox10 in the order listed.
        GradientDrawable bgShape = (GradientDrawable)layout_dob.getBackground();
        bgShape.setColor(getResources().getColor(R.color.colorBox1));

        GradientDrawable bgShape1 = (GradientDrawable)layout_contact.getBackground();
        bgShape1.setColor(getResources().getColor(R.color.colorBox2));

        GradientDrawable bgShape2 = (GradientDrawable)layout_father_name.getBackground();
        bgShape2.setColor(getResources().getColor(R.color.colorBox3));

        GradientDrawable bgShape3 = (GradientDrawable)layout_father_contact.getBackground();
        bgShape3.setColor(getResources().getColor(R.color.colorBox4));

        GradientDrawable bgShape4 = (GradientDrawable)layout_mother_name.getBackground();
        bgShape4.setColor(getResources().getColor(R.color.colorBox5));

        GradientDrawable bgShape5 = (GradientDrawable)layout_mother_contact.getBackground();
        bgShape5.setColor(getResources().getColor(R.color.colorBox6));

        GradientDrawable bgShape6 = (GradientDrawable)layout_Address.getBackground();
        bgShape6.setColor(getResources().getColor(R.color.colorBox7));

        GradientDrawable bgShape7 = (GradientDrawable)layout_Rollno.getBackground();
        bgShape7.setColor(getResources().getColor(R.color.colorBox8));

        GradientDrawable bgShape8 = (GradientDrawable)layout_Class_incharge.getBackground();
        bgShape8.setColor(getResources().getColor(R.color.colorBox9));

        GradientDrawable bgShape9 = (GradientDrawable)layout_Category.getBackground();
        bgShape9.setColor(getResources().getColor(R.color.colorBox10));


        return view;
    }
}
