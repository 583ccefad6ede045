package com.dorritec.polnav.noodoesdk.logging;

import a.a.a.b.g;

import android.os.Build;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Caches one logger per name, and every name gets the device prefix: "nav" on manufacturer M,
 * product P becomes "M-P-nav".
 */
public class LogManager {

	private static final String devicePrefix = Build.MANUFACTURER + "-"
			+ Build.PRODUCT + "-";
	private static final Map<String, c.a.b_2> loggers = new HashMap<String, c.a.b_2>();

	/**
	 * Creates the logger on first use; later calls with the same name return the cached one.
	 */
	private static c.a.b_2 getLogger(String name) {
		c.a.b_2 logger = loggers.get(name);
		if (null == logger) {
			logger = c.a.c_2.a(name);
			loggers.put(name, logger);
		}
		return logger;
	}

	/**
	 * Writes to the file only when it already exists; otherwise the logger is still cached under
	 * the prefixed name, without a file appender.
	 */
	public static void attachFileAppender(String path, String name) {
		File logFile = new File(path);

		String prefixedName = devicePrefix + name;
		a.a.a.a.b_2 logger = (a.a.a.a.b_2) c.a.c_2.a(prefixedName);

		if (logFile.exists()) {
			a.a.a.a.c_2 ctx = (a.a.a.a.c_2) c.a.c_2.d();

			g<a.a.a.a.l.c_2> fileAppender = new g<a.a.a.a.l.c_2>();
			fileAppender.a(ctx);
			fileAppender.h(path);
			// The encoder gets its pattern and context and is started before it goes to the
			// appender, which is started before it is attached to the logger.
			a.a.a.a.f.a_2 encoder = new a.a.a.a.f.a_2();
			encoder.g("%d{HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");
			encoder.a(ctx);
			encoder.start();
			fileAppender.a(encoder);
			fileAppender.start();

			logger.a(a.a.a.a.a_2.h);
			logger.a(fileAppender);
		}
		loggers.put(prefixedName, logger);
	}

	public static void logMessage(String loggerName, String message) {
		c.a.b_2 logger = getLogger(devicePrefix + loggerName);
		logger.a(message);
	}

	public static void logKeyValue(String key, String value) {
		c.a.b_2 logger = getLogger(devicePrefix + key);
		logger.a(key, value);
	}

	public static void logLevel(String value, String level) {
		c.a.b_2 logger = getLogger(devicePrefix + value);
		logger.b(level);
	}
}
