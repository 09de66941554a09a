/*
 * Lists homework by token alone, reusing Home_Work_Activity's paging. resetCounter is overridden
 * to do nothing, and AdminHomeWorkActivity swaps in its own listURL and title.
 */
package in.dzone.SRMPS.activities;

import in.dzone.SRMPS.config.Config;

/** The homework this teacher gave, paged as Home_Work_Activity. */
public class HomeWorkListActivity extends Home_Work_Activity {

    String listURL = Config.URL_STAFFHOMEWORK;
    String title = "Home Work Given";

    @Override
    protected void resetCounter() {
    }

    @Override
    protected String homeworkURL(Integer RecordPerPage, Integer CurrentPage) {
        // The third argument is CurrentPage * RecordPerPage, for example 20 for CurrentPage 2 at
        // 10 per page.
        return String.format(Config.getServerURL() + listURL, token, RecordPerPage, CurrentPage * RecordPerPage);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        getSupportActionBar().setTitle(title);
    }
}
