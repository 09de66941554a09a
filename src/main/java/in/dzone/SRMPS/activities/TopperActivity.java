/*
 * Loads the list of top students from the server once the screen opens and shows each one as a
 * tile in a grid. onCreate reads the saved token and builds the progress dialog, then calls
 * fetchtopper, which sends a Volley GET request. A successful reply is parsed into tpr, and
 * bindData then fills the grid from getData. Tapping a tile opens DetailActivity with that tile's
 * title and image values.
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

import in.dzone.SRMPS.DetailActivity;
import in.dzone.SRMPS.R;
import in.dzone.SRMPS.VolleySingleton;
import in.dzone.SRMPS.adapters.GridViewAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.ImageItem;
import in.dzone.SRMPS.model.Topper;
import in.dzone.SRMPS.utils.Log;
import in.dzone.SRMPS.utils.RemoveNull;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopperActivity extends AppCompatActivity {

    private GridView gridView;
    private GridViewAdapter gridAdapter;
    /**
     * Toppers parsed from the last successful reply; bindData and getData run only after this is
     * set in onResponse, so they never see it unset.
     */
    ArrayList<Topper> tpr;
    String token;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topper);
        initActionBar();

        // The token must be read before fetchtopper runs, because the request URL is built from
        // it.
        token= Utils.readStrPreference(getApplicationContext(),Config.VAR_TOKEN);
        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("Loading Data");
        progressDialog.setMessage("Please Wait");
        fetchtopper();

    }

    public void initActionBar()
    {
        getSupportActionBar().setTitle("Our Topper");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    private void fetchtopper( ) {

        RequestQueue requestQueue = VolleySingleton.getsInstance().getResquestQueue();
        // The server URL plus the topper path is used as a format string, and the token fills its
        // placeholder.
        String URL = String.format(Config.getServerURL() + Config.URL_TOPPER, token);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // Only a responsecode of "200", in any letter case, leads to parsing
                            // and binding; any other code leaves the grid empty and only closes
                            // the dialog.
                            if (jsonObject.getString("responsecode").equalsIgnoreCase("200")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("topper");
                                tpr = Topper.ParseJSONArray(jsonArray);
                                Log.e(tpr.toString());
                                bindData();
                            }
                        }  catch (Exception e) {
                            // Parse errors are only printed, so a bad reply also leaves the grid
                            // empty.
                            e.printStackTrace();
                        }
                        // The dialog is closed after the try block, so it closes whether parsing
                        // worked or failed.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        String msg = "Failed to Load Data!!";
                        // On a network or HTTP error, no grid is built and the user sees a toast.
                        Utils.showToast(TopperActivity.this,msg);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }

        ) ;
        requestQueue.add(stringRequest);
    }
    private void bindData() {

        gridView = (GridView) findViewById(R.id.gridView);
        // getData builds the ImageItem list from tpr, so tpr must be filled before this call.
        gridAdapter = new GridViewAdapter(this, R.layout.activity_grid_item_layout, getData());
        gridView.setAdapter(gridAdapter);

        //Grid View Click
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter holds the ImageItem objects built by getData, so this cast matches
                // what was bound.
                ImageItem item = (ImageItem) parent.getItemAtPosition(position);

                //Create intent
                Intent intent = new Intent(TopperActivity.this, DetailActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("image", item.getImage());
                // Spaces are passed through RemoveSpaceFromString before the image path goes to
                // the detail screen, the same as when the path is built in getData.
                intent.putExtra("imagesrc", RemoveNull.RemoveSpaceFromString(item.getImageSrc()));

                //Start details activity
                startActivity(intent);
            }
        });
    }

    //Build grid items from the loaded toppers
    private ArrayList<ImageItem> getData() {
        final ArrayList<ImageItem> imageItems = new ArrayList<>();
        try {
            for (int i = 0; i < tpr.size(); i++) {
                // The image path is the file base, then "Data/topper/", then the cleaned photo
                // name.
                String Path= Config.WEB_SERVER_FILE_BASE+"Data/topper/"+ RemoveNull.RemoveSpaceFromString(tpr.get(i).getphoto());
                Log.e("Gallery Path-"+Path);
                // The tile title is name, marks and class; for example, name "Asha", marks "95"
                // and class "X" give "Asha 95(X)".
                String Title=tpr.get(i).getname()+" "+tpr.get(i).getpermarks() +"("+tpr.get(i).getclass()+")";
                String Album=tpr.get(i).getname();
                imageItems.add(new ImageItem(Path,Title,Album));

            }

        } catch (Exception e) {
            // If any step throws, the method returns null instead of a partial list.
            return null;
        }
        return imageItems;


    }

}
