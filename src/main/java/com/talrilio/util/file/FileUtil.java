/*
 * Streams an InputStream into a file through an 8 KB buffer, overwriting the file, and closes both
 * streams in finally even when a read or write fails.
 */
package com.talrilio.util.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/**
	 * Copies the stream into the file and closes both. A null stream writes nothing.
	 */
	public static void inputStreamToFile(InputStream is, File file) throws IOException {
		if (is == null) {
			return;
		}
		OutputStream os = null;
		try {
			// FileOutputStream creates or truncates the file. If opening it fails, os stays null
			// and only the input stream is closed.
			os = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			// read returns -1 at the end of the stream; each write covers only the bytes actually
			// read.
			while ((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}
		} finally {
			is.close();
			if (os != null) {
				os.close();
			}
		}
	}
}
