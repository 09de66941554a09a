/*
 * Holds one image for display, either as a decoded Bitmap or as a source string, together with a
 * title and optionally an album name.
 */
package in.dzone.SRMPS.model;

import android.graphics.Bitmap;

public class ImageItem {
	private Bitmap image; 
	private String title; 
	private String imageSrc; 
	private String Album; 
	private String Filename; 

	public String getImageSrc() {
		return imageSrc;
	}
	
	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}
	
	/**
	 * Sets only the Bitmap, so getImageSrc stays null until setImageSrc is called.
	 */
	public ImageItem(Bitmap image, String title) {
		super();
		this.image = image;
		this.title = title;
	}

	/**
	 * Sets the source string and leaves the Bitmap null. The three-argument form below also
	 * records the album.
	 */
	public ImageItem(String image, String title) {
		super();
		this.imageSrc = image;
		this.title = title;
	}
	
	public ImageItem(String image, String title,String Album) {
		super();
		this.imageSrc = image;
		this.title = title;
		this.Album  = Album;
	}
	
	public Bitmap getImage() {
		return image;
	}
	public void setImage(Bitmap image) {
		this.image = image;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getAlbum() {
		return Album;
	}
		
	public void SetAlbum(String album) {
		this.Album = album;
	}
	
	public void setFilename(String fileName) {
		this.Filename = fileName;
	}
	
}
