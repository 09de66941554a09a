/*
 * Shows one day's timetable page inside a ViewPager. getInstance stores the day names, the
 * day-to-entries map and a type string in static fields shared by all instances, and puts only the
 * page index in the arguments. When the view is created, the day name at that index selects a list
 * from the map. That list feeds a vertical RecyclerView through DayWiseTimeTableAdapter, and a day
 * with no entry shows the empty view instead. Each getInstance call overwrites the shared fields,
 * so every page reads whichever map and titles were passed last.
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
import in.dzone.SRMPS.model.TimeTable;

import java.util.HashMap;
import java.util.List;

public class TimeTableTabFragment extends Fragment {
	private static String[] title;
	int position;
	private static String type = "";
	private RecyclerView recyclertimetable;
	private TextView textView, emptyview;
	DayWiseTimeTableAdapter TimeTableAdapter;

	private static HashMap<String, List<TimeTable>> _listTimeTables;
	private static List<TimeTable> TimeTables;

	/**
	 * The position goes into the arguments Bundle so it survives fragment recreation. The map,
	 * titles and type live only in the static fields.
	 */
	public static Fragment getInstance(int position, String[] Day_Name, HashMap<String, List<TimeTable>> hashmapdailytimetable, String Type) {
		_listTimeTables = hashmapdailytimetable;
		title = Day_Name;
		type = Type;
		Bundle bundle = new Bundle();
		bundle.putInt("pos", position);
		TimeTableTabFragment tabFragment = new TimeTableTabFragment();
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
		return inflater.inflate(R.layout.timetable_fragment_tab, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (_listTimeTables == null) { // restored by the system without getInstance: the activity's load adds the page anew
			getFragmentManager().beginTransaction().remove(this).commit();
			return;
		}
		textView = (TextView) view.findViewById(R.id.textView);
		emptyview = (TextView) view.findViewById(R.id.emptyview);
		// The day names are the map keys, so title[position] must be a valid index. A day missing
		// from the map yields null.
		TimeTables = _listTimeTables.get(title[position]);
		if (TimeTables != null) {
			recyclertimetable = (RecyclerView) view.findViewById(R.id.recyclertimetable);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			recyclertimetable.setLayoutManager(layoutManager);
			TimeTableAdapter = new DayWiseTimeTableAdapter(getActivity(), TimeTables, type);
			recyclertimetable.setAdapter(TimeTableAdapter);
		} else {
			emptyview.setVisibility(View.VISIBLE);
		}
		// The heading is set in both branches; for a title "Monday" it reads "Time Table of
		// Monday".
		textView.setText("Time Table of " + title[position]);
	}
}
