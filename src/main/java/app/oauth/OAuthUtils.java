package app.oauth;

import oauth.signpost.http.HttpParameters;
import com.google.gdata.util.common.base.PercentEscaper;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * A collection of OAuth-related utilities.
 *
 */
public class OAuthUtils {
	/**
	 * Only unreserved characters stay literal, and the false flag escapes a space as %20, never as
	 * '+'.
	 */
	private static final PercentEscaper encoder = new PercentEscaper("-._~",
			false);

	/**
	 * URL encoding that leaves "-", ".", "_" and "~" unescaped.
	 * 
	 * @param stringToEncode
	 *            the string that has to be encoded
	 * @return the encoded string, or an empty string for <code>null</code>
	 */
	public static String encode(String stringToEncode) {
		return (stringToEncode == null) ? "" : encoder.escape(stringToEncode);
	}

	/**
	 * URL decoding.
	 * 
	 * @param stringToDecode
	 *            the string that has to be decoded
	 * @return the decoded string
	 */
	public static String decode(String stringToDecode) {
		try {
			// A null input yields "" rather than null; URLDecoder also turns '+' into a space.
			return (stringToDecode == null) ? "" : URLDecoder.decode(
					stringToDecode, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * Parses the parameters in a raw HTTP query string and URL-decodes their
	 * keys and values.
	 * 
	 * @param queryString
	 *            the query string containing parameters
	 * @return the parameters found in the input string
	 */
	public static HttpParameters parseQueryString(String queryString) {
		HttpParameters result = new HttpParameters();
		if (isEmpty(queryString)) {
			return result;
		}

		// Trailing empty pieces are dropped by split. "a=1&b" gives a="1" and b=null, and "a=b=c"
		// splits at the first '=' into a="b=c".
		String[] parameters = queryString.split("\\&");
		for (String parameter : parameters) {

			String key;
			String value;

			int equalsIndex = parameter.indexOf('=');
			if (equalsIndex < 0) {
				key = decode(parameter);
				value = null;
			} else {
				key = decode(parameter.substring(0, equalsIndex));
				value = decode(parameter.substring(equalsIndex + 1));
			}

			result.put(key, value);

		}
		return result;
	}

	/**
	 * Reads all lines of a raw <code>application/x-www-form-urlencoded</code>
	 * {@link InputStream} and parses them as a query string.
	 * 
	 * @param in
	 *            the HTTP input stream containing encoded parameters
	 * @return a {@link HttpParameters} containing the parameters from the stream
	 * @throws IOException
	 *             if the given stream could not be read
	 */
	public static HttpParameters parseQueryStream(InputStream in)
			throws IOException {
		// The default platform charset is used. Line breaks are dropped, so lines are joined with
		// nothing between them.
		BufferedReader br = new BufferedReader(new InputStreamReader(in));
		StringBuilder queryStringBuilder = new StringBuilder();
		String temp = br.readLine();
		while (temp != null) {
			queryStringBuilder.append(temp);
			temp = br.readLine();
		}

		return parseQueryString(queryStringBuilder.toString());
	}

	/**
	 * Quick test for empty or <code>null</code> strings.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Parses the value of the OAuth <code>Authorization</code> header. Only
	 * values starting with <code>"OAuth "</code> are parsed; for any other
	 * value the returned map is empty.
	 * 
	 * @param authorizationString
	 *            a raw OAuth authorization header value
	 * @return a {@link HttpParameters} of OAuth key-value pairs
	 */
	public static HttpParameters parseAuthHeader(String authorizationString) {
		HttpParameters result = new HttpParameters();

		if (authorizationString != null && authorizationString.startsWith("OAuth ")) {
			// Skips the six characters of "OAuth ". Values lose every double quote but are not
			// percent-decoded, so key="a%20b" yields a%20b.
			String[] parameters = authorizationString.substring(6).split(",");
			for (String parameter : parameters) {
				String[] keyValue = parameter.split("=");
				if (keyValue.length < 2) {
					continue;
				}
				result.put(keyValue[0].trim(), keyValue[1].replace("\"", "").trim());
			}
		}

		return result;
	}
	
	public static void debugLog(String component, String line) {
		// Any value of the debug system property, even an empty one, turns output on.
		if (System.getProperty("debug") != null) {
			System.out.println("[SIGNPOST] " + component + ": " + line);
		}
	}
}
