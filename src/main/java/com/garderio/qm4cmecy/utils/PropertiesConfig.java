package com.garderio.qm4cmecy.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Properties;

/**
 * Keeps serialized values under their keys, the paths of saved photos. The values of a folder's
 * photos are kept beside that folder, in a properties file named after it, so that the folder
 * holds only photos.
 */
public class PropertiesConfig {
	private static final PropertiesConfig instance = new PropertiesConfig();

	public static PropertiesConfig getInstance() {
		return instance;
	}

	private static File fileOf(String key) {
		File folder = new File(key).getAbsoluteFile().getParentFile();
		return new File(folder.getParentFile(), folder.getName() + ".properties");
	}

	private static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
		}
		return properties;
	}

	public synchronized void write(String key, Object value) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		}
		File file = fileOf(key);
		Properties properties = load(file);
		properties.setProperty(key, Base64.getEncoder().encodeToString(bytes.toByteArray()));
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		}
	}

	/**
	 * Throws IOException when nothing is stored under the key.
	 */
	public synchronized Object read(String key) throws IOException, ClassNotFoundException {
		String value = load(fileOf(key)).getProperty(key);
		if (value == null) {
			throw new IOException("Nothing stored for " + key);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(value)))) {
			return in.readObject();
		}
	}
}
