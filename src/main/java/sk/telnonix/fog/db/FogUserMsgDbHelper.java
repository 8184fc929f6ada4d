package sk.telnonix.fog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.db.codec.IDbCodec;
import sk.telnonix.fog.db.codec.IGetCodec;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.listeners.IAddUserMsgListener;
import sk.telnonix.fog.db.listeners.IReadStatus;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.UserMsg;
import sk.telnonix.fog.db.orm.IDropTable;
import sk.telnonix.fog.utils.DateUtils;
import sk.telnonix.fog.utils.ValueUtils;

/**
 * Db handler implementation relative for fog_user_msg table
 */
public class FogUserMsgDbHelper extends SQLiteDbHelper implements ISqlCreateTable, IGetCodec, IDropTable {
    /**
     * Log tag for entire class Db fog_user_msg handling
     */
    private final static String TAG = "FogUserMsgDbHelper";

    /**
     * Table name
     */
    public static final String TABLE_NAME = "fog_user_msg";

    /**
     * id column name
     */
    public static final String ID_COL = "id";

    /**
     * msg column name
     */
    public static final String MSG_COL = "msg";

    /**
     * note column name
     */
    public static final String NOTE_COL = "note";

    /**
     * created column name
     */
    public static final String CREATED_COL = "created";

    /**
     * parsed column name
     */
    public static final String PARSED_TIME_COL = "parsed_time";

    /**
     * fog_user_id column name
     */
    public static final String FOG_USER_ID_COL = "fog_user_id";

    /**
     * SQL script for create table
     */
    public static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE IF NOT EXISTS fog_user_msg (\n" +
                    "\t\"msg\"\tTEXT,\n" +
                    "\t\"note\"\tTEXT,\n" +
                    "\t\"created\"\tINTEGER NOT NULL,\n" +
                    "\t\"parsed_time\"\tINTEGER,\n" +
                    "\t\"fog_user_id\"\tINTEGER NOT NULL,\n" +
                    "\t\"id\"\tINTEGER,\n" +
                    "\tPRIMARY KEY(\"id\" )\n" +
                    ");\n";
    /**
     * SQL script for drop table
     */
    public static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS \"fog_user_msg\";";

    /**
     * Marker string for encoded msg
     */
    private static final String ENCODED_MSG_STATUS = "[ENC_M]";

    /**
     * Select default columns only what sequence is same as insert
     */
    private final static String SELECT_COLUMNS = "id,msg,created,fog_user_id,parsed_time, note";

    /**
     * SQL for get by id record
     */
    private final static String GET_BY_ID_SELECT = "SELECT " + SELECT_COLUMNS + " FROM " + TABLE_NAME + " WHERE id = ${ID} ORDER BY created DESC";

    /**
     * SQL for get by user id msg like record
     */
    private final static String GET_BY_USER_ID_MSG_LIKE_SELECT = "SELECT " + SELECT_COLUMNS + " FROM " + TABLE_NAME + " WHERE fog_user_id = ${ID} AND msg LIKE '%${MSG_LIKE}%' ORDER BY created DESC";

    /**
     * SQL for get by user id msg like record count
     */
    private final static String GET_COUNT_BY_USER_ID_MSG_LIKE_SELECT = "SELECT COUNT(id) FROM " + TABLE_NAME + " WHERE fog_user_id = ${ID} AND msg LIKE '%${MSG_LIKE}%'";

    /**
     * SQL for get by user id record
     */
    private final static String GET_BY_USER_ID_SELECT = "SELECT " + SELECT_COLUMNS + " FROM " + TABLE_NAME + " WHERE fog_user_id = ${ID} ORDER BY created DESC";

    /**
     * SQL for get by user id from created record
     */
    private final static String GET_BY_USER_ID_SELECT_FROM_CREATED = "SELECT " + SELECT_COLUMNS + " FROM " + TABLE_NAME + " WHERE fog_user_id = ${ID} AND created > ${CREATED} ORDER BY created DESC";

    /**
     * SQL for get last created record
     */
    private final static String GET_LAST_RECORD_SELECT = "SELECT " + SELECT_COLUMNS + " FROM " + TABLE_NAME + " WHERE fog_user_id = ${ID} ORDER BY created DESC LIMIT 1";

    /**
     * SQL PDF report (multi table) export
     */
    private final static String EXPORT_BY_USER_ID_MSG = "SELECT m.msg AS MSG, m.note AS NOTE, m.created AS CREATED, u.user_name AS UNAME, u.kind AS UKIND FROM fog_user_msg AS m, fog_user AS u WHERE u.id=m.fog_user_id AND u.id=${USER_ID}";

    /**
     * SQL select count only 1 column id
     */
    private final static String SELECT_COUNT_IDS = " " + "COUNT(id)" + " ";

    /**
     * SQL for get count by user id from created record
     */
    private final static String GET_COUNT_BY_USER_ID_SELECT_FROM_CREATED = "SELECT " + SELECT_COUNT_IDS + " FROM " + TABLE_NAME + " WHERE fog_user_id = ${ID} AND created > ${CREATED}";

    /**
     * SQL for get count by user id record
     */
    private final static String GET_COUNT_BY_USER_ID_SELECT = "SELECT " + SELECT_COUNT_IDS + " FROM " + TABLE_NAME + " WHERE fog_user_id = ${ID}";

    /**
     * SQL delete up to time msec
     */
    private final static String DELETE_OLD_MSG_WHERE_CLAUSE = "created < ${TIME}";

    /**
     * SQL for get by user id any record exists
     */
    private final static String EXISTS_ANY_RECORD_SELECT = "SELECT COUNT(id) FROM " + TABLE_NAME + " WHERE fog_user_id = ${ID}";

    /**
     * SQL for find which of given user ids have messages
     */
    private static final String FIND_USER_ID_IN_USER_ID = "SELECT fog_user_id FROM fog_user_msg WHERE fog_user_id IN (${IDS})";

    /**
     * SQL for select all records in table
     */
    private static final String ALL_SELECT = "SELECT " + SELECT_COLUMNS + " FROM " + TABLE_NAME;

    /**
     * Create
     * @param context
     */
    public FogUserMsgDbHelper(final Context context) {
        super(context, SQL_CREATE_ENTRIES);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCreateTable() {
        return SQL_CREATE_ENTRIES;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dropTable() throws SQLException {
        final SQLiteDatabase db = getWritableDatabase();
        // drop table
        db.execSQL(SQL_DELETE_ENTRIES);
        db.close();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Return encoded msg as string
     *
     * @param in input string
     * @return encoded message
     */
    public static String markEncodedNote(final String in) {
        if (StringUtils.isEmpty(in)) {
            return ENCODED_MSG_STATUS;
        } else {
            return ENCODED_MSG_STATUS + in;
        }
    }

    /**
     * Encoded msg check
     *
     * @param encStr for check
     * @return true if encStr is encoded,  otherwise false
     */
    public boolean checkEncodedMsg(final String encStr) {
        Log.d(TAG, "checkEncodedMsg, msg: " + encStr);
        if (StringUtils.isEmpty(encStr)) {
            return false;
        }
        // The marker may appear anywhere in the string, not only at the start.
        if (encStr.contains(ENCODED_MSG_STATUS)) {
            return true;
        }
        return false;
    }

    /**
     * Delete messages up to time
     * @param uptoTimeMsec time in msec
     */
    public void deleteUpToTime(final long uptoTimeMsec) {
        Log.i(TAG, "deleteUpToTime entered, upToTimeMsec: " + uptoTimeMsec);
        final SQLiteDatabase db = getWritableDatabase();
        Log.i(TAG, "deleteUpToTime entered, db opened");

        try {
            // The time is a long turned to text, so the WHERE clause holds only digits. Rows with
            // created equal to the time are kept because the comparison is strict.
            final String sql = StringUtils.replace(DELETE_OLD_MSG_WHERE_CLAUSE, "${TIME}", String.valueOf(uptoTimeMsec));
            Log.d(TAG, "deleteUpToTime sql: " + sql);
            final int rowsAffected = db.delete(TABLE_NAME, sql, null);
            Log.d(TAG, "deleteUpToTime, leaving, rowsAffected: " + rowsAffected);
        } finally {
            db.close();
        }
    }

    /**
     * Add new message to fog_user_msg table
     *
     * @param model fog_user_msg record content
     * @return last inserted Id or -1 if error occured
     * @throws NoValidHslException when no valid HSL is available
     */
    public long addNewUserMsg(final FogUserMsgPersistenceModel model) throws NoValidHslException {
        Log.i(TAG, "addNewUser entered");
        if (model == null) {
            Log.e(TAG, "addNewUser model is null");
            return -1;
        }

        // check if all fields are correctly filled
        final String invalidFields = ValueUtils.invalidateFielsAsString(model);
        if (invalidFields != null) {
            Log.e(TAG, "model has an invalid fields: " + invalidFields);
            return -1;
        }

        // encode
        model.encode(context);

        // Gets the data repository in write mode
        final SQLiteDatabase db = getWritableDatabase();
        try {
            // Create a new map of values, where column names are the keys
            final ContentValues values = new ContentValues();
            values.put(FOG_USER_ID_COL, model.getFogUserId());
            values.put(CREATED_COL, model.getCreated());

            // An empty msg is left out, so the column stays NULL on insert. On update, the old
            // value is kept.
            if (!ValueUtils.isEmpty(model.getMsg())) {
                values.put(MSG_COL, model.getMsg());
            }

            if (model.getParsedTime() != null) {
                values.put(PARSED_TIME_COL, model.getParsedTime());
            }

            // add note, with the encoded marker only when msg is encoded
            if (model.encoded()) {
                values.put(NOTE_COL, markEncodedNote(model.getNote()));
            } else {
                values.put(NOTE_COL, model.getNote());
            }

            // SQLiteDatabase.insert returns -1 on failure, which matches the documented error
            // value.
            final long nId = db.insert(TABLE_NAME, null, values);
            Log.d(TAG, "addNewUser finishing, nId: " + nId);
            return nId;
        } finally {
            db.close();
        }
    }

    /**
     * Save an existing record
     * @param model at update
     * @return count of updated records (should be only 1 if id is correct in this model)
     * @throws NoValidHslException when no valid HSL is available
     */
    public int updateUserMsg(final FogUserMsgPersistenceModel model) throws NoValidHslException {
        Log.i(TAG, "updateUser entered");
        if (model == null) {
            Log.e(TAG, "updateUser model is null");
            return 0;
        }

        // check if all fields are correctly filled
        final String invalidFields = ValueUtils.invalidateFielsAsString(model);
        if (invalidFields != null) {
            Log.e(TAG, "model has an invalid fields: " + invalidFields);
            return 0;
        }

        // encode
        model.encode(context);

        // Gets the data repository in write mode
        final SQLiteDatabase db = getWritableDatabase();
        try {
            // Create a new map of values, where column names are the keys
            final ContentValues values = new ContentValues();
            values.put(FOG_USER_ID_COL, model.getFogUserId());
            values.put(CREATED_COL, model.getCreated());

            if (!ValueUtils.isEmpty(model.getMsg())) {
                values.put(MSG_COL, model.getMsg());
            }

            if (model.getParsedTime() != null) {
                values.put(PARSED_TIME_COL, model.getParsedTime());
            }

            // add note, with the encoded marker only when msg is encoded
            if (model.encoded()) {
                values.put(NOTE_COL, markEncodedNote(model.getNote()));
            } else {
                values.put(NOTE_COL, model.getNote());
            }

            // Matches by id only. Callers get 0 if no row has this id.
            return db.update(TABLE_NAME, values, ID_COL + "=?", new String[]{String.valueOf(model.getId())});
        } finally {
            db.close();
        }
    }

    /**
     * Get FoGUserMsg record by Id
     *
     * @param id for get record
     * @return optional of FogUserMsg instance
     */
    public Optional<FogUserMsgPersistenceModel> getById(final long id) throws NoValidHslException {
        final SQLiteDatabase db = getReadableDatabase();

        // Placeholders are filled by plain text replacement. Numeric ids are turned to digits
        // first, so only the LIKE paths need quote escaping.
        final String sql = StringUtils.replace(GET_BY_ID_SELECT, "${ID}", String.valueOf(id));
        final Cursor cursor = db.rawQuery(sql, null);
        final List<FogUserMsgPersistenceModel> fogUserMsgModels = readDbCursor(cursor);
        if (fogUserMsgModels == null || fogUserMsgModels.isEmpty()) {
            Log.i(TAG, "getById, no such id: " + id);
            cursor.close();
            db.close();
            return Optional.empty();
        } else {
            final FogUserMsgPersistenceModel fogUserMsgModel = fogUserMsgModels.get(0);

            // mark as encoded by the note marker
            fogUserMsgModel.setEncoded(checkEncodedMsg(fogUserMsgModel.getNote()));

            // decode
            fogUserMsgModel.decode(context);

            cursor.close();
            db.close();
            return Optional.of(fogUserMsgModel);
        }
    }

    /**
     * Exists record by user ID
     * @param userId for select records
     * @return true if any record exists, otherwise false
     */
    public boolean existsAnyMsg(final long userId) {
        Log.i(TAG, "");
        final SQLiteDatabase db = getReadableDatabase();

        final String sql = StringUtils.replace(EXISTS_ANY_RECORD_SELECT, "${ID}", String.valueOf(userId));

        final Cursor cursor = db.rawQuery(sql, null);
        // read count
        if (cursor.moveToFirst()) {
            do {
                // check for empty line
                if (cursor.isNull(0)) {
                    continue;
                }

                // A count of 0 falls through to return false.
                final int count = cursor.getInt(0);
                if (count > 0) {
                    cursor.close();
                    db.close();
                    return true;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return false;
    }

    /**
     * Get count fog_user_msg records by user ID
     * @param userId for select
     * @param dateCreated for select date time from
     * @return count of records or -1 if error occurred
     */
    public int getCountByUserId(final long userId,final Long dateCreated) {
        Log.i(TAG, "getCountByUserId entered, userId: " + userId);
        final SQLiteDatabase db = getReadableDatabase();

        String sql = StringUtils.replace(GET_COUNT_BY_USER_ID_SELECT, "${ID}", String.valueOf(userId));
        // When dateCreated is given, it replaces the plain query, so only rows created strictly
        // after it are counted.
        if (dateCreated != null) {
            // only records from created parameter
            sql = StringUtils.replace(GET_COUNT_BY_USER_ID_SELECT_FROM_CREATED, "${ID}", String.valueOf(userId));
            sql = StringUtils.replace(sql, "${CREATED}", String.valueOf(dateCreated));
        }

        Log.d(TAG, "getCountByUserId, sql: " + sql);

        final Cursor cursor = db.rawQuery(sql, null);
        // read count
        int count = -1;
        if (cursor.moveToFirst()) {
            do {
                // check for empty line
                if (cursor.isNull(0)) {
                    continue;
                }

                count = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        // close
        cursor.close();
        db.close();

        Log.i(TAG, "getCountByUserId leaving, count: " + count);
        return count;
    }

    /**
     * Get count fog_user_msg by user ID
     *
     * @param userId  for select
     * @param msgLike like expression
     * @param dateCreated not used
     * @return count of records or -1 if error occurred
     */
    public int getCountByUserIdLike(final long userId, final String msgLike, final Long dateCreated) {
        Log.i(TAG, "getCountByUserIdLike entered, userId: " + userId + ", msgLike: " + msgLike);
        final SQLiteDatabase db = getReadableDatabase();

        String sql = StringUtils.replace(GET_COUNT_BY_USER_ID_MSG_LIKE_SELECT, "${ID}", String.valueOf(userId));
        // escape quotes of the like expression
        sql = StringUtils.replace(sql, "${MSG_LIKE}", StringUtils.replace(msgLike, "'", "''"));
        Log.d(TAG, "getCountByUserIdLike, sql: " + sql);

        final Cursor cursor = db.rawQuery(sql, null);
        // read count
        int count = -1;
        if (cursor.moveToFirst()) {
            do {
                // check for empty line
                if (cursor.isNull(0)) {
                    continue;
                }

                count = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        // close
        cursor.close();
        db.close();

        Log.i(TAG, "getCountByUserIdLike leaving, count: " + count);
        return count;
    }

    /**
     * Get FoGUserMsg record by Like Msg and User Id
     *
     * @param fogUserId for get record
     * @param strLike for search
     * @return list of FogUserMsg instances
     */
    public List<FogUserMsgPersistenceModel> getByUserIdMsgLike(final long fogUserId, final String strLike,final IReadStatus readStatus) throws NoValidHslException {
        Log.i(TAG, "getByUserIdBodyLike entered, userId: " + fogUserId + ", msgLike: "+strLike);
        final List<FogUserMsgPersistenceModel> fogUserMsgModels = new LinkedList<>();
        // The database state decides whether LIKE can run in SQL on plain text or must be filtered
        // after decoding. Any other state returns an empty list.
        final DbStateResolver.EDbState dbState = DbStateResolver.EDbState.restore(context);
        if (DbStateResolver.EDbState.rawDbDefaultPsw.equals(dbState)) {
            return getByUserIdMsgDbLike(fogUserId,strLike);
        } else if (DbStateResolver.EDbState.encryptedDbCustomPsw.equals(dbState)) {
            return getByUserIdMsgEncLike(fogUserId,strLike,readStatus);
        }
        return fogUserMsgModels;
    }

    /**
     * Get FoGUserMsg record by Like Msg and User Id from Db with Encoded msg
     *
     * @param fogUserId for get record
     * @param strLike for search
     */
    public List<FogUserMsgPersistenceModel> getByUserIdMsgEncLike(final long fogUserId, final String strLike, final IReadStatus readStatus) throws NoValidHslException {
        try {
            Log.i(TAG, "getByUserIdMsgEncLike entered, userId: " + fogUserId + ", msgLike: " + strLike);
            final List<FogUserMsgPersistenceModel> result = new LinkedList<>();

            final SQLiteDatabase dbEnc = getReadableDatabase();

            // Loads all of the user's messages, because the filter has to run on the decoded text
            // in readLikeEncDbCursor.
            String sql = StringUtils.replace(GET_BY_USER_ID_SELECT, "${ID}", String.valueOf(fogUserId));
            Log.d(TAG, "getByUserIdMsgEncLike, sql: " + sql);
            final Cursor cursorEnc = dbEnc.rawQuery(sql, null);
            final List<FogUserMsgPersistenceModel> mdls = readLikeEncDbCursor(cursorEnc,strLike,readStatus);
            cursorEnc.close();
            dbEnc.close();
            result.addAll(mdls);
            return result;

        } catch (NoValidHslException e) {
            Log.e(TAG, "getByUserIdMsgEncLike, error: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Get FoGUserMsg record by Like Msg and User Id
     *
     * @param fogUserId for get record
     * @param strLike for search
     * @return list of FogUserMsg instances
     */
    public List<FogUserMsgPersistenceModel> getByUserIdMsgDbLike(final long fogUserId, final String strLike) throws NoValidHslException {
        Log.i(TAG, "getByUserIdMsgDbLike entered, userId: "+fogUserId+", msgLike: "+strLike);
        final List<FogUserMsgPersistenceModel> fogUserMsgModel = new LinkedList<>();

        final SQLiteDatabase db = getReadableDatabase();

        String sql = StringUtils.replace(GET_BY_USER_ID_MSG_LIKE_SELECT, "${ID}", String.valueOf(fogUserId));
        // escape quotes of the like expression
        sql = StringUtils.replace(sql, "${MSG_LIKE}", StringUtils.replace(strLike, "'", "''"));
        Log.d(TAG, "getByUserIdMsgDbLike, sql: " + sql);

        final Cursor cursor = db.rawQuery(sql, null);
        fogUserMsgModel.addAll(readDbCursor(cursor));

        // close
        cursor.close();
        db.close();

        Log.i(TAG, "getByUserIdMsgDbLike leaving, size: " + fogUserMsgModel.size());
        // Decoding runs after the database is closed, so decode must not need this connection.
        for (final FogUserMsgPersistenceModel mdl : fogUserMsgModel) {
            // mark as encoded by the note marker
            mdl.setEncoded(checkEncodedMsg(mdl.getNote()));

            // decode
            mdl.decode(context);
        }

        return fogUserMsgModel;
    }

    /**
     * Get FoGUserMsg record by User Id
     *
     * @param fogUserId for get record
     * @return list of FogUserMsg instances
     */
    public List<FogUserMsgPersistenceModel> getByUserId(final long fogUserId, final Long dateCreated, final Integer limit) throws NoValidHslException {
        Log.i(TAG, "getByUserId entered, userId: " + fogUserId + ", limit: " + limit);
        final List<FogUserMsgPersistenceModel> fogUserMsgModel = new LinkedList<>();

        final SQLiteDatabase db = getReadableDatabase();
        String sql = StringUtils.replace(GET_BY_USER_ID_SELECT, "${ID}", String.valueOf(fogUserId));
        // The created filter replaces the base query. LIMIT is then appended after ORDER BY, which
        // gives the newest N rows.
        if (dateCreated != null) {
            // only records from created parameter
            sql = StringUtils.replace(GET_BY_USER_ID_SELECT_FROM_CREATED, "${ID}", String.valueOf(fogUserId));
            sql = StringUtils.replace(sql, "${CREATED}", String.valueOf(dateCreated));
        }

        // limit
        if (limit != null && (limit > 0)) {
            sql = sql + " LIMIT " + limit;
        }

        Log.d(TAG, "getByUserId, sql: " + sql);

        final Cursor cursor = db.rawQuery(sql, null);
        fogUserMsgModel.addAll(readDbCursor(cursor));

        // close
        cursor.close();
        db.close();

        // decode
        for (final FogUserMsgPersistenceModel mdl : fogUserMsgModel) {
            // mark as encoded by the note marker
            mdl.setEncoded(checkEncodedMsg(mdl.getNote()));
            mdl.decode(context);
        }

        Log.i(TAG, "getByUserId leaving, size: " + fogUserMsgModel.size());
        return fogUserMsgModel;
    }

    /**
     * Get last created FoGUserMsg record
     *
     * @param fogUserId for get record
     * @return optional of FogUserMsg instance
     */
    public Optional<FogUserMsgPersistenceModel> getLastRecord(final long fogUserId) throws NoValidHslException {
        Log.i(TAG, "getLastRecord entered, userId: " + fogUserId);
        final List<FogUserMsgPersistenceModel> fogUserMsgModelList = new LinkedList<>();
        FogUserMsgPersistenceModel fogUserMsgModel = null;

        final SQLiteDatabase db = getReadableDatabase();
        String sql = StringUtils.replace(GET_LAST_RECORD_SELECT, "${ID}", String.valueOf(fogUserId));

        final Cursor cursor = db.rawQuery(sql, null);
        fogUserMsgModelList.addAll(readDbCursor(cursor));

        // close
        cursor.close();
        db.close();

        // The query uses LIMIT 1, so more than one row means the SQL was changed.
        if (fogUserMsgModelList.size() > 1) {
            // must be exactly 1 row
            Log.w(TAG, "getLastRecord found more than 1 record: " + fogUserMsgModelList.size());
        }

        // decode
        if (fogUserMsgModelList.size() > 0) {
            fogUserMsgModel = fogUserMsgModelList.get(0);
            // mark as encoded by the note marker
            fogUserMsgModel.setEncoded(checkEncodedMsg(fogUserMsgModel.getNote()));

            // decode
            fogUserMsgModel.decode(context);
        }

        Log.d(TAG, "getLastRecord leaving, fogUserMsgModel: " + fogUserMsgModel);
        if (fogUserMsgModel == null) {
            return Optional.empty();
        } else {
            return Optional.of(fogUserMsgModel);
        }
    }

    /**
     * Find fog_user User ID in fog_user_msg table
     *
     * @param userIds for search
     * @return List<Long> of ID which appears in message table
     */
    public List<Long> findUserIdInUserIds(final List<Long> userIds) {
        Log.i(TAG, "findUserIdInUserIds entered, userIds: " + userIds);
        final List<Long> allIds = new LinkedList<>();
        final SQLiteDatabase db = getReadableDatabase();

        // convert IDS to string
        final String ids = userIds.stream().map(id -> id.toString()).collect(Collectors.joining(","));

        // prepare SQL
        final String sql = StringUtils.replace(FIND_USER_ID_IN_USER_ID, "${IDS}", ids);

        final Cursor cursor = db.rawQuery(sql, null);

        // read all user id
        if (cursor.moveToFirst()) {
            do {
                // skip empty value
                if (cursor.isNull(0)) {
                    continue;
                }
                final long fUserId = cursor.getLong(0);
                allIds.add(fUserId);
            } while (cursor.moveToNext());
        }

        // close db

        cursor.close();
        db.close();

        // return ids
        return allIds;
    }

    /**
     * Export all user_msgs to PDF file by user Id
     *
     * @param outFilePath to PDF file
     * @param userId      for select
     */
    public void saveUserMsgsToPdfFile(final String outFilePath, final long userId,final IReadStatus readStatus) throws IOException {
        Log.i(TAG, "saveUserMsgsToPdfFile entered, userId: " + userId + ", file: " + outFilePath);

        final File outFile = new File(outFilePath);
        // This throws only when the path is a directory that does not exist. Since isDirectory is
        // false for a missing path, the check never fires.
        if ((outFile.isDirectory()) && (!outFile.exists())) {
            // file not exists
            throw new IOException("file for pdf output not exists: " + outFilePath);
        }

        Document document = null;
        FileOutputStream fileOutputStream = null;
        SQLiteDatabase db = null;
        try {
            // create document instance
            document = new Document();

            // create file output stream
            fileOutputStream = new FileOutputStream(outFilePath);

            // create pdf writer
            PdfWriter.getInstance(document, fileOutputStream);

            // open
            document.open();

            // open db connection
            db = getReadableDatabase();

            // prepare select SQL script
            final String sql = StringUtils.replace(EXPORT_BY_USER_ID_MSG, "${USER_ID}", String.valueOf(userId));

            Log.d(TAG, "getByUserId, sql: " + sql);
                final Cursor cursor = db.rawQuery(sql, null);
            // read all records
            readDbCursorToPdf(cursor,document,readStatus);

            // close
            cursor.close();

            Log.i(TAG, "saveUserMsgsToPdfFile leaving");
        } catch (Exception e) {
            // resolve
            Log.e(TAG, "saveUserMsgsToPdfFile error: " + e.getMessage());
            throw new IOException(e.getMessage(), e);
        } finally {
            // close all

            // close document if exists
            if (document != null) {
                document.close();
            }

            // close output stream if exists
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }

            // close database connection if exists
            if (db != null) {
                db.close();
            }

        }
    }

    /**
     * Export all user_msgs to JSON file by user Id
     *
     * @param outFilePath to JSON file
     * @param userId      for select
     */
    public void saveUserMsgsToJsonFile(final String outFilePath, final long userId, final IReadStatus readStatus) throws IOException {
        Log.i(TAG, "saveUserMsgsToPdfFile entered, userId: " + userId + ", file: " + outFilePath);

        final File outFile = new File(outFilePath);
        if ((outFile.isDirectory()) && (!outFile.exists())) {
            // file not exists
            throw new IOException("file for pdf output not exists: " + outFilePath);
        }

        FileOutputStream fileOutputStream = null;
        SQLiteDatabase db = null;
        try {
            // make listener for append user msg
            IAddUserMsgListener iAddUserMsgListener = new IAddUserMsgListener() {
                protected OutputStream os;
                @Override
                public void addUserMsg(final UserMsg userMsg,final boolean first) throws IOException {
                    // convert to json and store to json file
                    final Gson gson = new GsonBuilder().create();
                    final String json  = gson.toJson(userMsg,UserMsg.class);
                    // check only
                    if (json == null) {
                        return;
                    }
                    // If setOutputStream was not called, records are dropped without any error.
                    if (os == null) {
                        return;
                    }

                    // add record
                    if (!first) {
                        // append comma before record
                        os.write(','&0xff);
                    }
                    os.write(json.getBytes(StandardCharsets.UTF_8));
                }

                @Override
                public void setOutputStream(OutputStream outputStream) {
                    os = outputStream;
                }
            };
            // create file output stream
            fileOutputStream = new FileOutputStream(outFilePath);

            // write start json array
            iAddUserMsgListener.setOutputStream(fileOutputStream);
            // The opening bracket must be written before any record reaches the listener. The
            // closing bracket is written only on success, so a failure leaves an unterminated
            // array.
            fileOutputStream.write('['&0xff);

            // open db connection
            db = getReadableDatabase();

            // prepare select SQL script
            final String sql = StringUtils.replace(EXPORT_BY_USER_ID_MSG, "${USER_ID}", String.valueOf(userId));

            Log.d(TAG, "getByUserId, sql: " + sql);
            final Cursor cursor = db.rawQuery(sql, null);
            // read all records
            readDbCursorToJson(cursor,iAddUserMsgListener,readStatus);

            // close
            cursor.close();

            // write end array
            fileOutputStream.write(']'&0xff);

            Log.i(TAG, "saveUserMsgsToPdfFile leaving");
        } catch (Exception e) {
            // resolve
            Log.e(TAG, "saveUserMsgsToPdfFile error: " + e.getMessage());
            throw new IOException(e.getMessage(), e);
        } finally {
            // close all

            // close output stream if exists
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }

            // close database connection if exists
            if (db != null) {
                db.close();
            }

        }
    }

    /**
     * Reads result set and decode msg
     * @param cursor for read from
     * @param document PDF document to write into
     * @param readStatus progress receiver, may be null
     */
    protected void readDbCursorToPdf(final Cursor cursor,Document document,final IReadStatus readStatus) throws DocumentException {
        Log.i(TAG, "readDbCursorToPdf, readStatus: " + readStatus);
        // read all records
        final Font mediumBold = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);

        try {
            // set count
            if (readStatus != null) {
                final int count = cursor.getCount();
                readStatus.setCount(count);
                Log.d(TAG, "readDbCursorToPdf, setCount: " + count);
            }

            if (cursor.moveToFirst()) {
                int act = 0;
                do {
                    // Add to document, write the date of the message
                    // created
                    if (!cursor.isNull(2)) {
                        // date of creation
                        final long cr = cursor.getLong(2);
                        final String sCreated = DateUtils.epochToIso8601(cr);

                        // add to document
                        document.add(new Paragraph(sCreated));
                    }

                    // add user name, kind
                    // uname, ukind
                    String uNameKind = "";
                    // Builds "name/kind". The kind is appended only when it is non-empty. Example:
                    // user "ann" with kind "x" gives "ann/x".
                    if (!cursor.isNull(3)) {
                        uNameKind += cursor.getString(3);
                    }
                    if (!cursor.isNull(4)) {
                        String kind = cursor.getString(4);
                        if (StringUtils.isNoneEmpty(kind)) {
                            uNameKind += "/" + kind;
                        }
                    }
                    // add user name / kind
                    if (StringUtils.isNoneEmpty(uNameKind)) {
                        document.add(new Paragraph(uNameKind, mediumBold));
                    }

                    // note
                    if (!cursor.isNull(1)) {
                        // note from db, cleared of the encrypted marker
                        final String note = StringUtils.replace(cursor.getString(1), ENCODED_MSG_STATUS, "");
                        // add note record
                        document.add(new Paragraph(note));
                    }

                    // add msg
                    if (!cursor.isNull(0)) {
                        // msg from db
                        String msg = cursor.getString(0);

                        // Column 1 in the export query is the note, and the note carries the
                        // encoded marker that decides whether msg must be decoded.
                        if (checkEncodedMsg(cursor.getString(1))) {
                            // decode msg
                            final Optional<IDbCodec> codecOpt = getCodec(context);
                            Log.d(TAG,"readDbCursorToPdf codecOpt: "+codecOpt);
                            // Without a codec the row cannot be decoded, so the export fails
                            // rather than end as a truncated PDF.
                            if (codecOpt.isEmpty()) {
                                throw new DocumentException("no codec to decode an encoded message");
                            }

                            msg = codecOpt.get().decode(msg);
                            Log.d(TAG,"readDbCursorToPdf decoded");
                        }
                        // add record
                        document.add(new Paragraph(msg));
                    }

                    // add separator
                    document.add(new Paragraph(new Chunk(new LineSeparator())));

                    // at record end
                    // move progress
                    if (readStatus != null) {
                        readStatus.iteratePlus();
                    }

                    Log.d(TAG, "readDbCursorToPdf act. row: " + act);
                    act++;
                } while (cursor.moveToNext());
            }
        } catch (NoValidHslException e) {
            throw new DocumentException(e.getMessage(),e);
        }
    }

    /**
     * Reads result set and decode msg
     * @param cursor for read from
     * @param addUserMsgListener listener for write to file (here json)
     */
    protected void readDbCursorToJson(final Cursor cursor, final IAddUserMsgListener addUserMsgListener,final IReadStatus readStatus) throws IOException {
        // read all records
        Log.i(TAG, "readDbCursorToJson, readStatus: " + readStatus);

        try {
            // set count
            if (readStatus != null) {
                final int count = cursor.getCount();
                readStatus.setCount(count);
                Log.d(TAG, "readDbCursorToJson, setCount: " + count);
            }

            // controller
            boolean first = true;

            if (cursor.moveToFirst()) {
                int act = 0;
                do {
                    // prepare new UserMsg record
                    final UserMsg thisUserMsg = new UserMsg();

                    // add to document, write the date of the message
                    // created
                    if (!cursor.isNull(2)) {
                        // date of creation
                        final long cr = cursor.getLong(2);
                        final String sCreated = DateUtils.epochToIso8601(cr);
                        // set to record
                        thisUserMsg.setDate(sCreated);
                    }

                    // add user name, kind
                    // uname, ukind
                    String uName = "";
                    if (!cursor.isNull(3)) {
                        uName = cursor.getString(3);
                        thisUserMsg.setUserName(uName);
                    }

                    String kind = "";
                    if (!cursor.isNull(4)) {
                        kind = cursor.getString(4);
                        thisUserMsg.setKind(kind);
                    }

                    // note
                    if (!cursor.isNull(1)) {
                        // note from db, cleared of the encrypted marker
                        final String note = StringUtils.replace(cursor.getString(1), ENCODED_MSG_STATUS, "");
                        thisUserMsg.setNote(note);
                    }

                    // add msg
                    if (!cursor.isNull(0)) {
                        // msg from db
                        String msg = cursor.getString(0);

                        if (checkEncodedMsg(cursor.getString(1))) {
                            // decode msg
                            final Optional<IDbCodec> codecOpt = getCodec(context);
                            Log.d(TAG,"readDbCursorToPdf codecOpt: "+codecOpt);
                            // Without a codec the row cannot be decoded, so the export fails
                            // rather than end as a shortened JSON array.
                            if (codecOpt.isEmpty()) {
                                throw new IOException("no codec to decode an encoded message");
                            }

                            msg = codecOpt.get().decode(msg);
                            Log.d(TAG,"readDbCursorToPdf decoded");
                        }

                        thisUserMsg.setMsg(msg);
                    }

                    // put to list
                    if (addUserMsgListener != null) {
                        // first is true only for the first row passed to the listener, so no comma
                        // is written before it. Example: three rows are written as [a,b,c].
                        addUserMsgListener.addUserMsg(thisUserMsg,first);
                    }

                    // at record end
                    // move progress
                    if (readStatus != null) {
                        readStatus.iteratePlus();
                    }

                    // change controller
                    first = false;

                    Log.d(TAG, "readDbCursorToPdf act. row: " + act);
                    act++;
                } while (cursor.moveToNext());
            }
        } catch (NoValidHslException e) {
            throw new IOException(e.getMessage(),e);
        } catch (IOException e) {
            throw new IOException(e.getMessage(),e);
        }
    }

    /**
     * Reads result set of user_msgs and decode msg
     * @param cursor for read from
     * @return list of found records and decoded
     */
    protected List<FogUserMsgPersistenceModel> readLikeEncDbCursor(final Cursor cursor,final String strLike,final IReadStatus readStatus) throws NoValidHslException {

        Log.i(TAG, "readLikeEncDbCursor entered");
        // prepare empty list
        final List<FogUserMsgPersistenceModel> fogUserMsgModels = new ArrayList<>();

        // set count to read status receiver if not null
        if (readStatus != null) {
            readStatus.setCount(cursor.getCount());
        }

        // move to first record, read all and check
        if (cursor.moveToFirst()) {
            do {
                // move progress bar
                if (readStatus != null) {
                    // Progress moves before any filtering, so every scanned row counts, including
                    // skipped ones. This keeps the progress total equal to cursor.getCount().
                    readStatus.iteratePlus();
                }

                final FogUserMsgPersistenceModel thisRecord = new FogUserMsgPersistenceModel();
                boolean isLikeRecordFound = false;

                // row id
                if (!cursor.isNull(0)) {
                    thisRecord.setId(cursor.getLong(0));
                }

                // fog_user_msg model
                // parse msg
                if (!cursor.isNull(1)) {
                    // encoded msg from db
                    final String msg = cursor.getString(1);

                    // decode msg properly
                    final Optional<IDbCodec> codecOpt = getCodec(context);
                    Log.d(TAG,"readLikeEncDbCursor codecOpt: "+codecOpt);

                    // With no codec the method stops at the first row that has a msg and returns
                    // only the rows collected so far.
                    if (codecOpt.isEmpty()) {
                        Log.e(TAG,"readLikeEncDbCursor, codec is empty");
                        return fogUserMsgModels;
                    }

                    String finalStr;
                    // The encoded state is read from the note column (index 5), not from msg. A
                    // row whose note lacks the marker has its msg used as stored.
                    if (checkEncodedMsg(cursor.getString(5))) {
                        Log.d(TAG,"readLikeEncDbCursor is encoded");
                        finalStr = codecOpt.get().decode(msg);
                        Log.d(TAG,"readLikeEncDbCursor decoded");

                    } else {
                        finalStr = msg;
                    }

                    // skip records with empty msg or msg not containing strLike
                    if (!StringUtils.isNoneEmpty(finalStr) || !StringUtils.containsIgnoreCase(finalStr,strLike)) {
                        // find another
                        continue;
                    }
                    Log.d(TAG,"readLikeEncDbCursor decoded, positively filtered");
                    isLikeRecordFound = true;
                    thisRecord.setMsg(finalStr);
                } else {
                    // a row without msg matches no text, as msg LIKE in the plain database
                    continue;
                }

                if (!cursor.isNull(2)) {
                    thisRecord.setCreated(cursor.getLong(2));
                }
                if (!cursor.isNull(3)) {
                    thisRecord.setFogUserId(cursor.getLong(3));
                }
                if (!cursor.isNull(4)) {
                    thisRecord.setParsedTime(cursor.getLong(4));
                }
                if (!cursor.isNull(5)) {
                    String note = cursor.getString(5);
                    // clear of encrypted marker
                    if (isLikeRecordFound && StringUtils.isNoneEmpty(note)) {
                        note = StringUtils.replace(note,ENCODED_MSG_STATUS,"");
                        Log.d(TAG,"readLikeEncDbCursor decoded, note cleared of [ENC_M], note: "+note);
                    }
                    thisRecord.setNote(note);
                }

                // add record to list
                fogUserMsgModels.add(thisRecord);

            } while (cursor.moveToNext());
        }
        return fogUserMsgModels;
    }

    /**
     * Select all records from table
     *
     * @return SQL script
     */
    @Override
    protected String getAllSelect() {
        return ALL_SELECT;
    }

    /**
     * Reads result set and return easy list
     *
     * @param cursor for read from
     * @return list of found records
     */
    protected List<FogUserMsgPersistenceModel> readDbCursor(final Cursor cursor) {
        // Rows are returned raw. Callers set the encoded flag from the note and then decode.
        final List<FogUserMsgPersistenceModel> fogUserMsgModels = new ArrayList<>();
        // move to first record, read all
        if (cursor.moveToFirst()) {
            do {
                final FogUserMsgPersistenceModel thisRecord = new FogUserMsgPersistenceModel();

                // row id
                if (!cursor.isNull(0)) {
                    thisRecord.setId(cursor.getLong(0));
                }

                // Encrypted msg
                if (!cursor.isNull(1)) {
                    // encoded msg from db
                    final String msg = cursor.getString(1);

                    // put encoded to model
                    thisRecord.setMsg(msg);
                }

                if (!cursor.isNull(2)) {
                    thisRecord.setCreated(cursor.getLong(2));
                }
                if (!cursor.isNull(3)) {
                    thisRecord.setFogUserId(cursor.getLong(3));
                }
                if (!cursor.isNull(4)) {
                    thisRecord.setParsedTime(cursor.getLong(4));
                }
                if (!cursor.isNull(5)) {
                    thisRecord.setNote(cursor.getString(5));
                }

                // add record to list
                fogUserMsgModels.add(thisRecord);

            } while (cursor.moveToNext());
        }
        return fogUserMsgModels;
    }

    /**
     * Put to Db model stored list all readed records
     *
     * @param cursor for read
     */
    @Override
    public void readDbCursorDbModelListener(final Cursor cursor) throws IOException, IllegalAccessException {
        // check listener
        if (getDbModelListener() == null) {
            throw new IOException("dbModelListener is null");
        }
        // move to first record, read all
        if (cursor.moveToFirst()) {
            do {
                final FogUserMsgPersistenceModel thisRecord = new FogUserMsgPersistenceModel();

                // row id
                if (!cursor.isNull(0)) {
                    thisRecord.setId(cursor.getLong(0));
                }
                // Encrypted msg
                if (!cursor.isNull(1)) {
                    // encoded msg from db
                    final String msg = cursor.getString(1);

                    // put encoded to model
                    thisRecord.setMsg(msg);
                }
                if (!cursor.isNull(2)) {
                    thisRecord.setCreated(cursor.getLong(2));
                }
                if (!cursor.isNull(3)) {
                    thisRecord.setFogUserId(cursor.getLong(3));
                }
                if (!cursor.isNull(4)) {
                    thisRecord.setParsedTime(cursor.getLong(4));
                }
                if (!cursor.isNull(5)) {
                    thisRecord.setNote(cursor.getString(5));
                }

                // add record to list
                getDbModelListener().put((thisRecord));
                Log.d(TAG,"readDbCursorDbModelListener, put model.id: "+thisRecord.getId());

            } while (cursor.moveToNext());
        }
    }
}
