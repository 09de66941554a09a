/*
 * Plain holder of public fields; nothing in it fills or checks them.
 */
package in.dzone.SRMPS.model;

public class User {
	public String type;
	public String id;
	public String image;
	public String token;
	public Student student;
	public String strStudent;
}
