/*
 * Routes log text to SLF4J loggers named by the device manufacturer and product, then a
 * caller-supplied name, and keeps each logger in a static map after first use. attachFileAppender,
 * when the given file already exists, wires a logback FileAppender with a timestamped pattern to
 * that logger and sets it to DEBUG. The three log methods look up the same prefixed name, so
 * messages for a name reach its file once attachFileAppender has run for that name. The casts
 * assume logback is the SLF4J binding.
 */
package com.dorritec.polnav.noodoesdk.logging;

import android.os.Build;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.FileAppender;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LogManager {

	/**
	 * Computed once at class load, so a name of "nav" becomes MANUFACTURER-PRODUCT-nav for every
	 * caller.
	 */
	private static final String devicePrefix = Build.MANUFACTURER + "-"
			+ Build.PRODUCT + "-";
	private static final Map<String, Logger> loggers = new HashMap<String, Logger>();

	private static Logger getLogger(String name) {
		Logger logger = loggers.get(name);
		if (null == logger) {
			logger = LoggerFactory.getLogger(name);
			loggers.put(name, logger);
		}
		return logger;
	}

	public static void attachFileAppender(String path, String name) {
		File logFile = new File(path);

		String prefixedName = devicePrefix + name;
		ch.qos.logback.classic.Logger logger = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(prefixedName);

		// A missing file gets no appender and is not created, so that logger's output never
		// reaches it.
		if (logFile.exists()) {
			LoggerContext ctx = (LoggerContext) LoggerFactory.getILoggerFactory();

			FileAppender<ILoggingEvent> fileAppender = new FileAppender<ILoggingEvent>();
			fileAppender.setContext(ctx);
			fileAppender.setFile(path);
			PatternLayoutEncoder encoder = new PatternLayoutEncoder();
			encoder.setPattern("%d{HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");
			encoder.setContext(ctx);
			encoder.start();
			fileAppender.setEncoder(encoder);
			fileAppender.start();

			logger.setLevel(Level.DEBUG);
			logger.addAppender(fileAppender);
		}
		// Stored even when no appender was attached, so later lookups reuse this logger without
		// asking the factory again.
		loggers.put(prefixedName, logger);
	}

	public static void logMessage(String loggerName, String message) {
		Logger logger = getLogger(devicePrefix + loggerName);
		logger.info(message);
	}

	public static void logKeyValue(String key, String value) {
		Logger logger = getLogger(devicePrefix + key);
		// The key serves as both the logger name and the first placeholder, so
		// logKeyValue("speed", "42") writes "speed: 42".
		logger.info("{}: {}", key, value);
	}

	public static void logLevel(String value, String level) {
		Logger logger = getLogger(devicePrefix + value);
		logger.debug(level);
	}
}
