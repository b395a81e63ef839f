/*
 * Record of thirteen public strings, id through story1, with only the default constructor, so each
 * starts null.
 */
package com.galsanix.iparent.info;

public class Spokesperson {

	

	public String id;
	public String periodical;
	public String date;
	public String imageurl;
	public String name;
	public String vote;
	public String url;
	 public String introduce;
	 public String introduce1;
	
	 public String intro;
	 public String intro1;
	
	 public String story;
	 public String story1;

}
