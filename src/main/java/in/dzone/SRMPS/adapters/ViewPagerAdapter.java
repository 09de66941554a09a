/*
 * Supplies one tab page per month name. Each TabFragment.getInstance call receives the page
 * position, the whole month-name array and the month-to-calendar map. The array's length sets the
 * page count and its entries become the tab titles.
 */
package in.dzone.SRMPS.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.dzone.SRMPS.model.MonthlyAcedemicCalender;

import java.util.HashMap;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The constructor overwrites this array, so the defaults are not used for the count or the
	 * titles.
	 */
	private String title[] = {"One", "Two", "Three", "Four", "Five", "Six"};
	private HashMap<String, List<MonthlyAcedemicCalender>> _listMonthlyAcaCalenders;

	public ViewPagerAdapter(FragmentManager fm, String[] Month_Name, HashMap<String, List<MonthlyAcedemicCalender>> hashmapmonthlyacademiccalender) {
		super(fm);
		this.title = Month_Name;
		this._listMonthlyAcaCalenders = hashmapmonthlyacademiccalender;
	}

	@Override
	public Fragment getItem(int position) {
		return TabFragment.getInstance(position, title, _listMonthlyAcaCalenders);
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
