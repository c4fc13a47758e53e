/*
 * Holds one shared logback logger for the package and lets its level be changed by name at
 * runtime. ServerConfig calls setLogLevel with the configured text once the properties file is
 * read.
 */
package com.valmero.tgwbridge.server;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import org.slf4j.LoggerFactory;

public class ApiLog {
	private static  Logger logger = (Logger) LoggerFactory.getLogger("com.valmero.tgwbridge");
	
	private static Level getLevel(String _level) {
		if ("DEBUG".equals(_level))
			return Level.DEBUG;
		if ("INFO".equals(_level))
			return Level.INFO;
		if ("WARN".equals(_level))
			return Level.WARN;
		if ("ERROR".equals(_level))
			return Level.ERROR;
		// The match is case-sensitive, so "debug", null or any other text logs this warning and
		// falls back to DEBUG.
		ApiLog.log().warn("ApiLog: Invalid Log Level {} fallback to DEBUG", _level);
		return Level.DEBUG;
		
	}
	
	public static Logger log() {
		return logger;
	}
	
	public static void setLogLevel( String _level) {
		logger.setLevel(getLevel(_level));
	}
	
	
}
