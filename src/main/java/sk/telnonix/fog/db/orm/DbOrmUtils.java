/*
 * Moves table data between SQL script files and the SQLite tables described by @Table and @Column
 * annotations. Import and grammar check read a file and split it into ';'-terminated commands,
 * which may contain a quoted ';'. Each command goes to a command listener, while progress is
 * reported to an optional state listener. Export writes the CREATE TABLE text of every annotated
 * table to a file, then has each database helper add its rows. The remaining methods read
 * annotations by reflection to build INSERT statements or ContentValues from model objects; only
 * fields marked @Column take part.
 */
package sk.telnonix.fog.db.orm;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.R;
import sk.telnonix.fog.db.ISqlCreateTable;
import sk.telnonix.fog.db.SQLiteDbHelper;
import sk.telnonix.fog.db.model.IDbPersistenceModel;
import sk.telnonix.fog.db.orm.annotations.Column;
import sk.telnonix.fog.db.orm.annotations.Table;
import sk.telnonix.fog.db.orm.impl.CheckSqlCommandListener;
import sk.telnonix.fog.db.orm.impl.DmlSqlCommandListener;
import sk.telnonix.fog.utils.AnnotationUtils;
import sk.telnonix.fog.utils.TextUtils;

public class DbOrmUtils {
    public static final String SQL_CMD_TOKEN = ";";
    private static final String TAG = "DbOrmUtils";

    /**
     * Both arguments are ignored; the list comes from AnnotationUtils alone.
     */
    public static List<Class> getTableClasses(String appPath, Context context) {
        return AnnotationUtils.getDbTableClasses();
    }

    /**
     * check SQL grammar (create table commands are skipped when hasCreateTable is set)
     *
     * @param filePath the file to check
     */
    public static void checkSqlGrammar(String filePath, Context context, boolean hasCreateTable, IDbCmdStateListener listener) throws IOException, SQLException {
        File sqlFile;
        Scanner sc = null;
        try {
            sqlFile = new File(filePath);
            if (!sqlFile.exists()) {
                throw new IOException(context.getString(R.string.such_file_not_exists) + ": " + filePath);
            }
            int counter = 0;
            if (listener != null) {
                // The maximum is the raw count of ';' characters in the file, which includes ';'
                // inside quoted values and in skipped CREATE TABLE commands, so the final actual
                // value can stay below it.
                listener.setMax(TextUtils.countCharInReader(sqlFile, SQL_CMD_TOKEN.charAt(0)));
            }
            ISqlCommandListener checkSQLCommandListener = new CheckSqlCommandListener(context);

            sc = new Scanner(sqlFile);
            sc.useDelimiter(Pattern.compile(SQL_CMD_TOKEN));

            while (sc.hasNext()) {
                String sqlCmd = nextSqlCmd(sc);
                // Restores the ';' that the scanner delimiter removed before the command is handed
                // on.
                if (!sqlCmd.endsWith(SQL_CMD_TOKEN)) {
                    sqlCmd += SQL_CMD_TOKEN;
                }
                // With hasCreateTable set, CREATE TABLE commands are neither checked nor counted.
                if (hasCreateTable && TextUtils.isCreateTableSqlCmd(sqlCmd)) {
                    continue;
                }
                checkSQLCommandListener.putSqlCommand(sqlCmd);
                counter++;
                if (listener != null) {
                    // addActual receives the running total of commands passed on, not an
                    // increment.
                    listener.addActual(counter);
                }
            }
        } finally {
            // The scanner holds the file open, so it is closed here even when the command listener
            // throws SQLException.
            if (sc != null) {
                sc.close();
            }
        }
    }

    /**
     * @param filePath the file to import
     */
    public static void importSql(String filePath, Context context, IDbCmdStateListener listener) throws IOException, SQLException {
        File sqlFile;
        Scanner sc = null;
        try {
            sqlFile = new File(filePath);
            if (!sqlFile.exists()) {
                throw new IOException(context.getString(R.string.such_file_not_exists) + ": " + filePath);
            }
            int counter = 0;
            if (listener != null) {
                listener.setMax(TextUtils.countCharInReader(sqlFile, SQL_CMD_TOKEN.charAt(0)));
            }
            // Unlike checkSqlGrammar, every command is passed on, CREATE TABLE included, and a
            // SQLException from the listener ends the loop at that command.
            ISqlCommandListener sqlCmdLstnr = new DmlSqlCommandListener(context);

            sc = new Scanner(sqlFile);
            sc.useDelimiter(Pattern.compile(SQL_CMD_TOKEN));

            while (sc.hasNext()) {
                String sqlCmd = nextSqlCmd(sc);
                if (!sqlCmd.endsWith(SQL_CMD_TOKEN)) {
                    sqlCmd += SQL_CMD_TOKEN;
                }
                sqlCmdLstnr.putSqlCommand(sqlCmd);
                counter++;
                if (listener != null) {
                    listener.addActual(counter);
                }
            }
        } finally {
            if (sc != null) {
                sc.close();
            }
        }
    }

    /**
     * The next command of the scanner; a ';' inside a quoted value does not end it.
     */
    private static String nextSqlCmd(Scanner sc) {
        String sqlCmd = sc.next();
        // An odd number of single quotes means the token ended inside a literal, so the next token
        // is joined back on with the ';' it lost. Example: the tokens INSERT INTO t VALUES ('a and
        // b') give INSERT INTO t VALUES ('a; b'). A doubled quote adds two, so parity holds, and
        // at the end of input the open command is returned as it is.
        while (StringUtils.countMatches(sqlCmd, '\'') % 2 == 1 && sc.hasNext()) {
            sqlCmd += SQL_CMD_TOKEN + sc.next();
        }
        return sqlCmd;
    }

    public static void exportSql(Context context, File exportTo, IExportLogListener listener) throws IOException, IllegalAccessException {
        Log.i(TAG, "exportSql, entered");
        List<Class> tClasses = AnnotationUtils.getDbTableClasses();

        //Table schema
        if (tClasses == null) {
            // Thrown before the file is opened, so nothing is written when no table classes are
            // found.
            throw new IllegalAccessException("exportSql no tables to Create");
        }
        PrintWriter pw = null;

        try {
            if (listener != null) {
                listener.putString(IExportLogListener.Severity.info, context.getString(R.string.creating_tables), false);
            }
            // Append mode keeps any existing content of exportTo and adds the schema after it.
            pw = new PrintWriter(new BufferedWriter(new FileWriter(exportTo, true)));

            for (Class<?> tClass : tClasses) {
                // createTable returns null for a class without @Table; such classes are logged and
                // skipped.
                String sqlCreateTableCmdString = createTable(tClass);
                if (StringUtils.isNoneEmpty(sqlCreateTableCmdString)) {
                    pw.append(sqlCreateTableCmdString);
                } else {
                    Log.i(TAG, "exportSql, no table class: " + tClass.getName());
                }
            }
            if (listener != null) {
                listener.putString(IExportLogListener.Severity.info, context.getString(R.string.tables_created), false);
            }
            // The writer is flushed and closed before exportTables hands the same file to the
            // helpers, so the schema comes first; the later close in finally does nothing on an
            // already closed PrintWriter.
            pw.flush();
            pw.close();

            exportTables(context, exportTo,listener);

        } catch (IOException e) {
            Log.e(TAG, "exportSql, error: " + e.getMessage());
            throw e;
        } catch (Exception e) {
            // Any other failure, including reflection errors from exportTables, is rethrown as
            // IllegalAccessException that keeps only the message.
            Log.e(TAG, "exportSql, table content export error: " + e.getMessage());
            throw new IllegalAccessException(e.getMessage());
        } finally {
            if (pw != null) {
                pw.close();
            }
        }

    }

    protected static void exportTables(Context context, File exportTo, IExportLogListener listener) throws IOException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        final Class[] dbHelpersClasses = SQLiteDbHelper.getDbHelpersClasses();
        // With no helper classes, the listener gets an error entry and nothing is exported.
        if ((dbHelpersClasses == null) || (dbHelpersClasses.length == 0)) {
            Log.e(TAG, "exportTables tableHelperClasses not found");
            if (listener != null) {
                listener.putString(IExportLogListener.Severity.error, "tableHelperClasses not found", true);
            }
        } else {
            if (listener != null) {
                // The progress maximum counts all helper classes, while counter counts only those
                // that turn out to be SQLiteDbHelper instances.
                listener.setMax(dbHelpersClasses.length);
                listener.putString(IExportLogListener.Severity.info, context.getString(R.string.tables_loading), false);
            }
            int counter = 0;
            for (Class dbHelpersClass : dbHelpersClasses) {
                // Each helper needs a public constructor taking a Context; otherwise
                // getConstructor throws NoSuchMethodException, which ends the export.
                Constructor constructor = dbHelpersClass.getConstructor(Context.class);
                if (constructor != null) {
                    ISqlCreateTable iSqlCreateTable = (ISqlCreateTable) constructor.newInstance(context);
                    if (iSqlCreateTable instanceof SQLiteDbHelper) {
                        SQLiteDbHelper sqLiteDbHelper = (SQLiteDbHelper) iSqlCreateTable;
                        sqLiteDbHelper.exportAll(exportTo);
                        counter++;
                        if (listener != null) {
                            listener.addActual(counter);
                            listener.putString(IExportLogListener.Severity.info, context.getString(R.string.table_loaded) + ": " + sqLiteDbHelper.getTableName(), false);
                        }
                    }
                }
            }
        }
    }

    public static String getTableName(Class<?> tClazz) {
        Table tClassTableAnnotation = tClazz.getAnnotation(Table.class);
        String tClazzName = tClazz.getSimpleName();
        if (tClassTableAnnotation != null) {
            if (!tClassTableAnnotation.name().equals("")) {
                tClazzName = tClassTableAnnotation.name();
            }
        } else {
            tClazzName = null;
        }
        return tClazzName;
    }

    /**
     * Reads only fields declared on tClazz itself, not inherited ones. The order is whatever
     * getDeclaredFields returns, which Java does not fix, so callers must take names and values
     * from the same array.
     */
    public static Field[] getColumnFields(Class<?> tClazz) {
        List<Field> resultList = new LinkedList<>();
        for (final Field field : tClazz.getDeclaredFields()) {
            final Column fieldEntityAnnotation = field.getAnnotation(Column.class);
            if (fieldEntityAnnotation != null) {
                resultList.add(field);
            }
        }
        return resultList.toArray(new Field[resultList.size()]);
    }

    /**
     * Create table to tClazz.
     *
     * @param tClazz table to create, class
     * @return sql create table statement
     */
    public static String createTable(Class<?> tClazz) {
        Table tableAnnotation = tClazz.getAnnotation(Table.class);
        if (tableAnnotation == null) {
            return null;
        }
        // The text is returned verbatim; nothing is generated from the @Column fields.
        return tableAnnotation.sqlCreateTable();
    }

    /**
     * Create for the list the list of values
     *
     * @param dbModelList DB object over IDbPersistenceModel
     * @param pw          the Print Writer to write the sql INSERT commands
     */
    public static void createInsertValues(List<? extends IDbPersistenceModel> dbModelList, Writer pw) throws IOException, IllegalAccessException {
        Log.d(TAG, "createInsertValues entered");
        // The writer is closed on every path, the empty list included, so callers cannot write to
        // it afterwards.
        if (dbModelList == null || dbModelList.isEmpty()) {
            Log.i(TAG, "createInsertValues model was empty");
            pw.close();
            return;
        }
        ValueType fieldEntityValueType;
        for (int modelIndex = 0; modelIndex < dbModelList.size(); modelIndex++) {
            IDbPersistenceModel model = dbModelList.get(modelIndex);
            Log.d(TAG, "createInsertValues, model.id: " + model.getId());
            Class<?> tClass = model.getClass();
            Table tClassTableAnnotation = tClass.getAnnotation(Table.class);
            // Models of classes without @Table produce no output.
            if (tClassTableAnnotation == null) {
                Log.w(TAG, "createInsertValues tClass: " + tClass.getName() + " is not Table");
                continue;
            }
            // An empty annotation name means the simple class name, as in getTableName.
            String fTargetTableName = getTableName(tClass);

            // Example: a fog_user model with id 7, user name a, kind undef and the other columns
            // null, with fields in declaration order, yields INSERT INTO fog_user (
            // kind,id,user_name,fog_queue_name,user_param,param )  VALUES (
            // 'undef',7,'a',NULL,NULL,NULL );
            pw.append(" INSERT INTO ").append(fTargetTableName);
            List<ValueType> fValues = new LinkedList<>();
            Field[] fields = DbOrmUtils.getColumnFields(tClass);
            boolean first = true;
            // Names and values are collected in one pass, so the i-th column name matches the i-th
            // value.
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                field.setAccessible(true);
                Column fieldEntityAnnotation = field.getAnnotation(Column.class);
                if (fieldEntityAnnotation == null) {
                    Log.d(TAG, "fieldEntityAnnotation tClass: " + tClass.getName() + " field: " + field.getName() + " is not Column");
                    continue;
                }
                if (first) {
                    pw.append(" ( ");
                }
                pw.append(fieldEntityAnnotation.name());
                // The closing parenthesis depends on the last array index; because getColumnFields
                // returns only annotated fields, the last pass always reaches this point.
                if (i == fields.length - 1) {
                    pw.append(" ) ");
                } else {
                    pw.append(",");
                }
                String fieldEntityValueTypeName = fieldEntityAnnotation.type();
                // field.get boxes primitives, so the long id arrives as a Long and is later
                // written unquoted.
                Object fieldObjectValue = field.get(model);
                fieldEntityValueType = new ValueType(fieldObjectValue, fieldEntityValueTypeName);
                fValues.add(fieldEntityValueType);

                first = false;
            }
            pw.append(" VALUES ( ");
            // Separator flag: a comma goes before every value except the first.
            AtomicBoolean firstValue = new AtomicBoolean(true);

            for (int i = 0; i < fValues.size(); i++) {
                ValueType columnValue = fValues.get(i);
                if (!firstValue.get()) {
                    pw.append(",");
                }
                firstValue.set(false);
                pw.append(columnValue.valAsString());
            }
            pw.append(" );\n");
        }
        pw.close();
    }

    public static String getColumnName(Field field) {
        Column columnAnnotation = field.getAnnotation(Column.class);
        if (columnAnnotation == null) {
            return null;
        }
        return columnAnnotation.name();
    }

    /**
     * @param dbModel DB object as IDbPersistenceModel
     * @return ContentValues object
     */
    public static ContentValues getFilledContentValues(Object dbModel) throws IllegalAccessException {
        ContentValues contentValues = new ContentValues();
        Class<?> aClass = dbModel.getClass();
        final Field[] declaredFields = aClass.getDeclaredFields();
        for (Field field : declaredFields) {
            Column colAn = field.getAnnotation(Column.class);
            // Columns flagged isAutoincrement are left out; every other declared @Column field
            // goes through putInContentValues.
            if (colAn == null || colAn.isAutoincrement()) {
                continue;
            }
            putInContentValues(contentValues, field, dbModel);
        }
        return contentValues;
    }

    /**
     * @param field   represent the Column variable to be put in ContentValues as column with value
     * @param dbModel the object to be insert/update in the connected table
     */
    public static void putInContentValues(ContentValues values, Field field, Object dbModel) throws IllegalAccessException {
        // Private fields need setAccessible before field.get can read them.
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        Object fieldValue = field.get(dbModel);
        String fieldColumnName = getColumnName(field);
        if (fieldColumnName == null) {
            throw new IllegalAccessException("field: " + field.getName() + " is not Column");
        }
        // Each supported wrapper type is put through its matching ContentValues overload; a null
        // value or any other type matches no branch, so that column is left out entirely.
        if (fieldValue instanceof Long) {
            values.put(fieldColumnName, Long.valueOf(fieldValue.toString()));
        } else if (fieldValue instanceof String) {
            values.put(fieldColumnName, fieldValue.toString());
        } else if (fieldValue instanceof Integer) {
            values.put(fieldColumnName, Integer.valueOf(fieldValue.toString()));
        } else if (fieldValue instanceof Float) {
            values.put(fieldColumnName, Float.valueOf(fieldValue.toString()));
        } else if (fieldValue instanceof Byte) {
            values.put(fieldColumnName, Byte.valueOf(fieldValue.toString()));
        } else if (fieldValue instanceof Short) {
            values.put(fieldColumnName, Short.valueOf(fieldValue.toString()));
        } else if (fieldValue instanceof Boolean) {
            values.put(fieldColumnName, Boolean.valueOf(fieldValue.toString()));
        } else if (fieldValue instanceof Double) {
            values.put(fieldColumnName, Double.valueOf(fieldValue.toString()));
        } else if (fieldValue instanceof Byte[] || fieldValue instanceof byte[]) {
            // Byte arrays are stored as their Java serialization stream, not as the raw bytes; a
            // serialization failure is logged and the column is left out.
            ByteArrayOutputStream bos;
            ObjectOutputStream oos;
            try {
                // serialize the object
                bos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bos);
                oos.writeObject(fieldValue);
                byte[] bytes = bos.toByteArray();
                values.put(fieldColumnName, bytes);
                oos.flush();
                oos.close();
                bos.flush();
                bos.close();
            } catch (Exception e) {
                Log.e(TAG, "putInContentValues, fieldValue: " + fieldValue + " error: " + e.getMessage());
            }
        }
    }

    /**
     * Pairs a column value with its declared SQL type so it can be rendered as a literal inside an
     * INSERT statement.
     */
    private static class ValueType {
        Object value;
        String type;

        public ValueType(Object value, String type) {
            this.value = value;
            this.type = type;
        }

        String valAsString() {
            // Only a missing value becomes SQL NULL; the text "null" stays text.
            if (type == null || value == null) {
                return "NULL";
            } else {
                // A TEXT column quotes any value, e.g. the number 5 becomes '5', and a String is
                // quoted whatever the column type; a Boolean in a non-TEXT column comes out as
                // true or false.
                if (type.equalsIgnoreCase("TEXT") || value instanceof String) {
                    // quotes inside the text are doubled to keep the SQL literal intact
                    return "'" + String.valueOf(value).replace("'", "''") + "'";
                }
                if (value instanceof byte[]) {
                    // a blob is written as an SQL hex literal, e.g. X'01AB'
                    StringBuilder hex = new StringBuilder("X'");
                    for (byte b : (byte[]) value) {
                        hex.append(String.format("%02X", b));
                    }
                    return hex.append("'").toString();
                }
                // Other non-TEXT values are written unquoted through toString, e.g. a long 42
                // gives 42.
                return String.valueOf(value);
            }
        }
    }

}
