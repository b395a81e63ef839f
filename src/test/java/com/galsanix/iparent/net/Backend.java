package com.galsanix.iparent.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galsanix.iparent.util.AppConfig;

import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The backend stand-in (stubs/server), started once on a free port for all test classes; the system
 * property iparent.server points WebServices at it. Touch {@link #server} before WebServices is first
 * used, since WebServices reads the property when its class is initialised.
 */
public final class Backend {
	/**
	 * Static initialisation sets the property on first touch of Backend, before WebServices can
	 * read it.
	 */
	public static final BackendServer server = start();
	private static int phones;

	private static BackendServer start() {
		// Port 0 lets the operating system pick a free port.
		BackendServer s = BackendServer.start(0);
		System.setProperty("iparent.server", s.address());
		return s;
	}

	/** A phone number no test has used yet. */
	public static synchronized String newPhone() {
		// 137 followed by eight digits, e.g. 13700000001 on the first call. Synchronized so
		// parallel callers never share a number; numbers are unique only within one JVM.
		return String.format("137%08d", ++phones);
	}

	/** Logs a new phone in by SMS code as LoginActivity does (which fills AppConfig); returns the uid. */
	public static String newUser() {
		Context ctx = RuntimeEnvironment.getApplication();
		String phone = newPhone();
		assertEquals(1, WebServices.getAuthcode(phone, ctx, "AndroidA"));
		assertEquals(1, WebServices.login(phone, server.lastCode(phone), ctx, "AndroidA"));
		return AppConfig.getInstance().getuid();
	}
}
