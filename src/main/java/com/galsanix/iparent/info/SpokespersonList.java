/*
 * Pairs a result string with a list of Spokesperson entries.
 */
package com.galsanix.iparent.info;

import java.util.ArrayList;

public class SpokespersonList {
	
	public String result;
	public ArrayList<Spokesperson>	spokesList;
}
