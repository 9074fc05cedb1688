/*
 * Tests the way back from the history list. A code is scanned so that BarcodeResult stores it,
 * History is opened from the result's menu, its single row is tapped and the screen it starts is
 * built. The reopened screen must show the same title and text, and rebuild the same Wi-Fi network
 * and event dates, as a live scan. A row whose label came from no scan still reopens under that
 * label with its text.
 */
package com.syderix.firebase.appdron.apps.mlkit.java;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;

import com.syderix.firebase.appdron.apps.mlkit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /** Taps the only row that History lists, and builds the screen it opens. */
    static BarcodeResult tapRow(History history) throws Exception {
        // Robolectric gives each test a fresh application and database, so exactly the one scanned
        // or inserted row is listed.
        assertEquals(1, history.listView.getCount());
        // A null view is enough, because History's listener uses only the position.
        history.listView.performItemClick(null, 0, 0);
        return (BarcodeResult) Start.started(history);
    }

    /** Scans the code, opens History from the menu and taps the row. */
    static BarcodeResult reopen(String code) throws Exception {
        BarcodeResult live = BarcodeResultTest.scan(code);
        shadowOf(live).clickMenuItem(R.id.history);
        return tapRow((History) Start.started(live));
    }

    @Test
    public void historyListsTheScanAndReopensIt() throws Exception {
        BarcodeResult reopened = reopen("Just some words");
        assertEquals("Text", reopened.getSupportActionBar().getTitle());
        assertEquals("Text: Just some words", reopened.textView.getText().toString());
    }

    @Test
    public void unknownLabelReopensAsScan() throws Exception {
        // Writes the row straight to the database, with a label and text that no scan produced, so
        // the parser has to handle a label it does not map.
        new DBHelper(RuntimeEnvironment.getApplication()).insert("Scan", "Result: abc");
        BarcodeResult result = tapRow(Robolectric.buildActivity(History.class).setup().get());
        assertEquals("Scan", result.getSupportActionBar().getTitle());
        assertEquals("Result: abc", result.textView.getText().toString());
    }

    @Test
    public void reopenedWifiAddsTheSameNetwork() throws Exception {
        // The stored text must still carry the WEP key and SSID after the round trip through the
        // database, or the rebuilt network would differ.
        WifiConfiguration network = BarcodeResultTest.tapWifi(reopen(BarcodeResultTest.WEP));
        assertEquals("\"Cafe\"", network.SSID);
        assertEquals("\"abcde\"", network.wepKeys[0]);
    }

    @Test
    public void reopenedEventKeepsItsDates() throws Exception {
        Intent insert = BarcodeResultTest.tap(reopen(LivePreviewActivityTest.EVENT), R.id.event);
        // The dates must survive being printed into the stored text and parsed back.
        BarcodeResultTest.assertDates(insert);
    }
}
