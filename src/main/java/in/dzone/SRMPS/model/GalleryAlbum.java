/*
 * Holds one photo album entry of title, image and count strings, parsed one at a time by parseJSON
 * or in bulk by ParseJSONArray.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryAlbum {
	
	private String Albumtitle; 
	private String AlbumCount; 
	private String image; 
	

	public String getImage() {
		return image;
	}
	
	public void setImage(String image1) {
		image = image1;
	}
	
	public String getAlbum() {
		return Albumtitle;
	}
	
	public void setAlbum(String title) {
		Albumtitle = title;
	}
	
	public String getCount() {
		return AlbumCount;
	}
	
	public void setCount(String count) {
		AlbumCount = count;
	}
	
	/**
	 * The title comes from "Album", the image from "Photo" and the count from "AlbumCount". The
	 * count is kept as a String, not a number, and any key that is absent leaves its field null.
	 */
	public GalleryAlbum parseJSON(JSONObject jsonobject) {
	
		try {			
			if (jsonobject.has("Album")) setAlbum(jsonobject.getString("Album"));				
			if (jsonobject.has("Photo")) setImage(jsonobject.getString("Photo"));	
			if (jsonobject.has("AlbumCount")) setCount(jsonobject.getString("AlbumCount"));	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;

	}

	public static ArrayList<GalleryAlbum> ParseJSONArray(JSONArray jsonArray) {
		ArrayList<GalleryAlbum> albums = new ArrayList<GalleryAlbum>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// A fresh album is made for each element. Elements that are not objects are printed
			// and skipped.
			GalleryAlbum album = new GalleryAlbum();
			try {
				albums.add(album.parseJSON(jsonArray.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return albums;
	}

}
