/*
 * Loads one album's photos, shows them in a grid, and opens DetailActivity when a photo is tapped.
 * onCreate reads the album id and the saved token, prepares the progress dialog and calls
 * fetchPhotos, which queues a GET on the shared Volley queue. A reply whose responsecode is "200"
 * is parsed into photos. bindData then turns each photo into an ImageItem holding a full file URL
 * and a title, and attaches the adapter. The dialog is shown before the request, and both
 * callbacks dismiss it.
 */
package in.dzone.SRMPS;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.dzone.SRMPS.adapters.GridViewAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Gallery;
import in.dzone.SRMPS.model.ImageItem;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class GalleryActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    ArrayList<Gallery> photos;
    GridView gridView;
    String token, album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_album);
        // The "Album" extra is the value put into the request URL; the bar title comes from the
        // separate "Album title" extra.
        album = getIntent().getStringExtra("Album");
        initActionBar();
        token = Utils.readStrPreference(getApplicationContext(), Config.VAR_TOKEN);
        gridView = (GridView) findViewById(R.id.gridView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        progressDialog.setMessage("Please Wait");
        fetchPhotos();
    }

    public void initActionBar() {
        getSupportActionBar().setTitle(getIntent().getStringExtra("Album title"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void fetchPhotos() {
        // The token and the album fill the pattern's placeholders in that order.
        String URL = String.format(Config.getServerURL() + Config.URL_PHOTOGALLERY, token, album);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other responsecode leaves the grid as it was. A parse error is caught,
                    // so the dismiss below still runs.
                    if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {
                        photos = Gallery.ParseJSONArray(jsonObject.getJSONArray("PhotoGallery"));
                        bindData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Utils.showToast(GalleryActivity.this, "Failed to Load Data!!");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        VolleySingleton.getsInstance().getResquestQueue().add(stringRequest);
    }

    private void bindData() {
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        for (Gallery photo : photos) {
            // Each image name goes through RemoveNull.RemoveSpaceFromString and is then appended
            // to the "Data/gallery/" folder under the file base.
            String Path = Config.WEB_SERVER_FILE_BASE + "Data/gallery/" + RemoveNull.RemoveSpaceFromString(photo.getImage());
            imageItems.add(new ImageItem(Path, photo.getTitle()));
        }
        gridView.setAdapter(new GridViewAdapter(this, R.layout.activity_grid_item_layout, imageItems));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter holds ImageItem objects, so the clicked position's item can be cast
                // back to read its title and URL.
                ImageItem item = (ImageItem) parent.getItemAtPosition(position);
                Intent intent = new Intent(GalleryActivity.this, DetailActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("imagesrc", item.getImageSrc());
                startActivity(intent);
            }
        });
    }
}
