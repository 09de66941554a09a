/*
 * Shows one image with its caption, both taken from the launching intent: the "title" extra fills
 * the text view and the "imagesrc" URL goes to GridViewAdapter.loadImage. GalleryActivity sets
 * both extras when a photo is tapped.
 */
package in.dzone.SRMPS;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import in.dzone.SRMPS.adapters.GridViewAdapter;

public class DetailActivity extends AppCompatActivity {

    TextView lbltitle;
    ImageView imgdetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        lbltitle = (TextView) findViewById(R.id.title);
        imgdetail = (ImageView) findViewById(R.id.image);
        lbltitle.setText(getIntent().getStringExtra("title"));
        GridViewAdapter.loadImage(getIntent().getStringExtra("imagesrc"), imgdetail);
    }
}
