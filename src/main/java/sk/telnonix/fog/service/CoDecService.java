/*
 * Encodes and decodes a contact's data through its queue: the user record names the queue, the
 * queue names a cipher and a visualiser, and the user params supply the password. Encoding
 * encrypts and then visualises; decoding devisualises and then decrypts. Codec classes are found
 * by exact name and built by reflection with their "class::json" parameters, a new instance for
 * each operation. Missing users, queues or codecs raise NoSuchElementException.
 */
package sk.telnonix.fog.service;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.codec.ICodec;
import sk.telnonix.fog.codec.impl.IVisualiser;
import sk.telnonix.fog.codec.impl.model.DefaultUserParamModel;
import sk.telnonix.fog.db.dbservice.FogCodecDbService;
import sk.telnonix.fog.db.dbservice.FogQueueDbService;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.model.FogCodecPersistenceModel;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.model.CoDecServiceModel;
import sk.telnonix.fog.utils.JsonUtils;

/**
 * Runs a contact's queue: its cipher, then its visualiser; decoding runs them backwards.
 * Codecs are looked up by name (FogCodecDbService) and configured with the queue's
 * "FQCN::json" parameters, afresh for every operation.
 */
class CoDecService implements ICoDecService {

    private static final String TAG = "CoDecService";
    private static final String PARAM_DELIMITER = "::";

    private final Context context;

    CoDecService(Context context) {
        this.context = context;
    }

    /**
     * Bytes are read and written in the caller's charset; an unknown charset name makes the String
     * constructor throw UnsupportedEncodingException.
     */
    @Override
    public CoDecServiceModel encode(long userId, byte[] data, String charsetName) throws Exception {
        Log.i(TAG, "encode entered, userId: " + userId);
        final FogUserPersistenceModel user = getUser(userId);
        final FogQueuePersistenceModel queue = getQueue(user.getFogQueueName());
        final String encrypted = getInitializedCodec(queue).encrypt(new String(data, charsetName), getPsw(user));
        final String visualised = getVisualiser(queue).visualise(encrypted);
        return new CoDecServiceModel(visualised.getBytes(charsetName), charsetName);
    }

    /**
     * Runs encode's steps in reverse: the visualised text is turned back into cipher text before
     * the cipher decrypts it with the same password.
     */
    @Override
    public CoDecServiceModel decode(long userId, byte[] data, String charsetName) throws Exception {
        Log.i(TAG, "decode entered, userId: " + userId);
        final FogUserPersistenceModel user = getUser(userId);
        final FogQueuePersistenceModel queue = getQueue(user.getFogQueueName());
        final String devisualised = getVisualiser(queue).devisualise(new String(data, charsetName));
        final String decrypted = getInitializedCodec(queue).decrypt(devisualised, getPsw(user));
        return new CoDecServiceModel(decrypted.getBytes(charsetName), charsetName);
    }

    /**
     * Resolves the cipher class now, and the wrapper builds one configured instance at once, so a
     * bad class or parameter fails here.
     */
    @Override
    public ICodec getInitializedCodec(FogQueuePersistenceModel queue) throws Exception {
        Log.i(TAG, "getInitializedCodec entered, queue: " + queue.getQueueName());
        return new FreshCodec(getCodecClass(queue.getCipherName()), queue.getCipherParam());
    }

    /**
     * Unlike encode, the result is always UTF-8 bytes, whatever charset the value came from.
     */
    @Override
    public byte[] encodeByCodec(ICodec codec, String value, char[] psw) {
        return codec.encrypt(value, psw).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte[] decodeByCodec(ICodec codec, String value, char[] psw) {
        return codec.decrypt(value, psw).getBytes(StandardCharsets.UTF_8);
    }

    private FogUserPersistenceModel getUser(long userId) throws Exception {
        final Optional<FogUserPersistenceModel> user = FogUserDbService.getInstance(context).getById(userId);
        if (user.isEmpty()) {
            throw new NoSuchElementException("no user with id: " + userId);
        }
        return user.get();
    }

    /**
     * @return the contact's password, the "psw" entry of its user params JSON
     */
    private static char[] getPsw(FogUserPersistenceModel user) throws Exception {
        // A user without params gives an empty map and the validator decides whether that is
        // enough; a validation error becomes an IllegalArgumentException carrying its message.
        final Map<String, Object> params = StringUtils.isEmpty(user.getUserParam())
                ? new HashMap<>() : JsonUtils.fromJson(user.getUserParam());
        final Optional<String> error = new DefaultUserParamModel().validate(params);
        if (error.isPresent()) {
            throw new IllegalArgumentException(error.get());
        }
        return String.valueOf(params.get(DefaultUserParamModel.getPswKey())).toCharArray();
    }

    /**
     * @return the queue of exactly that name, from the queue table or the built-in builders
     */
    private FogQueuePersistenceModel getQueue(String queueName) throws Exception {
        // The lookup may return names that only resemble the requested one, so only an exact match
        // is taken.
        for (FogQueuePersistenceModel queue : FogQueueDbService.getInstance(context).findLikeName(queueName)) {
            if (queueName.equals(queue.getQueueName())) {
                return queue;
            }
        }
        throw new NoSuchElementException("no queue named: " + queueName);
    }

    private IVisualiser getVisualiser(FogQueuePersistenceModel queue) throws Exception {
        // Built through its no-argument constructor on every call and configured from the queue's
        // parameter, which is null when empty.
        final IVisualiser visualiser = (IVisualiser) getCodecClass(queue.getVisualiserName())
                .getDeclaredConstructor().newInstance();
        visualiser.config(parseParam(queue.getVisualiserParam()));
        return visualiser;
    }

    /**
     * @return the class of the codec of exactly that name
     */
    private Class<?> getCodecClass(String codecName) throws Exception {
        // Same exact-name rule as for queues; the stored class name must be loadable, else
        // Class.forName throws ClassNotFoundException.
        for (FogCodecPersistenceModel codec : FogCodecDbService.getInstance(context).findLikeName(codecName)) {
            if (codecName.equals(codec.getName())) {
                return Class.forName(codec.getClassname());
            }
        }
        throw new NoSuchElementException("no codec named: " + codecName);
    }

    /**
     * @param param "FQCN::json" or empty
     * @return the parameter object, or null when there is none
     */
    private static Object parseParam(String param) throws Exception {
        if (StringUtils.isEmpty(param)) {
            return null;
        }
        // The text before the first "::" is the parameter class and the rest its JSON: for
        // "a.B::{}" the index is 3, the class "a.B" and the JSON "{}".
        final int index = param.indexOf(PARAM_DELIMITER);
        return JsonUtils.deserializeFromJson(param.substring(index + PARAM_DELIMITER.length()),
                Class.forName(param.substring(0, index)));
    }

    /**
     * A codec that runs every encrypt/decrypt on a new instance configured afresh.
     */
    private static class FreshCodec implements ICodec {

        private final Class<?> codecClass;
        private final String param;

        FreshCodec(Class<?> codecClass, String param) throws Exception {
            this.codecClass = codecClass;
            this.param = param;
            // Built once only to fail early; the instance is discarded.
            newCodec();
        }

        private ICodec newCodec() {
            try {
                final ICodec codec = (ICodec) codecClass.getDeclaredConstructor().newInstance();
                codec.config(parseParam(param));
                return codec;
            } catch (Exception e) {
                // Reflection and config errors become unchecked, so encrypt and decrypt, which
                // declare no checked exceptions here, can pass them on with the cause attached.
                throw new IllegalStateException("codec " + codecClass.getName() + " error: " + e.getMessage(), e);
            }
        }

        @Override
        public boolean config(Object data) {
            // Ignores its argument and reports false; configuration comes only from the parameter
            // given at construction.
            return false;
        }

        @Override
        public String encrypt(String data, char[] password) {
            // A new instance per call, so nothing one encryption leaves in a codec reaches the
            // next.
            return newCodec().encrypt(data, password);
        }

        @Override
        public String decrypt(String data, char[] password) throws SecurityException {
            return newCodec().decrypt(data, password);
        }

        @Override
        public String getClassName() {
            // Answered from the class alone, while getName and getConfigDescription each build an
            // instance.
            return codecClass.getName();
        }

        @Override
        public String getName() {
            return newCodec().getName();
        }

        @Override
        public Object getConfigDescription() {
            return newCodec().getConfigDescription();
        }
    }
}
