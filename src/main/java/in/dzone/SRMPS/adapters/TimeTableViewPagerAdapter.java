/*
 * Supplies one TimeTableTabFragment per day name, passing the shared map and the type on each
 * creation. The page count and tab titles come from the day-name array given to the constructor.
 */
package in.dzone.SRMPS.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.dzone.SRMPS.model.TimeTable;

import java.util.HashMap;
import java.util.List;

public class TimeTableViewPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The constructor replaces these default names, so they never reach getCount or getPageTitle.
	 */
	private String title[] = {"One", "Two", "Three", "Four", "Five", "Six"};
	private HashMap<String, List<TimeTable>> _listDailyTiletables;
	public String type = "";

	public TimeTableViewPagerAdapter(FragmentManager fm, String[] Day_Name, HashMap<String, List<TimeTable>> hashmapdailytimetable, String Type) {
		super(fm);
		this.title = Day_Name;
		this.type = Type;
		this._listDailyTiletables = hashmapdailytimetable;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the fragment manager does not already hold
		// that page's fragment.
		return TimeTableTabFragment.getInstance(position, title, _listDailyTiletables, type);
	}

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return title[position];
	}
}
