/*
 * Runs without the app. It checks ServerConfig's defaults, then writes a properties file at the
 * last searched path and checks that a new ServerConfig reads it. It also checks that the ApiLog
 * and DbLog loggers take the configured level.
 */
package com.valmero.tgwbridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.valmero.tgwbridge.db.log.DbLog;
import com.valmero.tgwbridge.server.ApiLog;
import com.valmero.tgwbridge.server.ServerConfig;

import ch.qos.logback.classic.Level;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;

class ServerConfigTest {

	/** The last place ServerConfig searches, relative to the working folder. */
	private static final File CONFIG = new File("resources/serverconfig.properties");

	@Test
	void readsSettingsFromFirstFileFound() throws Exception {
		// Skips rather than fails when any searched file already exists, since a file there would
		// supply the settings and break both expectations.
		for (String path : new String[] { "/etc/tgwbridge/serverconfig.properties", "c:\\tgwbridge\\serverconfig.properties", "/serverconfig.properties", CONFIG.getPath() }) {
			assumeFalse(new File(path).exists(), path + " is there already");
		}
		ServerConfig defaults = new ServerConfig();
		// These are the values used when no file is found.
		assertEquals("DEBUG java:comp/env/jdbc/DSTGW", defaults.getLogLevel() + " " + defaults.getDbEnvironment());

		CONFIG.getParentFile().mkdirs();
		Files.writeString(CONFIG.toPath(), "logLevel=WARN\ndbEnvironment=java:comp/env/jdbc/OTHER\n");
		try {
			ServerConfig config = new ServerConfig();
			assertEquals("WARN java:comp/env/jdbc/OTHER", config.getLogLevel() + " " + config.getDbEnvironment());
			// Building a ServerConfig also sets the level of both loggers, as these checks show.
			assertEquals(Level.WARN, ApiLog.log().getLevel());
			assertEquals(Level.WARN, DbLog.log().getLevel());
		} finally {
			// The file and its folder are removed so later runs pass their assumeFalse checks; the
			// folder delete succeeds only if it is empty.
			CONFIG.delete();
			CONFIG.getParentFile().delete();
		}
	}
}
