/*
 * Hosts two tabs: one embeds the visitor entry activity and the other embeds the visitor list. An
 * options menu offers changing the password or logging out. The screen opens on the list tab,
 * colours the two tab backgrounds, and on every tab change keeps the selected tab's title white
 * and the others black. Switching to the list tab resets the embedded list to its first page and
 * reloads it.
 */
package in.dzone.SRMPS.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;
import android.widget.TextView;

import in.dzone.SRMPS.LoginActivity;
import in.dzone.SRMPS.R;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.Utils;

public class GatepassActivity extends TabActivity {
    TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gatepass);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        TabHost.TabSpec tab1 = tabHost.newTabSpec("Add Visitor");
        // The tab tags are also the ids compared in the change listener, so renaming Visitor List
        // here means changing that check too.
        TabHost.TabSpec tab2 = tabHost.newTabSpec("Visitor List");

        tab1.setIndicator("Add Visitor");
        tab1.setContent(new Intent(this, GatePassEntryActivity.class));

        tab2.setIndicator("Visitor List");
        tab2.setContent(new Intent(this, VisitorListActivity.class));

        tabHost.addTab(tab1);
        tabHost.addTab(tab2);
        tabHost.getTabWidget().getChildAt(0).setBackgroundColor(getResources().getColor(R.color.colorBox3));
        tabHost.getTabWidget().getChildAt(1).setBackgroundColor(getResources().getColor(R.color.colorBox5));
        // Index 1 is the list tab. Its title is made white here because the change listener is
        // attached afterwards and does not run for this first selection.
        tabHost.setCurrentTab(1);

        TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        tv1.setTextColor(Color.WHITE);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // By the time this runs, getCurrentActivity returns the newly shown list activity.
                // Setting CPage to 0 and calling init reloads it from the first page, and the cast
                // relies on that tab embedding VisitorListActivity.
                if (tabId.equals("Visitor List")) {

                    ((VisitorListActivity) getCurrentActivity()).CPage = 0;
                    ((VisitorListActivity) getCurrentActivity()).init();
                }
                // Every title is set black first and the selected one white again, so the
                // previously selected tab loses its white title without tracking which tab it was.
                for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
                    tv.setTextColor(Color.BLACK);
                }

                TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
                tv.setTextColor(Color.WHITE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gatepass, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {

            case R.id.action_chgpassword:
                Intent chgpass = new Intent(this, ChangePasswordActivity.class);
                startActivity(chgpass);
                break;
            // All three stored login markers are reset before navigating, so any screen reading
            // one of them sees the user as logged out. The finish call keeps Back from returning
            // to this screen.
            case R.id.action_logout:
                Utils.setLogged(getApplicationContext(), false);
                Utils.writePreference(getApplicationContext(), Config.VAR_TOKEN, "");
                Utils.writePreference(getApplicationContext(), "is_user_logged", "0");
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            // Item ids not handled here go to the base class, and its result is returned.
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
