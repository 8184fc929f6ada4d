package sk.telnonix.fog.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;

/**
 * utils for all around file (name, save).
 *
 */
public class FileUtils {

	private static final String TAG = "FileUtils";

	/**
	 * Return unique file title entire with extension.
	 * 
	 * @param ext file extension
	 * @return unique file title entire with extension
	 */
	public static String getUniqueFileName(String ext) {
		// Time in milliseconds plus a random UUID keeps names distinct even within one
		// millisecond; ext is appended as given, so null yields ".null".
		return "prefix" + new Date().getTime() + UUID.randomUUID() + "." + ext;
	}

	public static String getLastFileName(Context context, Uri uri)
			throws Exception {
		File file = getFileFromUri(context, uri);
		return (file == null) ? null : file.getName();
	}

	/**
	 * Split filename to string array. If filename has no extension the extension field is empty.
	 * If filename is empty defaultFileName is used.
	 * 
	 * @param fileName fileName with or without extension
	 * @param defaultFileName default fileName
	 * @return string array where [0] is filename without extension and [1] is filename extension (no dot).
	 */
	public static String[] getFilePrefixExtension(String fileName,
			String defaultFileName) {

		String logMsg = "getFilePrefixExtension entered, fileName: " + fileName
				+ ", defaultName: " + defaultFileName;
		Log.i(TAG, logMsg);

		String[] spl = null;
		if (org.apache.commons.lang3.StringUtils.isEmpty(fileName)) {
			fileName = defaultFileName;
		}
		// Only an empty or null fileName is replaced; if defaultFileName is also null this line
		// throws NullPointerException.
		int index = fileName.lastIndexOf(".");
		if (index == -1) {
			spl = new String[] { fileName, "" };

			logMsg = "getFilePrefixExtension leaving, spl: "
					+ String.join(",", spl);

			Log.d(TAG, logMsg);
			return spl;
		}
		// Splits only at the last dot, because the lookahead requires no further dot after it:
		// "a.b.png" gives ["a.b", "png"].
		spl = fileName.split("\\.(?=[^\\.]+$)");
		logMsg = "getFilePrefixExtension leaving, splitted: "
				+ String.join(",", spl);
		Log.d(TAG, logMsg);
		return spl;
	}

	/**
	 * Copy inputstream to file.
	 * 
	 * @param inputStream inputstream
	 * @param file output file
	 */
	public static void copyInputStreamToFile(InputStream inputStream, File file)
			throws Exception {

		// append = false
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			int read = 0;
			byte[] bytes = new byte[1024];

			// Stops on a read of 0 as well as -1; the input stream is left open for the caller to
			// close.
			while ((read = inputStream.read(bytes)) > 0) {
				out.write(bytes, 0, read);
			}

		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * get filename from uri.
	 * 
	 * @param context context
	 * @param uri uri
	 * @return filename
	 */
	public static String getFileName(Context context, Uri uri) throws Exception {
		File file = getFileFromUri(context, uri);
		return (file == null) ? null : file.getName();
	}

	/**
	 * get file from uri.
	 * 
	 * @param context context
	 * @param uri uri
	 * @return file, or null if no path could be resolved
	 */
	public static File getFileFromUri(Context ctxt, Uri contentUri)
			throws Exception {

		String path = null;

		// Document URIs are resolved per provider; any other provider falls through with no path,
		// so null is returned.
		if (DocumentsContract.isDocumentUri(ctxt, contentUri)) {
			if (isExternalStorageDocument(contentUri)) {

				final String docId = DocumentsContract.getDocumentId(contentUri);
				final String[] split = docId.split(":");
				final String type = split[0];

				// Only the primary volume is mapped to a path; other volumes leave the path null.
				if ("primary".equalsIgnoreCase(type)) {
					path = Environment.getExternalStorageDirectory()
							+ "/" + split[1];
				}

			} else if (isDownloadsDocument(contentUri)) {
				String id = DocumentsContract.getDocumentId(contentUri);
				// Only a plain numeric document id names a public download; any other id (such as
				// "msf:12" on recent Android versions) leaves the path null.
				if (org.apache.commons.lang3.StringUtils.isNumeric(id)) {
					Uri contentUriDwn = ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(id));
					path = getDataColumn(ctxt, contentUriDwn, null,
							null);
				}

			} else if (isMediaDocument(contentUri)) {

				final String docId = DocumentsContract.getDocumentId(contentUri);
				final String[] split = docId.split(":");
				final String type = split[0];

				Uri contentUriDwn = null;
				if ("image".equals(type)) {
					contentUriDwn = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUriDwn = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUriDwn = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				// If type is not image, video or audio, contentUriDwn stays null and the path is
				// left null.
				if (contentUriDwn != null) {
					path = getDataColumn(ctxt, contentUriDwn,
							"_id=?", new String[] { split[1] });
				}

			} else if (isGoogleDrive(contentUri)) {

				final String docId = DocumentsContract.getDocumentId(contentUri);
				final String[] split = docId.split(";");
				final String type = split[0];
				final String contentDescription = split[1];

				// Drive documents have no local path, so the content is copied to external storage
				// and that copy is returned.
				return saveFileIntoExternalStorageByUri(ctxt, contentUri);

			}
		} else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
			path = getDataColumn(ctxt, contentUri, null, null);

		} else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
			// file
			path = contentUri.getPath();

		}

		// Null covers every case where no provider or column gave a path.
		if (path == null) {
			return null;
		}
		return new File(path);
	}

	public static boolean isGoogleDrive(Uri uri) {
		// Throws NullPointerException when the URI has no authority.
		return uri.getAuthority()
				.equalsIgnoreCase("com.google.android.apps.docs.storage");
	}

	/**
	 * Reads the "_data" column of the first row only; returns null when the cursor is null or
	 * empty. The cursor is always closed.
	 */
	public static String getDataColumn(Context ctxt, Uri uri,
			String selection, String[] selectionArgs) {

		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };

		try {
			cursor = ctxt.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is ExternalStorageProvider.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri
				.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is DownloadsProvider.
	 */
	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri
				.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is MediaProvider.
	 */
	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri
				.getAuthority());
	}

	/**
	 * make empty file into external storage.
	 * 
	 * @param fileName fileName
	 * @return new created file
	 */
	public static File makeEmptyFileIntoExternalStorageWithTitle(
			String fileName) {
		return new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), fileName);
	}

	/**
	 * Save bitmap into external storage with this name.
	 * 
	 * @param bitmap bitmap
	 * @param fileTitle fileTitle
	 */
	public static void saveBitmapFileIntoExternalStorageWithTitle(
			Bitmap bitmap, String fileTitle) throws Exception {
		FileOutputStream out = new FileOutputStream(
				makeEmptyFileIntoExternalStorageWithTitle(fileTitle + ".png"));
		// PNG is lossless, so the quality value 100 has no effect on output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * save file into external storage by uri.
	 * 
	 * @param ctxt context
	 * @param uri uri
	 * @return new created file
	 */
	public static File saveFileIntoExternalStorageByUri(Context ctxt, Uri uri)
			throws Exception {

		InputStream inputStream = ctxt.getContentResolver().openInputStream(
				uri);
		// available() is only an estimate and may be 0; the buffer is at least 1024 bytes either
		// way.
		int fileSize = inputStream.available(); // estimate of readable bytes, used as buffer size
		// The file name comes from resolving the same URI, so the copy is named after the source
		// file.
		File file = makeEmptyFileIntoExternalStorageWithTitle(getFileName(ctxt,
				uri));
		boolean append = false;
		BufferedInputStream bis = new BufferedInputStream(inputStream);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file, append));

		// read the file into bytes
		byte[] bytes = new byte[Math.max(fileSize, 1024)];
		int read = bis.read(bytes);

		while (read != -1) {
			bos.write(bytes, 0, read);
			read = bis.read(bytes);
		}

		bos.flush();
		bos.close();
		bis.close();

		return file;
	}

	/**
	 * read inputstream.
	 * 
	 * @param is inputStream
	 * @return string read from inputStream.
	 */
	public static String readIs(InputStream is) throws IOException {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));

		StringBuilder sb = new StringBuilder();
		String line;
		// readLine strips line terminators, so lines are joined with no separator: "a\nb" becomes
		// "ab".
		while ((line = reader.readLine()) != null) {
			sb.append(line);
		}

		return sb.toString();
	}

}
