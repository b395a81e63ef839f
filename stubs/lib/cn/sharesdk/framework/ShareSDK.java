/*
 * Stand-in for the ShareSDK share service (cn.sharesdk.framework), which is not rebuilt here:
 * written from the app's calls. Sharing goes through Android's own share chooser (see
 * OnekeyShare), so there is nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
