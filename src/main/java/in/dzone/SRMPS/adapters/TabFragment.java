/*
 * One month's page of the academic calendar tabs. getInstance stores the month map and the month
 * names in static fields shared by every page, and puts only the page position into the arguments.
 * onViewCreated then looks up that month's entries and shows either the list or the empty view.
 * Since the statics are shared, the latest getInstance call decides the data for all pages.
 */
package in.dzone.SRMPS.adapters;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dzone.SRMPS.R;
import in.dzone.SRMPS.model.MonthlyAcedemicCalender;

import java.util.HashMap;
import java.util.List;

public class TabFragment extends Fragment {
	private static String[] title;
	int position;
	private RecyclerView recyclerAcademicCalender;
	private TextView textView, emptyview;
	MonthlyAcademicCalenderAdapter AcaCalenderAdapter;

	/**
	 * Keyed by the month number as a string; shared by all pages and lost when the process is
	 * recreated.
	 */
	private static HashMap<String, List<MonthlyAcedemicCalender>> _listAcaCalenders;

	public static Fragment getInstance(int position, String[] Month_Name, HashMap<String, List<MonthlyAcedemicCalender>> hashmapmonthlyacademiccalender) {
		_listAcaCalenders = hashmapmonthlyacademiccalender;
		title = Month_Name;
		Bundle bundle = new Bundle();
		// The position goes in the arguments, which the system restores on recreation, unlike the
		// static fields.
		bundle.putInt("pos", position);
		TabFragment tabFragment = new TabFragment();
		tabFragment.setArguments(bundle);
		return tabFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt("pos");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_tab, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (_listAcaCalenders == null) { // restored by the system without getInstance: the activity's load adds the page anew
			getFragmentManager().beginTransaction().remove(this).commit();
			return;
		}
		textView = (TextView) view.findViewById(R.id.textView);
		emptyview = (TextView) view.findViewById(R.id.emptyview);
		// the map is keyed by the month number, 1 to 12
		List<MonthlyAcedemicCalender> AcaCalenders = _listAcaCalenders.get(String.valueOf(position + 1));
		if (AcaCalenders != null) {
			recyclerAcademicCalender = (RecyclerView) view.findViewById(R.id.recyclerAcademicCalender);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			recyclerAcademicCalender.setLayoutManager(layoutManager);
			AcaCalenderAdapter = new MonthlyAcademicCalenderAdapter(getActivity(), AcaCalenders);
			recyclerAcademicCalender.setAdapter(AcaCalenderAdapter);
		} else {
			// A month with no entries shows the empty view in place of the list.
			emptyview.setVisibility(View.VISIBLE);
		}
		// The month names are indexed from 0, so position 0 uses title[0].
		textView.setText("Academic Calender of " + title[position]);
	}
}
