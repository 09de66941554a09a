package in.dzone.SRMPS.activities;

import in.dzone.SRMPS.config.Config;

/** Every class's homework for the admin, paged as Home_Work_Activity. */
public class AdminHomeWorkActivity extends HomeWorkListActivity {

    @Override
    protected String homeworkURL(Integer RecordPerPage, Integer CurrentPage) {
        return String.format(Config.getServerURL() + Config.URL_ADMINHOMEWORK, token, RecordPerPage, CurrentPage * RecordPerPage);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        getSupportActionBar().setTitle("All Home Work");
    }
}
