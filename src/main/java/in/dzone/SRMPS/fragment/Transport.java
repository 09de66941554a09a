/*
 * Shows the student's transport details: route, stop, driver and bus number, plus from/to lines.
 * onCreateView inflates the layout, keeps eight TextView references in fields and tints four box
 * backgrounds. onActivityCreated, which the lifecycle calls afterwards, fills those fields from
 * Student.RestoreUser. Several labels read the same getter, getStopage or getBusNo.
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

public class Transport extends Fragment {

    Student Studetail;
    TextView lblfromstopage,lbltostopage,lblbusnofrom,lblbusnoto,txtroute,txtstopage,txtdriver,txtbus;
    View view;

    /**
     * Empty public constructor, which the framework needs to re-create the fragment.
     */
    public Transport() {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Studetail = Student.RestoreUser(getContext());

        // Only these two labels add a prefix: a stop value S appears as "From : S" here and as "To
        // : S" on the next label.
        lblfromstopage.setText("From : "+Studetail.getStopage());

        lbltostopage.setText("To : "+Studetail.getStopage());

        // The bus number appears on three labels: both direction labels and txtbus.
        lblbusnofrom.setText(Studetail.getBusNo());

        lblbusnoto.setText(Studetail.getBusNo());

        txtroute.setText(Studetail.getRoute());

        txtstopage.setText(Studetail.getStopage());

        txtdriver.setText(Studetail.getDriver());

        txtbus.setText(Studetail.getBusNo());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached to container, because the framework attaches the returned view.
        view = inflater.inflate(R.layout.fragment_transport, container, false);

        lblfromstopage = (TextView) view.findViewById(R.id.lblfromstopage);
        lbltostopage = (TextView) view.findViewById(R.id.lbltostopage);
        lblbusnofrom = (TextView) view.findViewById(R.id.lblbusnofrom);
        lblbusnoto = (TextView) view.findViewById(R.id.lblbusnoto);
        txtroute = (TextView) view.findViewById(R.id.txtroute);
        txtstopage = (TextView) view.findViewById(R.id.txtstopage);
        txtdriver = (TextView) view.findViewById(R.id.txtdriver);
        txtbus = (TextView) view.findViewById(R.id.txtbus);

        LinearLayout layout_Route = (LinearLayout)view.findViewById(R.id.layout_Route);
        LinearLayout layout_stopage = (LinearLayout)view.findViewById(R.id.layout_stopage);
        LinearLayout layout_Driver = (LinearLayout)view.findViewById(R.id.layout_Driver);
        LinearLayout layout_Busno = (LinearLayout)view.findViewById(R.id.layout_Busno);


        // Each background must be a GradientDrawable shape, or the cast throws. The four boxes
        // take colorBox1 to colorBox4 in order.
        GradientDrawable bgShape = (GradientDrawable)layout_Route.getBackground();
        bgShape.setColor(getResources().getColor(R.color.colorBox1));

        GradientDrawable bgShape1 = (GradientDrawable)layout_stopage.getBackground();
        bgShape1.setColor(getResources().getColor(R.color.colorBox2));

        GradientDrawable bgShape2 = (GradientDrawable)layout_Driver.getBackground();
        bgShape2.setColor(getResources().getColor(R.color.colorBox3));

        GradientDrawable bgShape3 = (GradientDrawable)layout_Busno.getBackground();
        bgShape3.setColor(getResources().getColor(R.color.colorBox4));

        return view;
    }
}
