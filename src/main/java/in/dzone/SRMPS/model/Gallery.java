/*
 * Holds one gallery photo as a title and an image string, parsed from the "Title" and "Image" keys
 * of org.json objects.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gallery {
	
	private String title; 
	private String image; 
	

	public String getImage() {
		return image;
	}
	
	public void setImage(String image1) {
		image = image1;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title1) {
		title = title1;
	}
	
	public Gallery parseJSON(JSONObject jsonobject) {
	
		try {			
			if (jsonobject.has("Title")) setTitle(jsonobject.getString("Title"));				
			if (jsonobject.has("Image")) setImage(jsonobject.getString("Image"));			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;

	}
	

	public static ArrayList<Gallery> ParseJSONArray(JSONArray jsonArray) {
		ArrayList<Gallery> PhotoGallery = new ArrayList<Gallery>();
		// Builds one Gallery for each element. A non-object element is skipped after its trace is
		// printed, so the result may be shorter than the input.
		for (int i = 0; i < jsonArray.length(); i++) {
			Gallery gallery = new Gallery();
			try {
				PhotoGallery.add(gallery.parseJSON(jsonArray.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return PhotoGallery;
	}

}
