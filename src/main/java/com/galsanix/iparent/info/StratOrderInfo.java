/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.galsanix.iparent.info;

public class StratOrderInfo {
}
