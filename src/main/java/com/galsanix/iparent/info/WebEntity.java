package com.galsanix.iparent.info;

import java.util.ArrayList;

/**
 * 
 *Web request result holding a list of orders.
 */
public class WebEntity {
	    /**
	     * Result is an int here, unlike the string result in other list models.
	     */
	    public int result;
	    public ArrayList<OrderItem> orderItems;
        public WebEntity() {
        	
        }
}
