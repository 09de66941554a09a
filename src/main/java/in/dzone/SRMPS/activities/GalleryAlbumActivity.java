/*
 * Loads the list of photo albums from the server and shows each one as a tile in a grid; tapping a
 * tile opens that album's photos. onCreate reads the saved login token and calls fetchGallery,
 * which sends the token in a GET request. On a 200 response the parsed albums are stored in the
 * albums field, and bindData builds the grid from them through getData. The albums field is the
 * state shared between the network callback and the grid-building methods, so bindData must run
 * only after it is filled.
 */
package in.dzone.SRMPS.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.GalleryActivity;
import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.GridViewAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.GalleryAlbum;
import in.dzone.SRMPS.model.ImageItem;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryAlbumActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * Filled only by a successful 200 response and stays null until then.
     */
    ArrayList<GalleryAlbum> albums;
    private GridView gridView;
    private GridViewAdapter gridAdapter;
    /**
     * Read from preferences once in onCreate and then formatted into the request URL without being
     * reread.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_album);
        initActionBar();
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        progressDialog.setMessage("Please Wait");
        // Runs after the dialog is configured, because fetchGallery shows it before queuing the
        // request.
        fetchGallery();
    }

    public void initActionBar() {
        getSupportActionBar().setTitle("Gallery Album");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void fetchGallery() {
        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        String URL = String.format(Config.getServerURL() + Config.URL_PHOTOGALLERYALBUM, token);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A code other than 200 leaves the grid unbuilt and shows no message. Only an
                    // exception from parsing or binding triggers the failure toast.
                    if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("PhotoGalleryAlbum");

                        albums = GalleryAlbum.ParseJSONArray(jsonArray);
                        Log.e(albums.toString());
                        bindData();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showToast(GalleryAlbumActivity.this, "Failed to Load Data!!");
                }
                // Runs after the try/catch, so the dialog closes on success, on a non-200 code and
                // on a parse error alike.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                String msg = "Failed to Load Data!!";
                Utils.showToast(GalleryAlbumActivity.this, msg);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Each call creates a fresh adapter from the current albums list, so a later successful fetch
     * replaces the grid's contents instead of adding to them.
     */
    private void bindData() {
        gridView = (GridView) findViewById(R.id.gridView);
        gridAdapter = new GridViewAdapter(this, R.layout.activity_grid_item_layout, getData());
        gridView.setAdapter(gridAdapter);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped tile's ImageItem carries the album name, and GalleryActivity receives
                // it twice: with RemoveSpaceFromString applied under Album, and unchanged under
                // Album title.
                ImageItem item = (ImageItem) parent.getItemAtPosition(position);
                Intent intent = new Intent(GalleryAlbumActivity.this, GalleryActivity.class);
                intent.putExtra("Album", RemoveNull.RemoveSpaceFromString(item.getAlbum()));
                intent.putExtra("Album title", item.getAlbum());
                startActivity(intent);
            }
        });


    }

    /**
     * Maps each album, in order, to an ImageItem. Its path is the web file base plus Data/gallery/
     * plus the album's image name passed through RemoveSpaceFromString, its title is the album's
     * count, and its album is the album name. Any exception, such as albums still being null,
     * makes the method return null instead of a partial list.
     */
    private ArrayList<ImageItem> getData() {
        ArrayList<ImageItem> imageItems = null;
        try {
            imageItems = new ArrayList<>();
            for (int i = 0; i < albums.size(); i++) {


                String Path = Config.WEB_SERVER_FILE_BASE + "Data/gallery/" + RemoveNull.RemoveSpaceFromString(albums.get(i).getImage());
                Log.e("Gallery Path-" + Path);
                String Title = albums.get(i).getCount();
                String Album = albums.get(i).getAlbum();
                imageItems.add(new ImageItem(Path, Title, Album));
            }
        } catch (Exception e) {
            imageItems = null;
        }
        return imageItems;
    }

}
