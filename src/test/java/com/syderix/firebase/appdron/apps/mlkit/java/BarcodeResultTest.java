/*
 * Robolectric tests for the result screen. Each test reaches it as the app does: Start.scan draws
 * a code into a camera frame, lets the launcher detect it and builds the BarcodeResult that the
 * launcher starts. The helpers press a button or a menu item and return the next started intent,
 * so the tests check what the screen builds from the parsed code for each action: sharing, maps,
 * calls, mail, contacts, SMS, calendar, Wi-Fi setup, search and navigation. A few tests cover the
 * saved history row, the call-permission gate and the static text scanners.
 */
package com.syderix.firebase.appdron.apps.mlkit.java;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import com.google.zxing.BarcodeFormat;
import com.syderix.firebase.appdron.apps.mlkit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BarcodeResultTest {

    /**
     * A WEP network with a five-character key. HistoryTest reuses it to check that a reopened row
     * adds the same network.
     */
    static final String WEP = "WIFI:S:Cafe;T:WEP;P:abcde;;";

    static BarcodeResult scan(String code) throws Exception {
        // This helper always draws a QR code; cases that need EAN-13 or another format call
        // Start.scan themselves.
        return (BarcodeResult) Start.scan(code, BarcodeFormat.QR_CODE);
    }

    /** Taps the button and gives the intent it started, unwrapped from its chooser. */
    static Intent tap(BarcodeResult result, int button) {
        result.findViewById(button).performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        // Sharing is wrapped in a chooser whose real intent sits in EXTRA_INTENT. Any other
        // intent, or null when the tap started nothing, is returned unchanged.
        return intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction())
            ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    static String menu(BarcodeResult result, int item) {
        shadowOf(result).clickMenuItem(item);
        Intent intent = shadowOf(result).getNextStartedActivity();
        // Gives the short class name when the intent names a component and otherwise its data URI,
        // which tells the launcher apart from the web items. It assumes the menu item started
        // something, since a null intent would throw here.
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
    }

    @Test
    public void liveScanIsShownAndSavedOnce() {
        // Seeds the preferences with the JSON the launcher would save, so the screen is built
        // without a camera frame. valueType 7 is TYPE_TEXT in the barcode class.
        RuntimeEnvironment.getApplication().getSharedPreferences("NKDROID_APP", Context.MODE_PRIVATE).edit()
            .putString("Favorite", "[{\"valueType\":7,\"rawValue\":\"Hi\",\"displayValue\":\"Hi\"}]").apply();
        // setup drives create, start and resume, so the saved scan has been read by the time the
        // title is checked.
        BarcodeResult result = Robolectric.buildActivity(BarcodeResult.class).setup().get();
        assertEquals("Text", result.getSupportActionBar().getTitle());
        assertEquals("Text: Hi", result.textView.getText().toString());
        // A second screen built from the same stored scan must not add another row, which the
        // count of 1 below checks.
        Robolectric.buildActivity(BarcodeResult.class).setup();
        Cursor rows = new DBHelper(result).getAll();
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        // Column 1 is type and column 2 is data, following the id, type, data order of DBHelper's
        // create statement.
        assertEquals("Text", rows.getString(1));
        assertEquals("Text: Hi", rows.getString(2));
    }

    @Test
    public void shareSendsTheResultText() throws Exception {
        Intent share = tap(scan("Just some words"), R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Text: Just some words", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void locationNavigatesToContactAddressOrGeoPoint() throws Exception {
        // The contact's address parts are joined with commas and URL-encoded, so spaces become %20
        // and commas %2C. The geo point's coordinates go in unencoded.
        assertEquals("http://maps.google.com/maps?daddr=1%20Main%20St%2CSpringfield%2CIL%2C62701%2CUSA",
            tap(scan(LivePreviewActivityTest.CONTACT), R.id.loc).getDataString());
        assertEquals("http://maps.google.com/maps?daddr=40.7128,-74.006", tap(scan("geo:40.7128,-74.006"), R.id.loc).getDataString());
    }

    @Test
    public void callDialsContactSmsAndPhoneNumbers() throws Exception {
        // Without this grant the call button starts nothing, as callWithoutPermissionStartsNothing
        // shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // A contact's phone, the number before the message in an smsto: code and a tel: code must
        // all give the same tel: URI and ACTION_CALL.
        for (String code : Arrays.asList(LivePreviewActivityTest.CONTACT, "smsto:+15551234567:Hi", "tel:+15551234567")) {
            Intent call = tap(scan(code), R.id.call);
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:+15551234567", call.getDataString());
        }
    }

    @Test
    public void callWithoutPermissionStartsNothing() throws Exception {
        // With CALL_PHONE not granted, no activity is started, so tap gives null.
        assertNull(tap(scan("tel:+15551234567"), R.id.call));
    }

    @Test
    public void emailWritesToContactOrWithSubjectAndBody() throws Exception {
        // A contact's address gives a bare mailto. The MATMSG code carries subject and body too,
        // read from its SUB and BODY fields, and these arrive as extras on ACTION_SENDTO.
        assertEquals("mailto:jane@example.com", tap(scan(LivePreviewActivityTest.CONTACT), R.id.email).getDataString());
        Intent mail = tap(scan("MATMSG:TO:bob@example.com;SUB:Hello;BODY:See you;;"), R.id.email);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:bob@example.com", mail.getDataString());
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contactOpensInsertScreenWithItsFields() throws Exception {
        // Each vCard field must reach the matching ContactsContract insert extra.
        Intent insert = tap(scan(LivePreviewActivityTest.CONTACT), R.id.contact);
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("Jane Doe", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+15551234567", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("jane@example.com", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("Acme", insert.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        assertEquals("Engineer", insert.getStringExtra(ContactsContract.Intents.Insert.JOB_TITLE));
    }

    @Test
    public void smsOpensMessagingWithNumberAndText() throws Exception {
        Intent sms = tap(scan("smsto:+15551234567:Hello there"), R.id.sms);
        // Only the number goes into the smsto: URI; the message text travels in the sms_body
        // extra.
        assertEquals("smsto:+15551234567", sms.getDataString());
        assertEquals("Hello there", sms.getStringExtra("sms_body"));
    }

    @Test
    public void eventOpensCalendarInsertWithItsFields() throws Exception {
        // Only location, description and the two dates are checked; the summary is not passed on
        // to this intent.
        Intent insert = tap(scan(LivePreviewActivityTest.EVENT), R.id.event);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Room4", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals("Weekly sync", insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
        assertDates(insert);
    }

    static void assertDates(Intent insert) {
        // Begin and end are expected at local midnight of the event's first and last day, so the
        // hours given in DTSTART and DTEND do not reach the intent. GregorianCalendar months count
        // from 0, hence the Calendar month constant.
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 5).getTimeInMillis(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 6).getTimeInMillis(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    static WifiConfiguration tapWifi(BarcodeResult result) {
        result.findViewById(R.id.wifi).performClick();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        assertTrue(wifi.isWifiEnabled());
        List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
        // The network the tap added is taken as the last configured one, and Wi-Fi must be on
        // afterwards whatever its state was before.
        return networks.get(networks.size() - 1);
    }

    @Test
    public void wifiTurnsWifiOnAndAddsTheNetwork() throws Exception {
        BarcodeResult result = scan(LivePreviewActivityTest.WIFI);
        ((WifiManager) result.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Wi-Fi was switched off just above, so the tap has to turn it on, and the toast text
        // confirms that branch.
        WifiConfiguration network = tapWifi(result);
        // WifiConfiguration takes the SSID and the WPA key wrapped in double quotes.
        assertEquals("\"Home\"", network.SSID);
        assertEquals("\"secret\"", network.preSharedKey);
        assertEquals("Wifi turned on", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiAddsOpenAndWepNetworksWithoutPreSharedKey() throws Exception {
        WifiConfiguration open = tapWifi(scan("WIFI:S:Open;T:nopass;;"));
        // Both open and WEP networks set key management NONE. The WEP key goes, quoted, into
        // wepKeys slot 0 rather than into preSharedKey.
        assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertNull(open.preSharedKey);
        WifiConfiguration wep = tapWifi(scan(WEP));
        assertTrue(wep.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals("\"abcde\"", wep.wepKeys[0]);
        assertNull(wep.preSharedKey);
    }

    @Test
    public void wifiAlreadyOnShowsNoToast() throws Exception {
        tapWifi(scan(LivePreviewActivityTest.WIFI));
        // Wi-Fi is left in Robolectric's default on state, so turning it on is skipped and no
        // toast appears.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void searchLooksUpIsbnOpensUrlOrSearchesText() throws Exception {
        // ZXing appends the EAN-13 check digit to the 12 digits given. For 978030640615 the
        // weighted sum is 93, so the check digit is 7, and the lookup uses 9780306406157.
        assertEquals("https://books.google.co.in/books?vid=isbn9780306406157&redir_esc=y",
            menu((BarcodeResult) Start.scan("978030640615", BarcodeFormat.EAN_13), R.id.search));
        // A URL code opens unchanged, while plain text becomes a web search.
        assertEquals("https://example.com/page", menu(scan("https://example.com/page"), R.id.search));
        // The query is the whole displayed text, label included, URL-encoded, so the colon becomes
        // %3A and each space %20.
        assertEquals("https://www.google.com/search?q=Text%3A%20Just%20some%20words", menu(scan("Just some words"), R.id.search));
    }

    @Test
    public void menuAndBackNavigate() throws Exception {
        assertEquals("https://play.google.com/store/apps/details?id=com.syderix.paid.appdron.apps.mlkit",
            menu(scan("Just some words"), R.id.pro));
        // The short class name is relative to the application package, which is the package of R.
        assertEquals(".java.LivePreviewActivity", menu(scan("Just some words"), android.R.id.home));
        BarcodeResult result = scan("Just some words");
        // Back does more than finish: it explicitly starts LivePreviewActivity again.
        result.onBackPressed();
        assertEquals(LivePreviewActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publicCalls() throws Exception {
        // The static scanners return their matches in text order, and an empty list rather than
        // null when nothing matches.
        assertEquals(Arrays.asList("jane@example.com", "bob@example.org"),
            BarcodeResult.getEmails("mail jane@example.com or bob@example.org"));
        assertEquals(Collections.singletonList("+1 555 123 4567"), BarcodeResult.getPhnos("call +1 555 123 4567 now"));
        assertEquals(Collections.emptyList(), BarcodeResult.getEmails("no address"));
        assertEquals(Collections.emptyList(), BarcodeResult.getPhnos("no number"));
        // getInstance must hand back the very screen that scan just built.
        assertSame(scan("Just some words"), BarcodeResult.getInstance());
    }
}
