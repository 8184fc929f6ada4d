/*
 * Maps one row of the fog_user table. The @Table annotation carries the table's CREATE TABLE text,
 * and each @Column field stands for one column, which DbOrmUtils reads by reflection to build
 * INSERT text and ContentValues. The fields encoded and hasMsgThread have no @Column, so they live
 * only in memory. Objects are built from a BriefFogUserPersistenceModel, optionally together with
 * a lookup of whether the user has any stored message. encode and decode convert userParam through
 * the codec returned by getCodec, guided by an encoded flag that is computed on first use.
 */
package sk.telnonix.fog.db.model;

import android.content.Context;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.db.codec.IDbCodec;
import sk.telnonix.fog.db.codec.IEncoded;
import sk.telnonix.fog.db.dbservice.FogUserMsgDbService;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.orm.annotations.Column;
import sk.telnonix.fog.db.orm.annotations.Table;

/**
 * UNIQUE(user_name, kind) allows one row per user name per kind; kind falls back to undef both in
 * the schema default and in the field initializer.
 */
@Table(
    name = "fog_user",
    sqlCreateTable = "CREATE TABLE IF NOT EXISTS fog_user (\n"
        + "\t\"user_name\"\tTEXT NOT NULL,\n"
        + "\t\"fog_queue_name\"\tTEXT,\n"
        + "\t\"kind\"\tTEXT NOT NULL DEFAULT 'undef',\n"
        + "\t\"user_param\"\tTEXT\n, \"param\"\tTEXT\n"
        + ",\"id\"\tINTEGER NOT NULL,\n"
        + "\tPRIMARY KEY(\"id\"),\n"
        + "\tUNIQUE(\"user_name\",\"kind\"));\n")
public class FogUserPersistenceModel implements IDbPersistenceModel, IEncoded {

    @Column(isPrimaryKey = false, name = "kind", type = "TEXT")
    private String kind = "undef";
    /**
     * Null until encoded() first inspects a non-empty userParam; after that only encode and decode
     * change it, and setUserParam leaves it as it is.
     */
    private Boolean encoded = null;
    private Boolean hasMsgThread = false;
    @Column(isPrimaryKey = true, name = "id", type = "INTEGER")
    private long id;
    @Column(isPrimaryKey = false, name = "user_name", type = "TEXT")
    private String userName;
    @Column(isPrimaryKey = false, name = "fog_queue_name", type = "TEXT")
    private String fogQueueName;
    @Column(isPrimaryKey = false, name = "user_param", type = "TEXT")
    private String userParam;
    @Column(isPrimaryKey = false, name = "param", type = "TEXT")
    private String param;

    public FogUserPersistenceModel() {
    }

    public FogUserPersistenceModel(long id, String userName, String fogQueueName, String kind, String userParam, String param) {
        this.id = id;
        this.userName = userName;
        this.fogQueueName = fogQueueName;
        this.kind = kind;
        this.userParam = userParam;
        this.param = param;
    }

    /**
     * Leaves fogQueueName, userParam and param null; fromBrief sets the queue name afterwards.
     */
    public FogUserPersistenceModel(String kind, String userName, long id) {
        this.kind = kind;
        this.userName = userName;
        this.id = id;

    }

    public static FogUserPersistenceModel fromBrief(BriefFogUserPersistenceModel fogUser) {
        FogUserPersistenceModel res = new FogUserPersistenceModel(fogUser.getKind(), fogUser.getUserName(), fogUser.getId());
        res.setFogQueueName(fogUser.getFogQueueName());
        return res;
    }

    /**
     * Same as fromBrief plus one message-service query: hasMsgThread becomes whether any message
     * exists for this user's id, which is why a Context is needed.
     */
    public static FogUserPersistenceModel fromBriefMsgThread(BriefFogUserPersistenceModel fogUser, Context context) {
        FogUserPersistenceModel res = new FogUserPersistenceModel(fogUser.getKind(), fogUser.getUserName(), fogUser.getId());
        res.setFogQueueName(fogUser.getFogQueueName());
        final FogUserMsgDbService instance = FogUserMsgDbService.getInstance(context);
        res.setHasMsgThread(instance.existsAnyMsg(res.getId()));
        return res;
    }

    /**
     * A user param containing both '{' and '}' is treated as plain (decoded) text.
     */
    @Override
    public boolean encoded() {
        // The brace test runs once and its result is kept; an empty or null userParam leaves the
        // flag null, so the answer is false and the test runs again on the next call. Example:
        // {"a":1} has both braces and counts as plain, while abc has neither and counts as
        // encoded.
        if (this.encoded == null && StringUtils.isNoneEmpty(userParam)) {
            int indFirst = this.userParam.indexOf('{');
            int indSecond = this.userParam.indexOf('}');
            if ((indFirst >= 0) && (indSecond >= 0)) {
                this.encoded = false;
            } else {
                this.encoded = true;
            }
        }

        return Boolean.TRUE.equals(this.encoded);
    }

    @Override
    public void encode(final Context c) throws NoValidHslException {
        // Only plain, non-empty text is encoded, so a second call does not encode twice; with no
        // codec available, both the value and the flag stay unchanged.
        if (!encoded() && !StringUtils.isEmpty(userParam)) {
            final Optional<IDbCodec> codec = getCodec(c);
            if (!codec.isEmpty()) {
                this.userParam = codec.get().encode(userParam);
                encoded = true;
            }
        }
    }

    @Override
    public void decode(final Context c) throws NoValidHslException {
        // Mirror of encode: only text judged encoded is decoded, and the flag becomes false only
        // after the codec returns, so an exception from the codec leaves value and flag untouched.
        if (encoded() && !StringUtils.isEmpty(userParam)) {
            final Optional<IDbCodec> codec = getCodec(c);
            if (!codec.isEmpty()) {
                userParam = codec.get().decode(userParam);
                encoded = false;
            }
        }
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Boolean getHasMsgThread() {
        return hasMsgThread;
    }

    public void setHasMsgThread(Boolean hasThread) {
        this.hasMsgThread = hasThread;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFogQueueName(String fogQueueName) {
        this.fogQueueName = fogQueueName;
    }

    public void setUserParam(String userParam) {
        this.userParam = userParam;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getUserName() {
        return userName;
    }

    public String getFogQueueName() {
        return fogQueueName;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getUserParam() {
        return userParam;
    }

    public String getParam() {
        return param;
    }

    @Override
    public String toString() {
        return "FogUserPersistenceModel{" +
            "id=" + id +
            ", userName='" + userName + '\'' +
            ", fogQueueName='" + fogQueueName + '\'' +
            ", kind='" + kind + '\'' +
            ", userParam='" + userParam + '\'' +
            ", param='" + param + '\'' +
            ", encoded=" + encoded +
            ", hasThread=" + hasMsgThread +
            '}';
    }
}
