package in.dzone.SRMPS.activities;

import in.dzone.SRMPS.config.Config;

/** Every class's homework for the admin, paged as Home_Work_Activity. */
public class AdminHomeWorkActivity extends HomeWorkListActivity {

    public AdminHomeWorkActivity() {
        listURL = Config.URL_ADMINHOMEWORK;
        title = "All Home Work";
    }
}
