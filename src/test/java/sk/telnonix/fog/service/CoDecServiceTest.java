/*
 * Checks the per-contact cipher service against each built-in queue and against a codec built from
 * a row of the queue table. Each test gets a fresh context and an ICoDecService from
 * CoDecServiceFactory. Contacts are stored through FogUserDbService, and encode and decode then
 * take the contact id that addNewUser returned. A round trip must give back the text for the
 * owner's password, and for another contact on the same queue must give something else or throw.
 */
package sk.telnonix.fog.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import sk.telnonix.fog.codec.ICodec;
import sk.telnonix.fog.codec.queue.impl.ChaCha20_QueueBuilder;
import sk.telnonix.fog.codec.queue.impl.GOST28147_89QueueBuilder;
import sk.telnonix.fog.codec.queue.impl.PBE_WITHMD5AND256BIT_AESQueueBuilder;
import sk.telnonix.fog.codec.queue.impl.PBE_WITHSHA256AND256BIT_AESQueueBuilder;
import sk.telnonix.fog.codec.queue.impl.PBE_WITHSHAAND_TWOFISHQueueBuilder;
import sk.telnonix.fog.codec.queue.impl.PqcGcm128_QueueBuilder;
import sk.telnonix.fog.db.DbTestSupport;
import sk.telnonix.fog.db.dbservice.FogQueueDbService;
import sk.telnonix.fog.db.dbservice.FogUserDbService;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;
import sk.telnonix.fog.model.CoDecServiceModel;

/**
 * Encrypting and decrypting a text for a contact with each built-in queue.
 */
@RunWith(RobolectricTestRunner.class)
public class CoDecServiceTest {

    /**
     * Holds non-ASCII letters, so each round trip also passes multi-byte UTF-8 characters through
     * the charset names given to encode and decode.
     */
    private static final String TEXT = "Tajná správa: stretneme sa o 8.";
    private static final String UTF8 = StandardCharsets.UTF_8.name();

    private Context context;
    private ICoDecService service;

    /**
     * Runs both before and after every test, so no test sees a singleton or a service left from
     * another test.
     */
    @Before
    @After
    public void resetSingletons() throws ReflectiveOperationException {
        // the db services keep the first context's helper, Robolectric gives each test a new one
        DbTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        service = new CoDecServiceFactory().create(context);
    }

    /**
     * The password is pasted into the JSON unescaped, so it must hold no quote or backslash; the
     * returned id is what encode and decode take as the contact.
     */
    private long addContact(String name, String queueName, String psw) throws Exception {
        return FogUserDbService.getInstance(context).addNewUser(new FogUserPersistenceModel(
                0, name, queueName, "friend", "{\"psw\":\"" + psw + "\"}", null));
    }

    @Test
    public void eachBuiltInQueueRoundTripsWithItsPasswordOnly() throws Exception {
        for (String queue : new String[]{PBE_WITHMD5AND256BIT_AESQueueBuilder.QUEUE_NAME,
                PBE_WITHSHA256AND256BIT_AESQueueBuilder.QUEUE_NAME, PBE_WITHSHAAND_TWOFISHQueueBuilder.QUEUE_NAME,
                GOST28147_89QueueBuilder.QUEUE_NAME, PqcGcm128_QueueBuilder.QUEUE_NAME, ChaCha20_QueueBuilder.QUEUE_NAME}) {
            // The names carry the queue name, so each pass of the loop adds two new, distinct
            // contacts.
            long anna = addContact("anna " + queue, queue, "annino heslo");
            long eve = addContact("eve " + queue, queue, "iné heslo");

            CoDecServiceModel encoded = service.encode(anna, TEXT.getBytes(UTF8), UTF8);
            assertFalse(queue, encoded.validate(context).isPresent());
            String cipherText = new String(encoded.getData(), encoded.getCharset());
            // A plaintext word must not survive in the cipher text when it is read with the
            // charset the result reports.
            assertFalse(queue, cipherText.contains("správa"));

            CoDecServiceModel decoded = service.decode(anna, encoded.getData(), UTF8);
            assertEquals(queue, TEXT, new String(decoded.getData(), decoded.getCharset()));

            // A wrong password may either throw or yield other bytes; a throw is mapped to null,
            // and assertNotEquals still passes on null.
            String wrong;
            try {
                wrong = new String(service.decode(eve, encoded.getData(), UTF8).getData(), UTF8);
            } catch (Exception e) {
                wrong = null;
            }
            assertNotEquals(queue, TEXT, wrong);
        }
    }

    @Test
    public void databaseCodecServesMoreThanOneValue() throws Exception {
        // A single codec, initialized once from the first queue row matching the name, must serve
        // two encodes in turn, and each value must decode back with the same password.
        ICodec codec = service.getInitializedCodec(FogQueueDbService.getInstance(context)
                .findLikeName(PBE_WITHSHAAND_TWOFISHQueueBuilder.QUEUE_NAME).get(0));
        char[] hsl = "db heslo".toCharArray();
        String first = new String(service.encodeByCodec(codec, "{\"psw\":\"x\"}", hsl), UTF8);
        String second = new String(service.encodeByCodec(codec, "správa", hsl), UTF8);
        assertEquals("{\"psw\":\"x\"}", new String(service.decodeByCodec(codec, first, hsl), UTF8));
        assertEquals("správa", new String(service.decodeByCodec(codec, second, hsl), UTF8));
    }
}
