package com.misaria.astrology.tools.properties;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Properties whose load(InputStream) reads the stream as UTF-8 text, so the settings files hold
 * their Chinese names as plain text.
 */
public class SafeProperties extends Properties {

	private static final long serialVersionUID = 1L;

	@Override
	public synchronized void load(InputStream inStream) throws IOException {
		load(new InputStreamReader(inStream, StandardCharsets.UTF_8));
	}
}
