/*
 * Drives the About and manual screens the way a user reaches them from MainActivity's texts
 * screen. Each test starts from reset singletons, a database set to no encryption and a fixed
 * ANDROID_ID. The open helper then clicks a view and builds whatever activity the click asked for.
 * The licence test instead points the licence URL setting at a local refusing server and waits for
 * the toast that PostGeneratedUuid shows.
 */
package sk.telnonix.fog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import licence.RefusingLicenceServer;
import sk.telnonix.fog.R;
import sk.telnonix.fog.db.DbTestSupport;
import sk.telnonix.fog.db.dbservice.FogSettingsDbService;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.net.PostGeneratedUuid;
import sk.telnonix.fog.ui.activity.MainActivity;

/**
 * About (version, the pro gate, the licence post) and the manual, from the texts screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutManualTest {

    private Context context;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        DbTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        // as the first start's "no encryption" button does
        DbTestSupport.setNoEncryption(context);
        // a device has an id; Robolectric's has none
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4680");
        // setup runs create, start and resume, so the texts screen's views exist for open to
        // click.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetSingletons();
    }

    /** Taps a view of the texts screen and starts the activity it asks for. */
    private Activity open(int viewId) {
        // If the click started nothing, getNextStartedActivity gives null and the getComponent
        // call below throws, which fails the test.
        main.findViewById(viewId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        try {
            // The started class is loaded by its name and built with the same intent, so it reads
            // the extras the click put there.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aboutShowsVersionAndGatesUuidButtons() throws Exception {
        Activity about = open(R.id.texts_fog_app_txt);
        String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertNotNull(versionName);
        assertEquals(versionName, ((TextView) about.findViewById(R.id.fogAppAbout_text_about_version)).getText().toString());
        // The UUID field is checked only for its length of 10 characters, not for its content.
        assertEquals(10, ((TextView) about.findViewById(R.id.fogAppAbout_uuid_id)).getText().length());

        // In this setup the button shows an alert whose message is the pro-version notice.
        about.findViewById(R.id.fogAppAbout_btn).performClick();
        assertEquals(context.getString(R.string.need_msgExportsPro_version),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void licencePostReportsRefusal() throws Exception {
        try (RefusingLicenceServer server = new RefusingLicenceServer()) {
            FogSettingsDbService settings = FogSettingsDbService.getInstance(context);
            // The URL setting holds the local server's address, and the secure flag is set to
            // false.
            settings.addNewSetting(new FogSettingsPersistenceModel("get_offline_app_url", server.getAddress()));
            settings.addNewSetting(new FogSettingsPersistenceModel("get_offline_app_url_secure", "false"));
            // behind the gate: what the About button would start
            new PostGeneratedUuid(main);
            // Polls at most 200 times at 50 ms, about ten seconds, and idles the main looper each
            // time so that a toast posted from background work is shown.
            for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // The server is closed by now; the toast must start with the no-licence text followed by
        // the status 403, and end with the server's refusal text.
        String report = ShadowToast.getTextOfLatestToast();
        assertTrue(report, report.startsWith(context.getString(R.string.no_valid_offline_app_license) + " (403)"));
        assertTrue(report, report.endsWith(RefusingLicenceServer.REFUSAL));
    }

    @Test
    public void manualFallsBackToEnglish() {
        Locale before = Locale.getDefault();
        // This language has no manual of its own; the default locale is JVM-wide, hence the
        // restore in finally.
        Locale.setDefault(new Locale("xx"));
        try {
            Activity manual = open(R.id.texts_how_to_txt);
            // Cuts everything from the first space and parenthesis onwards, e.g. "PDF
            // texts/help_en.pdf (…)" becomes "PDF texts/help_en.pdf".
            assertEquals("PDF texts/help_en.pdf", manual.findViewById(R.id.pdfView).getContentDescription().toString().replaceAll(" \\(.*", ""));
        } finally {
            Locale.setDefault(before);
        }
    }
}
