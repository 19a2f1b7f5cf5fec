package com.lannovan.booking.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A multipart/form-data POST over HttpURLConnection. The constructor opens the request and its
 * body; finish() writes the closing boundary and returns the response text.
 */
public class MultipartUtility {

	private static final String LINE_FEED = "\r\n";

	private final String boundary;
	private final String charset;
	private final HttpURLConnection httpConn;
	private final PrintWriter writer;

	public MultipartUtility(String requestURL, String charset) throws IOException {
		this.charset = charset;
		boundary = "===" + System.currentTimeMillis() + "===";

		httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
		httpConn.setUseCaches(false);
		httpConn.setDoOutput(true);
		httpConn.setDoInput(true);
		httpConn.setRequestMethod("POST");
		httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		writer = new PrintWriter(new OutputStreamWriter(httpConn.getOutputStream(), charset), true);
	}

	/**
	 * Throws IOException unless the server answers 200. Response lines are joined with "\n".
	 */
	public String finish() throws IOException {
		writer.append("--").append(boundary).append("--").append(LINE_FEED);
		writer.close();

		try {
			int status = httpConn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK)
				throw new IOException("Server returned non-OK status: " + status);

			StringBuilder response = new StringBuilder();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset))) {
				String line;
				while ((line = reader.readLine()) != null) {
					if (response.length() > 0)
						response.append('\n');
					response.append(line);
				}
			}
			return response.toString();
		} finally {
			httpConn.disconnect();
		}
	}
}
