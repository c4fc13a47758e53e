/*
 * Gives the db package one shared logback logger and lets its level be set by name.
 */
package com.valmero.tgwbridge.db.log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import org.slf4j.LoggerFactory;

public class DbLog {

	private static Logger logger = (Logger) LoggerFactory.getLogger ("com.valmero.tgwbridge.db");
	
	/**
	 * Matching is exact and case-sensitive: "debug", "TRACE" or null each log a warning and give
	 * DEBUG.
	 */
	private static Level getLevel ( String _level ) {
		if ( "DEBUG".equals(_level)) {
			return Level.DEBUG;
		} else if ( "INFO".equals(_level)) {
			return Level.INFO;
		} else if ( "WARN".equals(_level)) {
			return Level.WARN;
		} else if ( "ERROR".equals(_level)) {
			return Level.ERROR;
		}
		logger.warn("DbLog: Invalid Log Level {} fallback to DEBUG", _level);
		return Level.DEBUG;
	}

	public static Logger log () {		
		return logger;
	}

	public static void setLogLevel (String _level) {
		logger.setLevel(getLevel(_level));
	}
}
