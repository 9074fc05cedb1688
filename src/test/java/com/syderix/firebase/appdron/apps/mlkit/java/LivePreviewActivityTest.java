/*
 * Gives the launcher one camera frame per sample code through Start.scan and checks the title and
 * text of the result screen it opens. The cases cover each value type the barcode class defines,
 * plus a CODE_39 code that falls to the generic Scan title. The sample codes here are shared with
 * the other test classes. A frame without a code must open nothing.
 */
package com.syderix.firebase.appdron.apps.mlkit.java;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LivePreviewActivityTest {
    /**
     * A vCard whose address parts appear on screen joined by commas and whose single URL is
     * printed as an array.
     */
    static final String CONTACT = "BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane\nFN:Jane Doe\nORG:Acme\nTITLE:Engineer\n"
        + "ADR:;;1 Main St;Springfield;IL;62701;USA\nTEL:+15551234567\nEMAIL:jane@example.com\nURL:http://example.com\nEND:VCARD";
    /**
     * An iCalendar event with start and end times; only the days reach the screen and the calendar
     * intent.
     */
    static final String EVENT = "BEGIN:VEVENT\nSUMMARY:Team meeting\nDTSTART:20260305T100000\nDTEND:20260306T110000\n"
        + "LOCATION:Room4\nDESCRIPTION:Weekly sync\nEND:VEVENT";
    /**
     * A WPA network in the WIFI: scheme, with fields S for the SSID, T for the type and P for the
     * password.
     */
    static final String WIFI = "WIFI:S:Home;T:WPA;P:secret;;";
    /**
     * A driver-licence payload encoded below as PDF417; each line is a three-letter field code
     * followed by its value.
     */
    static final String LICENCE = "@\n\u001e\rANSI 636014040002DL00410278ZC03190024DLDAQD1234562\nDCSDOE\nDACJOHN\nDADQ\n"
        + "DBB01151990\nDBA01152030\nDBD01152022\nDBC1\nDAG123 MAIN ST\nDAISACRAMENTO\nDAJCA\nDAK958220000\nDCGUSA\n";

    @Test
    public void scanShowsEachValueTypeWithItsTitleAndText() throws Exception {
        // Each case lists the code, the format, the expected title and the expected text. Type 2
        // for Wi-Fi is WiFi.TYPE_WPA. The 12-digit EAN-13 codes gain their check digit, so
        // 400638133393 shows as 4006381333931. Event dates print as day-month-year without zero
        // padding.
        Object[][] cases = {
            {CONTACT, BarcodeFormat.QR_CODE, "Contact info", "Name: Jane Doe\nOrganization: Acme\nAddress: 1 Main St,Springfield,IL,62701,USA"
                + "\nemail: jane@example.com\nPhone: +15551234567\nTitle: Engineer\nUrl: [http://example.com]"},
            {"MATMSG:TO:bob@example.com;SUB:Hello;BODY:See you;;", BarcodeFormat.QR_CODE, "Email",
                "Email: bob@example.com\nSubject: Hello\nBody: See you"},
            {"978030640615", BarcodeFormat.EAN_13, "ISBN number", "ISBN number: 9780306406157"},
            {"tel:+15551234567", BarcodeFormat.QR_CODE, "Phone number", "Phone number: +15551234567"},
            {"400638133393", BarcodeFormat.EAN_13, "Product", "Product: 4006381333931"},
            {"smsto:+15551234567:Hello there", BarcodeFormat.QR_CODE, "SMS", "Message: Hello there\nNumber: +15551234567"},
            {"Just some words", BarcodeFormat.QR_CODE, "Text", "Text: Just some words"},
            {"https://example.com/page", BarcodeFormat.QR_CODE, "Weblink", "Url: https://example.com/page"},
            {WIFI, BarcodeFormat.QR_CODE, "WIFI", "SSID: Home\nPassword: secret\nType: 2"},
            {"geo:40.7128,-74.006", BarcodeFormat.QR_CODE, "Location", "Latitude: 40.7128\nLongitude: -74.006"},
            {EVENT, BarcodeFormat.QR_CODE, "Calender", "Description: Weekly sync\nLocation: Room4\nOrganizer: null"
                + "\nStatus: null\nSummary: Team meeting\nStart: 5-3-2026\nEnd: 6-3-2026"},
            {LICENCE, BarcodeFormat.PDF_417, "Driver License", "Name: JOHN Q DOE\nGender: 1\nIssuedate: 01152022"
                + "\nIssuecountry: USA\nLicense no: D1234562\nCity: SACRAMENTO\nState: CA\nStreet: 123 MAIN ST"
                + "\nZip: 958220000\nDob: 01151990\nDoctype: DL\nExpiry date: 01152030"},
            {"1M8GDM9AXKP042788", BarcodeFormat.CODE_39, "Scan", "Result: 1M8GDM9AXKP042788"},
        };
        for (Object[] c : cases) {
            BarcodeResult result = (BarcodeResult) Start.scan((String) c[0], (BarcodeFormat) c[1]);
            assertEquals(c[2], result.getSupportActionBar().getTitle());
            assertEquals(c[3], result.textView.getText().toString());
        }
    }

    @Test
    public void frameWithoutCodeOpensNothing() throws Exception {
        // A null code leaves the frame blank, so no barcode is found, the launcher starts nothing
        // and Start.started returns null.
        assertNull(Start.scan(null, null));
    }
}
