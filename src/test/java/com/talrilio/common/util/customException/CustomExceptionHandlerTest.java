/*
 * Checks that the crash handler writes a throwable's stack trace, cause chain included, to the
 * error log in external storage. It must append later crashes after earlier ones and then pass the
 * same thread and throwable on to the handler that was the default before it was set up. The
 * JVM-wide default is saved and restored around each test.
 */
package com.talrilio.common.util.customException;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.talrilio.util.log.DebugLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomExceptionHandlerTest {

	/**
	 * Read when JUnit creates the instance for the test, so it holds the default from before any
	 * handler was installed here.
	 */
	private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(original);
	}

	@Test
	public void savesStackTraceToErrorLogThenHandsOn() throws Exception {
		File errorLog = new File(Environment.getExternalStorageDirectory(), DebugLog.ERROR_LOG_FILE);
		// Removing any earlier log lets startsWith prove the first crash is at the top; delete
		// just returns false when there is no file.
		errorLog.delete();
		// Slot 0 records the thread and slot 1 the throwable; it is an array because the anonymous
		// handler can only capture effectively final locals.
		final Object[] handedOn = new Object[2];
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				handedOn[0] = t;
				handedOn[1] = e;
			}
		});
		CustomExceptionHandler handler = CustomExceptionHandler.getInstance();
		handler.init();
		Thread.setDefaultUncaughtExceptionHandler(handler);

		// Never started: it is only passed along as the crashing thread.
		Thread thread = new Thread("worker");
		RuntimeException crash = new RuntimeException("boom", new IllegalStateException("root cause"));
		handler.uncaughtException(thread, crash);

		String saved = new String(Files.readAllBytes(errorLog.toPath()), StandardCharsets.UTF_8);
		assertTrue(saved, saved.startsWith("java.lang.RuntimeException: boom"));
		assertTrue(saved, saved.contains("at " + getClass().getName() + ".savesStackTraceToErrorLogThenHandsOn"));
		assertTrue(saved, saved.contains("Caused by: java.lang.IllegalStateException: root cause"));
		assertSame(thread, handedOn[0]);
		assertSame(crash, handedOn[1]);

		// a second crash is appended after the first
		handler.uncaughtException(thread, new Error("second"));
		// Still starting with the first crash while also holding the second shows the file is
		// appended to, not rewritten.
		saved = new String(Files.readAllBytes(errorLog.toPath()), StandardCharsets.UTF_8);
		assertTrue(saved, saved.startsWith("java.lang.RuntimeException: boom") && saved.contains("java.lang.Error: second"));
	}
}
