/*
 * Holds a student's name with either a Bitmap image or an image source string plus DOB and
 * admission number, depending on which constructor is used.
 */
package in.dzone.SRMPS.model;

import android.graphics.Bitmap;

public class StudentDetail {
	private String Name;
	private String imageSrc;
	private String DOB;
	private String ADM;
	private Bitmap image;

	public String getImageSrc() {
		return imageSrc;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	/**
	 * Leaves imageSrc, DOB and ADM null.
	 */
	public StudentDetail(Bitmap Photo, String Name) {
		this.image = Photo;
		this.Name = Name;
	}

	/**
	 * Leaves the Bitmap null until setImage is called.
	 */
	public StudentDetail(String Photo, String Name, String DOB, String ADM) {
		this.imageSrc = Photo;
		this.Name = Name;
		this.DOB = DOB;
		this.ADM = ADM;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getDob() {
		return DOB;
	}
	public String getAdm() {
		return ADM;
	}

	public String getName() {
		return Name;
	}

	/**
	 * Returns imageSrc, the same value as getImageSrc.
	 */
	public String getPhoto() {
		return imageSrc;
	}

}
