/*
 * Loads server settings from the first properties file that exists on a fixed search path and
 * keeps them in one lazily created shared instance. Reading happens once per construction: the
 * chosen file supplies the log level, the JNDI data source name and the auth switch, and the log
 * level is then pushed into both ApiLog and DbLog. If no file is found, or reading fails, the
 * field defaults stay in effect and the problem is only logged.
 */
package com.valmero.tgwbridge.server;

import com.valmero.tgwbridge.db.log.DbLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class ServerConfig {
	private static ServerConfig instance=null;
	
	private  ArrayList<File> fileList=null;
	private String logLevel="DEBUG";
	/**
	 * Default JNDI name, used when no config file is found.
	 */
	private String dbEnvironment="java:comp/env/jdbc/DSTGW";
	private boolean disableAuth=false;
	
 	
	/**
	 * The list is built only once. Its order is the search priority: the first existing file wins,
	 * even if a later one is also present.
	 */
	private void initFileList() {
		if (this.fileList==null) {
			fileList = new ArrayList<File>();
			fileList.add(new File("/etc/tgwbridge/serverconfig.properties"));
			fileList.add(new File("c:\\tgwbridge\\serverconfig.properties"));
			fileList.add(new File("/serverconfig.properties"));
			fileList.add(new File("resources/serverconfig.properties"));
		}
	}


	private void setDbEnvironment(String _env) {
		dbEnvironment=_env;
	}
	
	public String getDbEnvironment() {
		return dbEnvironment;
		}
	
	
    /**
     * Returns the first candidate that exists, or null when none does. readConfigFiles treats null
     * as "use defaults".
     */
    private File getServerConfigFile() {
		File result=null;
		initFileList();
		// search file that exists
		for (File element : fileList) {
			if(element.exists()) {
				result=element;
				break;
			}
		}
		return result;
    } 
    
	private void readConfigFiles() {
		ApiLog.log().debug("Initialize ServerConfig ------------------------------");
		File serverConfigFile =getServerConfigFile();
		if (serverConfigFile!=null) {
			ApiLog.log().debug("ServerConfig using file {}-->{}",serverConfigFile.getAbsolutePath() , serverConfigFile.getName());
			Properties prop=null;
			try (InputStream is = new FileInputStream(serverConfigFile)) {
				prop = new Properties();
				prop.load(is);
				// A missing logLevel key gives null here; ApiLog then falls back to DEBUG for it.
				logLevel=prop.getProperty("logLevel");
				ApiLog.log().info("ServerConfig setting {}={}","logLevel",logLevel);
				setDbEnvironment(prop.getProperty("dbEnvironment"));
				ApiLog.log().info("ServerConfig setting {}={}","dbEnvironment",dbEnvironment);
				String boolsStr= prop.getProperty("disableAuth");
				// Only the text "true", in any case, turns auth off. A missing key or any other
				// value leaves it false.
				disableAuth="TRUE".equalsIgnoreCase(boolsStr);
				if (disableAuth) {
					// An enabled disableAuth is logged at WARN so it stands out from the other
					// settings.
					ApiLog.log().warn("ServerConfig setting {}={}","disableAuth",disableAuth);
				} else {
					ApiLog.log().info("ServerConfig setting {}={}","disableAuth",disableAuth);
				}
				ApiLog.log().info("ServerConfig Reading Properties DONE" );	
				// Update loglevel without restart
				ApiLog.log().info("ServerConfig Update LogLevel to {}",logLevel);
				// The new level is applied to both loggers at once, without a restart.
				ApiLog.setLogLevel(logLevel);
				DbLog.setLogLevel(logLevel);
			} catch (FileNotFoundException e) {
				ApiLog.log().error("File {} not found", serverConfigFile.getAbsoluteFile(), e);
			} catch (IOException e) {
				ApiLog.log().error("Unecpected IO Excption", e);
			}
		} else {
			ApiLog.log().warn("No Config file found using default values");

		}
	}
	
	
	/**
	 * Each construction reads the files again. getConfig reuses a single instance, so the file is
	 * read once through that path.
	 */
	public ServerConfig() {
		readConfigFiles();
	}



	/**
	 * The instance is created on first use and returned on every later call.
	 */
	public static ServerConfig getConfig() {
		if (instance==null) {
			instance=new ServerConfig();
		}
		return instance;
	}


	public String getLogLevel() {
		return logLevel;
	}

	
	
}
