/*
 * Checks the toppers, achievements, gallery, profile and classmate screens for logins of type S, P
 * and T against rows and image files served by School.server(). Grid screens are driven through
 * cell and tap. cell waits for a grid child. tap clicks that child, asserts which screen the click
 * asked for and starts it with that intent. assertPicture tells the served image from a
 * placeholder by width alone. There is no @Before, so each test logs in with the account its
 * screen needs.
 */
package in.dzone.SRMPS.activities;

import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.start;
import static in.dzone.SRMPS.activities.EventsCalendarDietTestsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import in.dzone.SRMPS.DetailActivity;
import in.dzone.SRMPS.GalleryActivity;
import in.dzone.SRMPS.R;
import in.dzone.SRMPS.School;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Toppers, achievements, the photo gallery, the profiles and the classmates, started as the home screens start them. */
@RunWith(RobolectricTestRunner.class)
public class GalleryProfilesTest {

    /**
     * Logs in with the given type and id on the application context; each test calls it first
     * because the screens need different accounts.
     */
    static void login(String type, String id) throws Exception {
        School.login(RuntimeEnvironment.getApplication(), type, id);
    }

    /** The grid's cell at position, once the grid shows it. */
    static View cell(Activity screen, int position) throws InterruptedException {
        GridView grid = (GridView) screen.findViewById(R.id.gridView);
        // The grid fills asynchronously; waiting for more than position children means the cell at
        // position has been laid out.
        School.waitFor(() -> grid.getChildCount() > position);
        return grid.getChildAt(position);
    }

    /** Taps the grid's cell at position and starts the screen the tap asks for. */
    static <T extends Activity> T tap(Activity screen, int position, Class<T> next) throws InterruptedException {
        GridView grid = (GridView) screen.findViewById(R.id.gridView);
        // performItemClick fires the grid's item listener with the cell, position and item id as a
        // real tap would; startActivity under Robolectric only records the intent, so it is read
        // back and launched here.
        grid.performItemClick(cell(screen, position), position, grid.getItemIdAtPosition(position));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Fails with both class names if the tap asked for a different screen, before start builds
        // the wrong one.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return start(next, intent);
    }

    /** The image view shows the picture served at /Data/<file> (the placeholders differ in width). */
    static void assertPicture(String file, ImageView image) throws Exception {
        // The wait only ensures some bitmap is shown; the width comparison that follows decides
        // whether it is the served file. ImageIO.read throws if the source file under the server
        // root cannot be read.
        School.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        int width = ImageIO.read(new File(School.server().root, "wwwroot/Data/" + file)).getWidth();
        // The file name is the assertion message, so a failure names the picture that did not
        // match.
        assertEquals(file, width, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void toppersShowTheirPicturesAndATapOpensTheDetail() throws Exception {
        login("S", "1001");
        TopperActivity screen = start(TopperActivity.class, null);
        View pooja = cell(screen, 1);
        // A topper cell's label combines name, percentage and class in parentheses.
        assertEquals("Pooja Mishra 98.2%(X)", text(pooja, R.id.text));
        assertPicture("topper/Pooja Mishra.png", (ImageView) pooja.findViewById(R.id.image));

        DetailActivity detail = tap(screen, 1, DetailActivity.class);
        assertEquals("Pooja Mishra 98.2%(X)", text(detail.getWindow().getDecorView(), R.id.title));
        // The detail screen repeats the cell's title and picture, passed through the tap's intent.
        assertPicture("topper/Pooja Mishra.png", (ImageView) detail.findViewById(R.id.image));
    }

    @Test
    public void achievementsShowTheEventAndATapShowsItsDetails() throws Exception {
        login("P", "1003");
        AcheivementActivity screen = start(AcheivementActivity.class, null);
        View chess = cell(screen, 0);
        assertEquals("State Chess Championship", text(chess, R.id.text));
        assertPicture("Acheivement/chess.png", (ImageView) chess.findViewById(R.id.image));

        DetailActivity detail = tap(screen, 0, DetailActivity.class);
        String title = text(detail.getWindow().getDecorView(), R.id.title);
        // The detail title joins venue, date and detail text in one string, so each part is
        // checked with contains rather than one full match.
        assertTrue(title, title.contains("Event Venue : Lucknow") && title.contains("Event Date : Jan 05 2026")
                && title.contains("Detail : Aman of class VI won the gold medal."));
        assertPicture("Acheivement/chess.png", (ImageView) detail.findViewById(R.id.image));
    }

    @Test
    @Config(qualifiers = "fr")
    public void achievementsKeepTheirDateDetailAndPictureOnADeviceInFrench() throws Exception {
        login("P", "1003");
        AcheivementActivity screen = start(AcheivementActivity.class, null);
        assertPicture("Acheivement/chess.png", (ImageView) cell(screen, 0).findViewById(R.id.image));
        String title = text(tap(screen, 0, DetailActivity.class).getWindow().getDecorView(), R.id.title);
        // Only " 05 2026" of the date is asserted, leaving the month text free to follow the
        // locale, while the detail text and picture must stay as in the English run.
        assertTrue(title, title.contains(" 05 2026") && title.contains("Detail : Aman of class VI won the gold medal."));
    }

    @Test
    public void aReusedCellShowsOnlyItsNewItemsPicture() throws Exception {
        login("S", "1001");
        TopperActivity screen = start(TopperActivity.class, null);
        GridView grid = (GridView) screen.findViewById(R.id.gridView);
        View reused = cell(screen, 0);
        ImageView image = (ImageView) reused.findViewById(R.id.image);
        assertPicture("topper/ankit.png", image);

        // Binding position 1 into the view that shows position 0 copies what a grid does when it
        // recycles a cell; the old topper's picture must be cleared at once.
        grid.getAdapter().getView(1, reused, grid);
        assertNull(image.getDrawable());
        grid.getAdapter().getView(0, reused, grid);
        // Binding 0 and then 1 straight away leaves a load for 0 possibly unfinished when 1 is
        // bound; the final picture must still be position 1's, so a late result for the earlier
        // item must not replace it.
        grid.getAdapter().getView(1, reused, grid);
        assertPicture("topper/Pooja Mishra.png", image);
    }

    @Test
    public void galleryOpensAnAlbumAndAPhoto() throws Exception {
        login("T", "T01");
        GalleryAlbumActivity albums = start(GalleryAlbumActivity.class, null);
        View annualDay = cell(albums, 0);
        // The album cell's label is its photo count, queried from tblgallery so the expectation
        // follows the served data.
        String count = School.server().rows("select count(*) as n from tblgallery where Album='Annual Day'").get(0).get("n").toString();
        assertEquals(count, text(annualDay, R.id.text));
        assertPicture("gallery/annual1.png", (ImageView) annualDay.findViewById(R.id.image));

        GalleryActivity album = tap(albums, 0, GalleryActivity.class);
        // The album screen takes its action bar title from the album the tapped cell carried.
        assertEquals("Annual Day", album.getSupportActionBar().getTitle());
        assertEquals("Welcome dance", text(cell(album, 0), R.id.text));
        View prize = cell(album, 1);
        assertEquals("Prize giving", text(prize, R.id.text));
        assertPicture("gallery/annual 2.png", (ImageView) prize.findViewById(R.id.image));

        DetailActivity detail = tap(album, 1, DetailActivity.class);
        assertEquals("Prize giving", text(detail.getWindow().getDecorView(), R.id.title));
        assertPicture("gallery/annual 2.png", (ImageView) detail.findViewById(R.id.image));
    }

    @Test
    public void anAlbumWithoutPhotosShowsAnEmptyGrid() throws Exception {
        login("S", "1002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        // The Album extra is URL-encoded while Album title is plain text, the two forms the album
        // screen is given.
        intent.putExtra("Album", "Republic%20Day");
        intent.putExtra("Album title", "Republic Day");
        GalleryActivity album = start(GalleryActivity.class, intent);
        GridView grid = (GridView) album.findViewById(R.id.gridView);
        // An empty album gives no cell to wait for, so the adapter being set is the sign that
        // loading finished; it must then have zero items and the grid zero children.
        School.waitFor(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void studentProfileShowsThePhotoNameAndTwoTabs() throws Exception {
        login("S", "1001");
        NewProfileActivity screen = start(NewProfileActivity.class, null);
        View root = screen.getWindow().getDecorView();
        assertEquals("Rahul Sharma", text(root, R.id.lblName));
        assertPicture("Student/1001.png", (ImageView) screen.findViewById(R.id.imgUser));

        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
        assertEquals("Basic Detail", tabs.getTabAt(0).getText());
        assertEquals("Transport", tabs.getTabAt(1).getText());
        // The tab pages appear only after the profile loads, so wait for the driver field. It is
        // found before Transport is selected, so both pages are already in the view tree and
        // either can be read from the decor view.
        School.waitFor(() -> screen.findViewById(R.id.txtdriver) != null);
        assertEquals("05-03-2014", text(root, R.id.lbldob));
        assertEquals("Suresh Sharma", text(root, R.id.lblfathername));
        tabs.getTabAt(1).select();
        assertEquals("Mohan Lal", text(root, R.id.txtdriver));
        assertEquals("From : Civil Lines", text(root, R.id.lblfromstopage));
    }

    @Test
    public void parentProfileShowsTheChild() throws Exception {
        login("P", "1002");
        ProfileActivity screen = start(ProfileActivity.class, null);
        View root = screen.getWindow().getDecorView();
        assertEquals("Priya Verma", text(root, R.id.lblName));
        // The parent's screen shows the child's class and mother alongside the child's name and
        // photo.
        assertEquals("V", text(root, R.id.lblClass));
        assertEquals("Sunita Verma", text(root, R.id.lblMother));
        assertPicture("Student/1002.png", (ImageView) screen.findViewById(R.id.imgUser));
    }

    @Test
    public void teacherProfileShowsTheStaff() throws Exception {
        login("T", "T01");
        TeacherprofileActivity screen = start(TeacherprofileActivity.class, null);
        View root = screen.getWindow().getDecorView();
        assertEquals("Neha Singh", text(root, R.id.lblName));
        assertEquals("Class Teacher", text(root, R.id.lblDesignation));
        // The teacher's screen reads designation and email from the staff record and the photo
        // from Staff/T01.png.
        assertEquals("neha@srmps.in", text(root, R.id.lblEmail));
        assertPicture("Staff/T01.png", (ImageView) screen.findViewById(R.id.imgUser));
    }

    @Test
    public void parentSeesTheChildsClassmatesWithBirthdays() throws Exception {
        login("P", "1001");
        ClassmateActivity screen = start(ClassmateActivity.class, null);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerClassmate);
        // Row 0 is Priya, admission 1002, whose picture is Student/1002.png.
        View priya = EventsCalendarDietTestsTest.row(list, 0);
        List<Map<String, Object>> classmates = School.server().rows(
                "select AdmissionNo from tblstudent where class='V' and sec='A' and AdmissionNo<>'1001'");
        assertEquals(classmates.size(), list.getAdapter().getItemCount());
        assertEquals("Priya Verma", text(priya, R.id.lblName));
        assertEquals("Birthday : 11-08-2014", text(priya, R.id.lblDOB));
        assertPicture("Student/1002.png", (ImageView) priya.findViewById(R.id.imgStudent));
    }
}
