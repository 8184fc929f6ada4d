/*
 * Stores, reads and updates rows of the fog_user table in the shared app database and hands them
 * out as persistence models. Each write validates the model with ValueUtils, calls encode(context)
 * on it, then builds ContentValues from the model's getters. Each full-row read parses rows with
 * readDbCursor and calls decode(context) on every model it returns. Most methods open their own
 * database handle and close it before returning. The brief read skips decoding, and exportAll in
 * the base class streams rows to a listener through readDbCursorDbModelListener.
 */
package sk.telnonix.fog.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.BriefFogUserPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.db.orm.IDropTable;
import sk.telnonix.fog.utils.ValueUtils;

/**
 * z tabulky FogUser
 */
public class FogUserDbHelper extends SQLiteDbHelper implements ISqlCreateTable, IDropTable {
    private static final String TAG = "FogUserDbHelper";
    public static final String TABLE_NAME = "fog_user";

    public static final String ID_COL = "id";
    public static final String USER_NAME_COL = "user_name";
    public static final String FOG_QUEUE_NAME_COL = "fog_queue_name";
    public static final String KIND_COL = "kind";
    public static final String USER_PARAM_COL = "user_param";
    public static final String PARAM_KEY = "key";
    public static final String PARAM_COL = "param";

    /**
     * Column order here fixes the indexes 0 to 5 that readDbCursor and readDbCursorDbModelListener
     * read by position, so a reordering must be made in both readers too.
     */
    private static final String ALL_SELECT = "SELECT id,user_name,fog_queue_name,kind,user_param,param FROM "+TABLE_NAME;
    private static final String SELECT_COLUMNS = "id,user_name,fog_queue_name,kind,user_param,param";
    /**
     * The ${IDS} placeholder is replaced with a comma-joined id list by getUserInUserIds, e.g. ids
     * 3 and 7 give "WHERE id IN (3,7)".
     */
    private static final String GET_USER_IN_USER_IDS = ALL_SELECT+" WHERE id IN (${IDS})";

    private static final String COUNT_SELECT = "SELECT count( id ) FROM "+TABLE_NAME;

    /**
     * ${ID} is filled from a long in getById, so only digits and a possible minus sign reach the
     * SQL.
     */
    private static final String GET_BY_ID_SELECT = ALL_SELECT+" WHERE id = ${ID}";
    private static final String GET_BY_USER_NAME_SELECT = ALL_SELECT+" WHERE user_name = ?";

    private static final String FIND_LIKE_NAME = ALL_SELECT+" WHERE user_name LIKE ?";

    private static final String SELECT_BRIEF_COLUMNS = "id,user_name,kind";
    /**
     * fog_queue_name is appended after the brief columns, so readBriefDbCursor reads id,
     * user_name, kind and fog_queue_name at indexes 0 to 3.
     */
    private static final String ALL_SELECT_BRIEF_ORDER_BY_NAME = "SELECT "+SELECT_BRIEF_COLUMNS+", fog_queue_name FROM "+TABLE_NAME+" ORDER BY user_name ASC";

    public FogUserDbHelper(Context context) {
        // The create statement is kept by the base class, and initDb builds this table through the
        // same (Context) constructor.
        super(context, SQL_CREATE_ENTRIES);
    }
    /**
     * id is declared INTEGER and is the primary key, so SQLite uses it as the rowid and assigns it
     * on insert when no id is given. The UNIQUE pair means one user name may appear once per kind.
     */
    public final static String SQL_CREATE_ENTRIES =
            "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (\n" +
                    "\t\""+USER_NAME_COL+"\"\tTEXT NOT NULL,\n" +
                    "\t\"fog_queue_name\"\tTEXT,\n" +
                    "\t\"kind\"\tTEXT NOT NULL DEFAULT 'undef',\n" +
                    "\t\"user_param\"\tTEXT\n" +
                    ", \"param\"\tTEXT\n" +
                    ",\"id\"\tINTEGER NOT NULL,\n" +
                    "\tPRIMARY KEY(\"id\"),\n" +
                    "\tUNIQUE(\"user_name\",\"kind\"));\n";


    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getCreateTable() {
        return SQL_CREATE_ENTRIES;
    }

    public final static String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS \""+TABLE_NAME+"\";";

    @Override
    public void dropTable() throws SQLException {
        // Opening a writable handle runs onCreate first if the database file does not exist yet.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(SQL_DELETE_ENTRIES);
        db.close();
    }

    @Override
    protected String getAllSelect() {
        return ALL_SELECT;
    }

    /**
     * Returns the new row id, or -1 when the model is null or fails validation.
     * SQLiteDatabase.insert also returns -1 when the insert fails, such as on a duplicate
     * (user_name, kind) pair.
     */
    public long  addNewUser( FogUserPersistenceModel model )
            throws NoValidHslException{
        Log.i(TAG, "addNewUser entered");
        if( model == null ){
            Log.e( TAG, "addNewUser model is null");
            return -1;
        }

        String invalid = ValueUtils.invalidateFielsAsString(model);
        if( invalid != null ){
            Log.e(TAG, "model has an invalid fields: "+invalid );
            return -1;
        }


        // encode runs before the values are read, so the columns receive whatever the model's
        // getters return after encoding.
        model.encode(context);

        long nId;

        SQLiteDatabase db = this.getWritableDatabase();

        // id is never put, so SQLite assigns it and insert returns it.
        ContentValues vals = new ContentValues();
        vals.put( USER_NAME_COL, model.getUserName() );
        vals.put( KIND_COL, model.getKind() );

        // Empty optional fields are left out, so those columns stay NULL in the new row.
        if( !ValueUtils.isEmpty(model.getFogQueueName())){
            vals.put( FOG_QUEUE_NAME_COL, model.getFogQueueName() );
        }
        if( !ValueUtils.isEmpty(model.getUserParam()) ){
            vals.put( USER_PARAM_COL, model.getUserParam() );
        }

        if( !ValueUtils.isEmpty(model.getParam())){
            vals.put( PARAM_COL, model.getParam() );
        }

        nId =
                db.insert( TABLE_NAME, null, vals);

        db.close();

        Log.d(TAG, "addNewUser finishing, nId: "+nId );

        return nId;
    }

    /**
     * Returns the number of rows changed. It also returns 0 when the model is rejected, the same
     * value as when no row has the model's id.
     */
    public int updateUser(FogUserPersistenceModel model)
            throws NoValidHslException {
        Log.i(TAG, "updateUser entered");
        if (model == null) {
            Log.e(TAG, "updateUser model is null");
            return 0;
        }
        String invalid = ValueUtils.invalidateFielsAsString(model);
        if (invalid != null) {
            Log.e(TAG, "model has an invalid fields: " + invalid);
            return 0;
        }


        // The row is matched by id, yet a non-empty user name is still required because user_name
        // is always written.
        if (ValueUtils.isEmpty(model.getUserName())) {
            Log.e(TAG, "model has an invalid field UserName: " + model.getUserName());
            return 0;
        }

        model.encode(context);

        int nRet;

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues vals = new ContentValues();
        vals.put(USER_NAME_COL, model.getUserName());
        vals.put(KIND_COL, model.getKind());

        // Empty optional fields are left out of the SET list, so their stored values are kept, not
        // cleared.
        if (!ValueUtils.isEmpty(model.getFogQueueName())) {
            vals.put(FOG_QUEUE_NAME_COL, model.getFogQueueName());
        }
        if (!ValueUtils.isEmpty(model.getUserParam())) {
            vals.put(USER_PARAM_COL, model.getUserParam());
        }

        if (!ValueUtils.isEmpty(model.getParam())) {
            vals.put(PARAM_COL, model.getParam());
        }

        nRet = db.update(TABLE_NAME,
                vals,
                "id=?",
                new String[]{String.valueOf(model.getId())}
        );


        db.close();

        return nRet;
    }

    /**
     * Same checks and result as updateUser, but user_name is not written. Only kind and the
     * non-empty optional columns change on the row with the model's id.
     */
    public int updateCodec(FogUserPersistenceModel model)
            throws NoValidHslException {
        Log.i(TAG, "updateCodec entered");
        if (model == null) {
            Log.e(TAG, "updateCodec model is null");
            return 0;
        }
        String invalid = ValueUtils.invalidateFielsAsString(model);
        if (invalid != null) {
            Log.e(TAG, "model has an invalid fields: " + invalid);
            return 0;
        }


        // The user name is only checked here, not written.
        if (ValueUtils.isEmpty(model.getUserName())) {
            Log.e(TAG, "model has an invalid field UserName: " + model.getUserName());
            return 0;
        }

        model.encode(context);

        int nRet;

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues vals = new ContentValues();

        vals.put(KIND_COL, model.getKind());

        if (!ValueUtils.isEmpty(model.getFogQueueName())) {
            vals.put(FOG_QUEUE_NAME_COL, model.getFogQueueName());
        }
        if (!ValueUtils.isEmpty(model.getUserParam())) {
            vals.put(USER_PARAM_COL, model.getUserParam());
        }

        if (!ValueUtils.isEmpty(model.getParam())) {
            vals.put(PARAM_COL, model.getParam());
        }

        nRet = db.update(TABLE_NAME,
                vals,
                "id=?",
                new String[]{String.valueOf(model.getId())}
        );


        db.close();

        return nRet;
    }
    /**
     * Vrati pocet usreov v DB
     */
    public long countAll(){
        Log.i(TAG, "countAll entered");
        long countAll = 0;


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(COUNT_SELECT, null );

        // The count query yields one row, so the loop runs once and leaves 0 only if the value is
        // NULL.
        if( cursor.moveToFirst() ){
            do{

                if( !cursor.isNull( 0 )){
                    countAll = cursor.getLong( 0 );
                }

            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        Log.d(TAG, "countAll finishing, count: "+countAll);

        return countAll;
    }

    /**
     * Returns an empty Optional when no row has the id. A found model is decoded before it is
     * returned, so callers get the decoded form.
     */
    public Optional<FogUserPersistenceModel> getById(long id)
            throws NoValidHslException{
        Optional<FogUserPersistenceModel>  opModel = Optional.empty();
        FogUserPersistenceModel model = null;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                StringUtils.replace(GET_BY_ID_SELECT, "${ID}", String.valueOf(id)),
                null
        );

        List<FogUserPersistenceModel> listRet = readDbCursor( cursor );

        if( listRet == null || listRet.isEmpty() ){
            Log.i(TAG, "getById, no such id: "+id);
            cursor.close();
            return opModel;
        }

        // id is the primary key, so at most one row matches and the first is the only one.
        model = listRet.get( 0 );
        model.decode(context);
        opModel = Optional.of( model );
        cursor.close();
        db.close();
        return opModel;
    }

    public Optional<FogUserPersistenceModel> getByUserName(String userName)
            throws NoValidHslException{
        Optional<FogUserPersistenceModel>  opModel = Optional.empty();
        FogUserPersistenceModel model = null;

        // Null or empty names return an empty Optional without touching the database.
        if( ValueUtils.isEmpty(userName) ){
            Log.i(TAG, "getByUserName,  userName empty");
            return opModel;
        }

        SQLiteDatabase db = this.getReadableDatabase();
        // The name is bound as a parameter, so quotes in it need no escaping.
        Cursor cursor = db.rawQuery(
                GET_BY_USER_NAME_SELECT,
                new String[]{userName}
        );

        List<FogUserPersistenceModel> listRet = readDbCursor( cursor );

        if( listRet == null || listRet.isEmpty() ){
            Log.i(TAG, "getByUserName, no such userName: "+userName);
            cursor.close();
            return opModel;
        }

        // user_name is unique only together with kind, so several rows can match. The query has no
        // ORDER BY, so which one comes first is up to SQLite.
        model = listRet.get( 0 );
        model.decode(context);
        opModel = Optional.of( model );
        cursor.close();
        db.close();
        return opModel;
    }


    /**
     * Nacita zoznam vsetkych userov v dabaze, zoradneye strupovo
     */
    public List<BriefFogUserPersistenceModel> getBriefAllOrderByUserName(Integer limit) {
        List<BriefFogUserPersistenceModel> listRet = new ArrayList<>();
        String query;

        // A null, zero or negative limit returns all rows, e.g. limit 10 appends " LIMIT 10" after
        // the ORDER BY.
        if( limit != null && limit > 0){
            query = ALL_SELECT_BRIEF_ORDER_BY_NAME+" LIMIT "+ limit;
        }else{
            query = ALL_SELECT_BRIEF_ORDER_BY_NAME;
        }

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(query,
                null
        );

        // Brief models are not decoded, so their fields hold the values as stored.
        listRet.addAll(readBriefDbCursor( cursor ));

        cursor.close();
        db.close();

        return listRet;
    }

    public List<FogUserPersistenceModel> findLikeByUserName(String userName)
            throws NoValidHslException{

        List<FogUserPersistenceModel> listRet = new ArrayList<>();

        if( ValueUtils.isEmpty(userName) ){
            Log.i(TAG, "findLikeByUserName,  userName empty");
            return listRet;
        }

        SQLiteDatabase db = this.getReadableDatabase();

        // The name is wrapped for a substring match, e.g. "ann" becomes "%ann%". Any % or _ inside
        // the name also acts as a LIKE wildcard.
        Cursor cursor = db.rawQuery(
                FIND_LIKE_NAME,
                new String[]{"%" + userName + "%"}
        );

        listRet.addAll( readDbCursor( cursor ));

        // Decoding happens after all rows are read, so a failing decode throws before the cursor
        // and handle are closed.
        for( FogUserPersistenceModel model : listRet ){
            model.decode(context);
        }

        cursor.close();
        db.close();
        return listRet;
    }

    public List<FogUserPersistenceModel> getUserInUserIds(List<Long> userIds)
            throws NoValidHslException{
        Log.i(TAG, "getUserInUserIds entered, userIds: "+userIds);
        List<FogUserPersistenceModel> listRet = new LinkedList<>();

        // Each id is turned into text and joined with commas, e.g. [3, 7] gives "3,7". A null list
        // throws NullPointerException here.
        final String userIdsStr = userIds.stream().map(uid -> uid.toString() ).collect( Collectors.joining(","));

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(
                StringUtils.replace(GET_USER_IN_USER_IDS, "${IDS}", userIdsStr),
                null
        );

        // Rows come back in the order SQLite returns them, not the order of userIds, and unknown
        // ids are simply absent.
        listRet.addAll( readDbCursor( cursor ));

        cursor.close();
        db.close();

        Log.d( TAG, "getUserInUserIds leaving, size: "+listRet.size());

        // Decoding runs after the database is closed, since it works only on the models.
        for( FogUserPersistenceModel model : listRet ){
            model.decode(context);
        }
        return listRet;
    }

    /**
     * Reads every row of a cursor shaped like ALL_SELECT_BRIEF_ORDER_BY_NAME. A NULL column leaves
     * that field at the model's default, and an empty cursor gives an empty list.
     */
    protected List<BriefFogUserPersistenceModel> readBriefDbCursor(Cursor cursor) {
        List<BriefFogUserPersistenceModel> listRet = new ArrayList<>();

        if( cursor.moveToFirst() ){
            do{
                BriefFogUserPersistenceModel model = new BriefFogUserPersistenceModel();

                if( !cursor.isNull( 0 )){
                    model.setId( cursor.getLong( 0 ) );
                }

                if( !cursor.isNull( 1 ) ){
                    model.setUserName( cursor.getString( 1 ) );
                }

                if( !cursor.isNull( 2 ) ){
                    model.setKind( cursor.getString( 2 ) );
                }

                if( !cursor.isNull( 3 ) ){
                    model.setFogQueueName( cursor.getString( 3 ) );
                }

                listRet.add( model );
            }while (cursor.moveToNext());
        }

        return listRet;
    }

    /**
     * Reads rows in ALL_SELECT column order into undecoded models. NULL columns are skipped, and
     * an empty cursor gives an empty list.
     */
    protected List<FogUserPersistenceModel> readDbCursor(Cursor cursor) {
        List<FogUserPersistenceModel> listRet = new ArrayList<>();

        if( cursor.moveToFirst() ){
            do{
                FogUserPersistenceModel model = new FogUserPersistenceModel();

                if( !cursor.isNull( 0 )){
                    model.setId( cursor.getLong( 0 ) );
                }

                if( !cursor.isNull( 1 ) ){
                    model.setUserName( cursor.getString( 1 ) );
                }

                if( !cursor.isNull( 2 ) ){
                    model.setFogQueueName( cursor.getString( 2 ) );
                }

                if( !cursor.isNull( 3 ) ){
                    model.setKind( cursor.getString( 3 ) );
                }

                if( !cursor.isNull( 4 ) ){
                    model.setUserParam( cursor.getString( 4 ) );
                }

                if( !cursor.isNull( 5 ) ){
                    model.setParam( cursor.getString( 5 ) );
                }

                listRet.add( model );
            }while (cursor.moveToNext());
        }

        return listRet;
    }
    /**
     * Used by exportAll, which sets the listener first. Rows are passed to the listener undecoded,
     * so the export holds the stored form of each field.
     */
    @Override
    public void readDbCursorDbModelListener(Cursor cursor)
            throws IOException, IllegalAccessException {

        // Called without a listener, it fails before reading any row.
        if( getDbModelListener() == null ){
            throw new IOException( "dbModelListener is null");
        }

        if( cursor.moveToFirst() ){
            do{
                FogUserPersistenceModel model = new FogUserPersistenceModel();

                if( !cursor.isNull( 0 )){
                    model.setId( cursor.getLong( 0 ) );
                }

                if( !cursor.isNull( 1 ) ){
                    model.setUserName( cursor.getString( 1 ) );
                }

                if( !cursor.isNull( 2 ) ){
                    model.setFogQueueName( cursor.getString( 2 ) );
                }

                if( !cursor.isNull( 3 ) ){
                    model.setKind( cursor.getString( 3 ) );
                }

                if( !cursor.isNull( 4 ) ){
                    model.setUserParam( cursor.getString( 4 ) );
                }

                if( !cursor.isNull( 5 ) ){
                    model.setParam( cursor.getString( 5 ) );
                }

                getDbModelListener().put( model );
            }while (cursor.moveToNext());
        }
    }

}
