/*
 * Text helpers that encode chars or strings to bytes, count a character in a file, spot CREATE
 * TABLE IF NOT EXISTS and INSERT INTO statements by regex, join or split on a delimiter, and
 * derive fixed-length digit strings from a SHA-256 hash. The methods are independent and share no
 * state.
 */
package sk.telnonix.fog.utils;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {

	private static final String TAG = "TextUtils";

	public static byte[] getBytes(char[] chars) {
		// Null or empty input gives null, not an empty array.
		if (chars == null || chars.length == 0) {
			return null;
		}
		CharBuffer charBuffer = CharBuffer.wrap(chars);
		ByteBuffer byteBuffer = Charset.forName("UTF-8").encode(charBuffer);
		byte[] bytes = new byte[byteBuffer.limit()];
		byteBuffer.get(bytes);
		return bytes;
	}

	public static String toAscii(String lbl) {
		// Characters outside US-ASCII become the replacement byte '?', so "č" becomes "?".
		byte[] bar = lbl.getBytes(StandardCharsets.US_ASCII);
		return new String(bar);
	}

	public static byte[] strictStringToBytes(String s, Charset charset)
			throws CharacterCodingException {

		// Malformed input such as a lone surrogate throws, and a fresh encoder also reports
		// unmappable characters, so "č" with US-ASCII throws too.
		ByteBuffer buffer = charset.newEncoder()
				.onMalformedInput(CodingErrorAction.REPORT)
				.encode(CharBuffer.wrap(s));
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		return bytes;
	}

	/**
	 * Read all lines of the file and count occurences of the given char.
	 *
	 * @param file      file
	 * @param delimiter delimiter
	 * @return occurence
	 */
	public static int countCharInReader(File file, char delimiter)
			throws IOException {
		Log.i(TAG, "countCharInReader entered");

		if (file == null || !file.exists()) {
			throw new IOException("File not exists: " + file);
		}

		int occurence = 0;
		Scanner scanner = null;

		try {
			scanner = new Scanner(file);

			String line;
			// nextLine strips line terminators, so a '\n' delimiter is never counted.
			while (scanner.hasNextLine()) {
				line = scanner.nextLine();
				for (int i = 0; i < line.length(); i++) {
					if (line.charAt(i) == delimiter) {
						occurence++;
					}
				}
			}
		} finally {
			if (scanner != null) {
				scanner.close();
			}
		}
		return occurence;
	}

	public static boolean isCreateTableSqlCmd(String sqlText) {
		String logMsg = "isCreateTableSqlCmd entered, sqlText: " + sqlText;
		Log.i(TAG, logMsg);

		// ^.* with find lets the phrase sit anywhere and \\s* allows zero spaces, so
		// "createtableifnotexists" matches; the trailing \\1* may match zero times and adds no
		// constraint.
		String patternStr = "^.*((?i)(\\s*create\\s*table\\s*if\\s*not\\s*exists))\\1*";
		Pattern pattern = Pattern.compile(patternStr);

		Matcher matcher = pattern.matcher(sqlText);
		if (matcher.find()) {
			logMsg = "isCreateTableSqlCmd found, sqlText: " + sqlText;
			Log.d(TAG, logMsg);
			return true;
		} else {
			logMsg = "isCreateTableSqlCmd not found, sqlText: " + sqlText;
			Log.d(TAG, logMsg);
			return false;
		}
	}

	public static boolean isInsertIntoSqlCmd(String sqlText) {
		String logMsg = "isInsertIntoSqlCmd entered, sqlText: " + sqlText;
		Log.i(TAG, logMsg);

		// The phrase may sit anywhere, even inside a literal: "SELECT 'insert into'" returns true.
		String patternStr = "^.*((?i)(\\s*insert\\s*into))\\1*";
		Pattern pattern = Pattern.compile(patternStr);

		Matcher matcher = pattern.matcher(sqlText);
		if (matcher.find()) {
			logMsg = "isInsertIntoSqlCmd found, sqlText: " + sqlText;
			Log.d(TAG, logMsg);
			return true;
		} else {
			logMsg = "isInsertIntoSqlCmd not found, sqlText: " + sqlText;
			Log.d(TAG, logMsg);
			return false;
		}
	}

	/**
	 * join string with delimiter.
	 *
	 * @param delimiter <b>String</b> delimiter between values
	 * @param values    <b>String</b> string varargs which should be joined together
	 * @return <b>String</b> joined values
	 */
	public static String addStringWithDelimiter(String delimiter, String... values) {
		if (values == null) {
			return null;
		}
		if (delimiter == null) {
			delimiter = "";
		}
		StringBuilder res = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			// A delimiter goes in only after something was appended, so (",", "", "a") gives "a"
			// while (",", "a", "", "b") gives "a,,b"; a null value appends the text null.
			if (res.length() > 0 && org.apache.commons.lang3.StringUtils.isNoneEmpty(delimiter)) {
				res.append(delimiter);
			}
			res.append(values[i]);
		}
		return res.toString();
	}

	/**
	 * Split <strong>str</strong> by <strong>delimiter</strong>
	 *
	 * @param str       input string
	 * @param delimiter delimiter
	 * @return array of string splitted by delimiter, or array with str if delimiter is empty.
	 */
	public static String[] delimString(String str, String delimiter) {
		if (org.apache.commons.lang3.StringUtils.isEmpty(delimiter)) {
			return new String[]{str};
		}
		// Each character of delimiter separates and empty tokens are dropped: ("a,,b;c", ",;")
		// gives [a, b, c]; a null str gives null.
		return org.apache.commons.lang3.StringUtils.split(str, delimiter);
	}

	public static String textTo10DigitNumber(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// getBytes uses the platform default charset. The hash is read as a non-negative
			// number and its leading decimal digits are kept, not a remainder; a null text fails
			// inside the try and surfaces as RuntimeException.
			byte[] hash = md.digest(text.getBytes());
			String decimal = (new BigInteger(1, hash)).toString();
			return decimal.substring(0, 10);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String textTo5DigitNumber(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] hash = md.digest(text.getBytes());
			String decimal = (new BigInteger(1, hash)).toString();
			// The digits are derived exactly as in textTo10DigitNumber, so for one text this is
			// the first five of that result.
			return decimal.substring(0, 5);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
