/*
 * Shows the decoded content of one barcode, either a fresh scan or an entry reopened from history,
 * and offers actions on it such as dialing, mailing, mapping, joining a WiFi network, or adding a
 * contact or calendar event. onCreate picks the barcode value type and fills the per-type fields
 * and the text view. It also hides the action buttons that do not apply, and stores the plain-text
 * summary in the DBHelper store unless an identical entry exists. The plain-text layout written
 * for a live scan is the one the history branch later splits back into fields, so the two must
 * change together. The click handlers and menu actions read those fields, and histry decides
 * whether txt (live) or text (history) is the summary they use.
 */
package com.syderix.firebase.appdron.apps.mlkit.java;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syderix.firebase.appdron.apps.mlkit.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;

public class BarcodeResult extends AppCompatActivity {
    TextView textView;
    /**
     * Action flags, set in onCreate for contact, SMS, text, phone and email results; call(),
     * email() and location() branch on them. They are boxed Booleans, so onCreate must assign them
     * before any if unboxes them.
     */
    Boolean iscontact, issms, istext, isphone, isemail;
    DBHelper mydb;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Barcodes restored by loadFavorites for a live scan; every branch reads only element 0.
     */
    List<FirebaseVisionBarcode> barcodes;
    private AdView mAdView;
    /**
     * Coordinates of a geo result. They stay 0.0 if the scan lacks them, and location() builds its
     * map query from them whenever the result is not a contact.
     */
    double lat, longi;
    /**
     * Per-type fields filled in onCreate, either from the live barcode or by splitting the stored
     * summary; the click handlers read them later. txt holds the live summary, while dat, typ and
     * histry hold the intent extras of a history reopen.
     */
    String ssid, pass, encryption, smsnumber, smsmessage, gender, dob, phno, product, mail, phone, address, organization, name, title, emailaddress, emailsubject, emailbody, txt, weblink, stat, description, expirydate, firstname, middlename, lastname, licensenumber, addressstreet, addresscity, addressstate, addresszip, doctype, issuedate, issuecountry, histry, dat, typ, plaintext, rawvalue, isbn, eventlocation;
    Toolbar mTopToolbar;
    FloatingActionButton loc, call, email, contact, event, wifi, sms, share;
    /**
     * Last created instance, set in onCreate and returned by getInstance(); being static, it keeps
     * referring to that activity after it finishes, until another one is created.
     */
    static BarcodeResult barcodeResult;
    /**
     * type is the FirebaseVisionBarcode value type that drives the switch. The start and end
     * fields are the day, month and year of a calendar event, with month counted 1-12, which is
     * why calenderEvent() subtracts one.
     */
    int type, start, end, startday, endday, startmonth, endmonth, startyear, endyear;
    String[] splited;
    String text, summary, url, organizer;

    /**
     * Builds the whole screen in one pass: ads and toolbar first, then the launch mode from the
     * intent extras, then the value type, and finally the per-type switch that fills fields, shows
     * the text and stores the entry.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_result);
        // The ads SDK is initialized before the banner below loads its request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        textView = findViewById(R.id.textView);
        mTopToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mTopToolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar above, so this
        // order must stay; every switch branch also sets its title through it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        barcodeResult = this;
        loc = findViewById(R.id.loc);
        call = findViewById(R.id.call);
        email = findViewById(R.id.email);
        contact = findViewById(R.id.contact);
        share = findViewById(R.id.share);
        wifi = findViewById(R.id.wifi);
        event = findViewById(R.id.event);
        sms = findViewById(R.id.sms);
        // Every action button starts enabled and visible. Each switch branch then hides the ones
        // that do not fit its type, so any button a branch does not hide stays shown.
        loc.setEnabled(true);
        call.setEnabled(true);
        email.setEnabled(true);
        contact.setEnabled(true);
        share.setEnabled(true);
        // A missing extra yields null, so histry stays null for a live scan; an exception here is
        // swallowed and leaves the same fields null.
        try {
            Intent intent = getIntent();
            histry = intent.getStringExtra("histry");
            typ = intent.getStringExtra("type");
            dat = intent.getStringExtra("data");
        } catch (Exception e) {
        }
        // Live scan: the barcode list comes from shared preferences and its first entry gives the
        // type. loadFavorites returns null when nothing is stored, so a stored entry must exist
        // before this activity starts.
        if (histry == null) {
            barcodes = loadFavorites(getApplicationContext());
            type = barcodes.get(0).getValueType();
        } else {
            // Opened from history: map the stored type label back to the barcode value type
            text = dat;
            if (typ.equals("Contact info")) {
                type = FirebaseVisionBarcode.TYPE_CONTACT_INFO;
                text = dat;
            }
            if (typ.equals("Email")) {
                type = FirebaseVisionBarcode.TYPE_EMAIL;
                text = dat;
            }
            if (typ.equals("ISBN number")) {
                type = FirebaseVisionBarcode.TYPE_ISBN;
                text = dat;
            }

            if (typ.equals("Phone number")) {
                type = FirebaseVisionBarcode.TYPE_PHONE;
                text = dat;
            }
            if (typ.equals("Product")) {
                type = FirebaseVisionBarcode.TYPE_PRODUCT;
                text = dat;
            }
            if (typ.equals("SMS")) {
                type = FirebaseVisionBarcode.TYPE_SMS;
                text = dat;
            }
            if (typ.equals("Text")) {
                type = FirebaseVisionBarcode.TYPE_TEXT;
                text = dat;
            }
            if (typ.equals("Weblink")) {
                type = FirebaseVisionBarcode.TYPE_URL;
                text = dat;
            }
            if (typ.equals("WIFI")) {
                type = FirebaseVisionBarcode.TYPE_WIFI;
                text = dat;
            }
            if (typ.equals("Location")) {
                type = FirebaseVisionBarcode.TYPE_GEO;
                text = dat;
            }
            if (typ.equals("Calender")) {
                type = FirebaseVisionBarcode.TYPE_CALENDAR_EVENT;
                text = dat;
            }
            if (typ.equals("Driver License")) {
                type = FirebaseVisionBarcode.TYPE_DRIVER_LICENSE;
                text = dat;
            }

        }
        // DBHelper is the history store. Each branch below calls getData with the exact summary
        // and inserts only when moveToFirst() finds no row, so the same summary is stored once
        // however often it is scanned or reopened.
        mydb = new DBHelper(this);

        // All flags start false. At most one is set by the branch taken, and the handlers test
        // them in a fixed order.
        iscontact = false;
        issms = false;
        istext = false;
        isphone = false;
        isemail = false;

        // The default label comes first, but Java still takes it only when no case matches. It
        // covers value types without their own branch and unmatched history labels, showing the
        // text with every action button left visible.
        switch (type) {
            default:
                getSupportActionBar().setTitle("Scan");
                if (histry == null) {
                    // Live text gets a "Result: " prefix, e.g. raw "ABC" becomes "Result: ABC",
                    // and that prefixed string is both shown and stored.
                    rawvalue = barcodes.get(0).getRawValue();
                    txt = "Result: " + rawvalue;
                    textView.setText(txt);
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb.insert("Scan", txt);
                    }
                } else {
                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("Scan", text);
                    }
                }
                break;
            // Contact results keep location, call, email, contact and share visible; location()
            // then maps the address and call() dials phone.
            case FirebaseVisionBarcode.TYPE_CONTACT_INFO:
                getSupportActionBar().setTitle("Contact info");
                wifi.setVisibility(View.INVISIBLE);
                event.setVisibility(View.INVISIBLE);
                sms.setVisibility(View.INVISIBLE);
                iscontact = true;
                if (histry == null) {
                    // Each field is read in its own try, so a missing part (a null name, or an
                    // empty address, email or phone list making get(0) throw) leaves only that
                    // field null. A null field is printed as "null" in the summary.
                    try {
                        name = barcodes.get(0).getContactInfo().getName().getFormattedName();
                    } catch (Exception e) {
                    }
                    try {
                        organization = barcodes.get(0).getContactInfo().getOrganization();
                    } catch (Exception e) {
                    }
                    try {
                        // Only the first address is used, with its lines joined by commas.
                        // convertStringArrayToString throws on an empty line array, which leaves
                        // address null here.
                        address = convertStringArrayToString(barcodes.get(0).getContactInfo().getAddresses().get(0).getAddressLines(), ",");
                    } catch (Exception e) {
                    }
                    try {
                        mail = barcodes.get(0).getContactInfo().getEmails().get(0).getAddress();
                    } catch (Exception e) {
                    }
                    try {
                        phone = barcodes.get(0).getContactInfo().getPhones().get(0).getNumber();
                    } catch (Exception e) {
                    }
                    try {
                        title = barcodes.get(0).getContactInfo().getTitle();
                    } catch (Exception e) {
                    }
                    try {
                        url = Arrays.toString(barcodes.get(0).getContactInfo().getUrls());
                    } catch (Exception e) {
                    }
                    // txt is the plain form that is stored and shared, while the html twin only
                    // adds bold labels for display. The seven lines here, in this order, are what
                    // the history branch below expects.
                    txt = "Name: " + name + "\nOrganization: " + organization + "\nAddress: " + address + "\nemail: " + mail + "\nPhone: " + phone + "\nTitle: " + title + "\nUrl: " + url;
                    String html = "<b>Name:</b> "+ name + "<br><b>Organization:</b> " + organization + "<br><b>Address:</b> " + address + "<br><b>email:</b> " + mail + "<br><b>Phone:</b> " + phone + "<br><b>Title:</b> " + title + "<br><b>Url:</b> " + url;
                    textView.setText(Html.fromHtml(html));
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb.insert("Contact info", txt);
                    }
                } else {
                    String[] splited = text.split("\\r?\\n");
                    String[] s1 = splited[0].split(":");
                    String[] s2 = splited[1].split(":");
                    String[] s3 = splited[2].split(":");
                    String[] s4 = splited[3].split(":");
                    String[] s5 = splited[4].split(":");
                    String[] s6 = splited[5].split(":");
                    String[] s7 = splited[6].split(" ");
                    name = s1[1];
                    organization = s2[1];
                    address = s3[1];
                    mail = s4[1];
                    phone = s5[1];
                    title = s6[1];
                    weblink = s7[1];
                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("Contact info", text);
                    }
                }
                break;
            // Email results keep email, contact and share visible; email() fills the address,
            // subject and body.
            case FirebaseVisionBarcode.TYPE_EMAIL:
                getSupportActionBar().setTitle("Email");
                isemail = true;
                loc.setVisibility(View.INVISIBLE);
                call.setVisibility(View.INVISIBLE);
                wifi.setVisibility(View.INVISIBLE);
                event.setVisibility(View.INVISIBLE);
                sms.setVisibility(View.INVISIBLE);
                if (histry == null) {
                    try {
                        emailaddress = barcodes.get(0).getEmail().getAddress();
                    } catch (Exception e) {
                    }
                    try {
                        emailbody = barcodes.get(0).getEmail().getBody();
                    } catch (Exception e) {
                    }
                    try {
                        emailsubject = barcodes.get(0).getEmail().getSubject();
                    } catch (Exception e) {
                    }
                    // The history branch below relies on the line order Email, Subject, Body.
                    txt = "Email: " + emailaddress + "\nSubject: " + emailsubject + "\nBody: " + emailbody;
                    String html = "<b>Email:</b> "+ emailaddress + "<br><b>Subject:</b> " + emailsubject + "<br><b>Body:</b> " + emailbody ;
                    textView.setText(Html.fromHtml(html));
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb.insert("Email", txt);
                    }
                } else {
                    String[] splited = text.split("\\r?\\n");
                    String[] s1 = splited[0].split(" ");
                    String[] s2 = splited[1].split(":");
                    String[] s3 = splited[2].split(":");
                    emailaddress = s1[1];
                    emailsubject = s2[1];
                    emailbody = s3[1];
                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("Email", text);
                    }
                }
                break;
            // Only share stays visible; for live scans, the search menu item opens a book lookup
            // built from isbn.
            case FirebaseVisionBarcode.TYPE_ISBN:
                getSupportActionBar().setTitle("ISBN number");
                loc.setVisibility(View.INVISIBLE);
                call.setVisibility(View.INVISIBLE);
                email.setVisibility(View.INVISIBLE);
                contact.setVisibility(View.INVISIBLE);
                wifi.setVisibility(View.INVISIBLE);
                event.setVisibility(View.INVISIBLE);
                sms.setVisibility(View.INVISIBLE);
                if (histry == null) {
                    // The display value is used here rather than the raw value.
                    isbn = barcodes.get(0).getDisplayValue();
                    txt = "ISBN number: " + isbn;
                    String html = "<b>ISBN number:</b> "+ isbn ;
                    textView.setText(Html.fromHtml(html));
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb.insert("ISBN number", txt);
                    }
                } else {
                    // isbn keeps a leading space, e.g. " 9780000000000". The search action only
                    // uses isbn for live scans.
                    String[] splited = text.split(":");
                    isbn = splited[1];
                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("ISBN number", text);
                    }
                }
                break;

            // Phone results keep call, contact and share visible; call() dials phno.
            case FirebaseVisionBarcode.TYPE_PHONE:
                getSupportActionBar().setTitle("Phone number");
                isphone = true;
                loc.setVisibility(View.INVISIBLE);
                email.setVisibility(View.INVISIBLE);
                wifi.setVisibility(View.INVISIBLE);
                event.setVisibility(View.INVISIBLE);
                sms.setVisibility(View.INVISIBLE);
                if (histry == null) {
                    try {
                        phno = barcodes.get(0).getPhone().getNumber();
                    } catch (Exception e) {
                    }
                    txt = "Phone number: " + phno;
                    String html = "<b>Phone number:</b> "+ phno;
                    textView.setText(Html.fromHtml(html));
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb.insert("Phone number", txt);
                    }
                } else {
                    // "Phone number: 555" splits to " 555", and call() puts that leading space
                    // into its tel: URI as is.
                    String[] splited = text.split(":");
                    phno = splited[1];
                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("Phone number", text);
                    }
                }
                break;

            // Product results keep only share visible; the search menu item runs a web search of
            // the summary.
            case FirebaseVisionBarcode.TYPE_PRODUCT:
                getSupportActionBar().setTitle("Product");
                loc.setVisibility(View.INVISIBLE);
                call.setVisibility(View.INVISIBLE);
                email.setVisibility(View.INVISIBLE);
                contact.setVisibility(View.INVISIBLE);
                wifi.setVisibility(View.INVISIBLE);
                event.setVisibility(View.INVISIBLE);
                sms.setVisibility(View.INVISIBLE);
                if (histry == null) {
                    product = barcodes.get(0).getDisplayValue();
                    txt = "Product: " + product;
                    String html = "<b>Product:</b> "+ product ;
                    textView.setText(Html.fromHtml(html));
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb.insert("Product", txt);
                    }
                } else {
                    // Part 1 after ':' becomes product, with its leading space.
                    String[] splited = text.split(":");
                    product = splited[1];
                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("Product", text);
                    }
                }
                break;
            // SMS results keep call, sms and share visible; call() dials smsnumber and sendSms()
            // opens a composer with the message.
            case FirebaseVisionBarcode.TYPE_SMS:
                getSupportActionBar().setTitle("SMS");
                issms = true;
                loc.setVisibility(View.INVISIBLE);
                contact.setVisibility(View.INVISIBLE);
                wifi.setVisibility(View.INVISIBLE);
                event.setVisibility(View.INVISIBLE);
                email.setVisibility(View.INVISIBLE);
                if (histry == null) {
                    try {
                        smsmessage = barcodes.get(0).getSms().getMessage();
                    } catch (Exception e) {
                    }
                    try {
                        smsnumber = barcodes.get(0).getSms().getPhoneNumber();
                    } catch (Exception e) {
                    }
                    // Message comes before Number, and the history branch reads them back in that
                    // order.
                    txt = "Message: " + smsmessage + "\nNumber: " + smsnumber;
                    String html = "<b>Message:</b> "+ smsmessage + "<br><b>Number:</b> " + smsnumber;
                    textView.setText(Html.fromHtml(html));
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb.insert("SMS", txt);
                    }
                } else {
                    // The first line gives the message and the second gives the number, each with
                    // its leading space.
                    String[] splited = text.split("\\r?\\n");
                    String[] s1 = splited[0].split(":");
                    String[] s2 = splited[1].split(":");
                    smsmessage = s1[1];
                    smsnumber = s2[1];
                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("SMS", text);
                    }
                }
                break;

            // Plain text keeps only share visible; the search menu item runs a web search of the
            // summary.
            case FirebaseVisionBarcode.TYPE_TEXT:
                getSupportActionBar().setTitle("Text");
                istext = true;
                loc.setVisibility(View.INVISIBLE);
                contact.setVisibility(View.INVISIBLE);
                call.setVisibility(View.INVISIBLE);
                email.setVisibility(View.INVISIBLE);
                wifi.setVisibility(View.INVISIBLE);
                event.setVisibility(View.INVISIBLE);
                sms.setVisibility(View.INVISIBLE);
                if (histry == null) {
                    plaintext = barcodes.get(0).getDisplayValue();
                    txt = "Text: " + plaintext;
                    String html = "<b>Text:</b> "+ plaintext ;
                    textView.setText(Html.fromHtml(html));
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb.insert("Text", txt);
                    }
                } else {
                    // Splitting at ':' keeps only the text up to the next colon, e.g. "Text: a:b"
                    // gives " a".
                    String[] splited = text.split(":");
                    plaintext = splited[1];
                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("Text", text);
                    }
                }
                break;

            // Weblink results keep only share visible; the search menu item opens weblink
            // directly.
            case FirebaseVisionBarcode.TYPE_URL:
                getSupportActionBar().setTitle("Weblink");
                loc.setVisibility(View.INVISIBLE);
                call.setVisibility(View.INVISIBLE);
                email.setVisibility(View.INVISIBLE);
                contact.setVisibility(View.INVISIBLE);
                wifi.setVisibility(View.INVISIBLE);
                event.setVisibility(View.INVISIBLE);
                sms.setVisibility(View.INVISIBLE);
                if (histry == null) {
                    weblink = barcodes.get(0).getDisplayValue();
                    txt = "Url: " + weblink;
                    String html = "<b>Url:</b> "+ weblink;
                    textView.setText(Html.fromHtml(html));
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb.insert("Weblink", txt);
                    }
                } else {
                    String[] splited = text.split(" ");
                    weblink = splited[1];
                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("Weblink", text);
                    }
                }
                break;

            // WiFi results keep wifi and share visible; wifi() joins the network from ssid, pass
            // and encryption.
            case FirebaseVisionBarcode.TYPE_WIFI:
                getSupportActionBar().setTitle("WIFI");
                loc.setVisibility(View.INVISIBLE);
                call.setVisibility(View.INVISIBLE);
                email.setVisibility(View.INVISIBLE);
                contact.setVisibility(View.INVISIBLE);
                event.setVisibility(View.INVISIBLE);
                sms.setVisibility(View.INVISIBLE);
                if (histry == null) {
                    try {
                        ssid = barcodes.get(0).getWifi().getSsid();
                    } catch (Exception e) {
                    }
                    try {
                        pass = barcodes.get(0).getWifi().getPassword();
                    } catch (Exception e) {
                    }
                    try {
                        // The encryption type is stored as its numeric constant turned into text,
                        // which wifi() compares against the library's TYPE_OPEN and TYPE_WEP
                        // values.
                        encryption = String.valueOf(barcodes.get(0).getWifi().getEncryptionType());
                    } catch (Exception e) {
                    }
                    txt = "SSID: " + ssid + "\nPassword: " + pass + "\nType: " + encryption;
                    String html = "<b>SSID:</b> "+ ssid + "<br><b>Password:</b> " + pass + "<br><b>Type:</b> " + encryption ;
                    textView.setText(Html.fromHtml(html));
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb .insert("WIFI", txt);
                    }
                } else {
                    // Splitting the SSID line on ": " gives the name with no leading space.
                    // Splitting the password line on spaces gives its first word, e.g. "Password:
                    // abc" gives "abc". The type line, split at ':', keeps a leading space that
                    // wifi() trims.
                    String[] splited = text.split("\\r?\\n");
                    String[] s1 = splited[0].split(": ");
                    String[] s2 = splited[1].split(" ");
                    String[] s3 = splited[2].split(":");
                    ssid = s1[1];
                    pass = s2[1];
                    encryption = s3[1];
                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("WIFI", text);
                    }
                }
                break;

            // Location results keep loc and share visible; location() opens a route to lat,longi.
            case FirebaseVisionBarcode.TYPE_GEO:
                getSupportActionBar().setTitle("Location");
                call.setVisibility(View.INVISIBLE);
                email.setVisibility(View.INVISIBLE);
                contact.setVisibility(View.INVISIBLE);
                wifi.setVisibility(View.INVISIBLE);
                event.setVisibility(View.INVISIBLE);
                sms.setVisibility(View.INVISIBLE);
                if (histry == null) {
                    try {
                        lat = barcodes.get(0).getGeoPoint().getLat();
                    } catch (Exception e) {
                    }
                    try {
                        longi = barcodes.get(0).getGeoPoint().getLng();
                    } catch (Exception e) {
                    }
                    // Doubles print in Java's default form, e.g. "Latitude: 12.5".
                    txt = "Latitude: " + lat + "\nLongitude: " + longi;
                    String html = "<b>Latitude:</b> "+ lat + "<br><b>Longitude:</b> " + longi ;
                    textView.setText(Html.fromHtml(html));
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb.insert("Location", txt);
                    }
                } else {
                    String[] splited = text.split("\\r?\\n");
                    String[] s1 = splited[0].split(":");
                    String[] s2 = splited[1].split(":");
                    // Double.parseDouble ignores surrounding whitespace, so " 12.5" parses to
                    // 12.5; a non-numeric value throws, and this branch does not catch it.
                    lat = Double.parseDouble(s1[1]);
                    longi = Double.parseDouble(s2[1]);
                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("Location", text);
                    }
                }
                break;

            // Calendar results keep event and share visible; calenderEvent() inserts the event
            // from these fields.
            case FirebaseVisionBarcode.TYPE_CALENDAR_EVENT:
                getSupportActionBar().setTitle("Calender");
                loc.setVisibility(View.INVISIBLE);
                call.setVisibility(View.INVISIBLE);
                email.setVisibility(View.INVISIBLE);
                contact.setVisibility(View.INVISIBLE);
                wifi.setVisibility(View.INVISIBLE);
                sms.setVisibility(View.INVISIBLE);
                if (histry == null) {
                    try {
                        description = barcodes.get(0).getCalendarEvent().getDescription();
                    } catch (Exception e) {
                    }
                    try {
                        eventlocation = barcodes.get(0).getCalendarEvent().getLocation();
                    } catch (Exception e) {
                    }
                    try {
                        organizer = barcodes.get(0).getCalendarEvent().getOrganizer();
                    } catch (Exception e) {
                    }
                    try {
                        stat = barcodes.get(0).getCalendarEvent().getStatus();
                    } catch (Exception e) {
                    }
                    try {
                        summary = barcodes.get(0).getCalendarEvent().getSummary();
                    } catch (Exception e) {
                    }
                    try {
                        // Start and end parts are read one by one. Any that fails leaves its int
                        // at zero on a fresh activity.
                        startday = barcodes.get(0).getCalendarEvent().getStart().getDay();
                    } catch (Exception e) {
                    }
                    try {
                        startmonth = barcodes.get(0).getCalendarEvent().getStart().getMonth();
                    } catch (Exception e) {
                    }
                    try {
                        startyear = barcodes.get(0).getCalendarEvent().getStart().getYear();
                    } catch (Exception e) {
                    }
                    try {
                        endday = barcodes.get(0).getCalendarEvent().getEnd().getDay();
                    } catch (Exception e) {
                    }
                    try {
                        endmonth = barcodes.get(0).getCalendarEvent().getEnd().getMonth();
                    } catch (Exception e) {
                    }
                    try {
                        endyear = barcodes.get(0).getCalendarEvent().getEnd().getYear();
                    } catch (Exception e) {
                    }
                    // Dates are written day-month-year with hyphens and no padding, e.g.
                    // "5-3-2021", which is the shape parsed back below.
                    txt = "Description: " + description + "\nLocation: " + eventlocation + "\nOrganizer: " + organizer + "\nStatus: " + stat + "\nSummary: " + summary + "\nStart: " + startday + "-" + startmonth + "-" + startyear + "\nEnd: " + endday + "-" + endmonth + "-" + endyear;
                    String html = "<b>Description:</b> "+ description + "<br><b>Location:</b> " + eventlocation + "<br><b>Organizer:</b> " + organizer + "<br><b>Status:</b> " + stat + "<br><b>Summary:</b> " + summary + "<br><b>Start:</b> " + startday + "-" + startmonth + "-" + startyear + "<br><b>End:</b> " + endday + "-" + endmonth + "-" + endyear ;
                    textView.setText(Html.fromHtml(html));
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb.insert("Calender", txt);
                    }
                } else {
                    String[] splited = text.split("\\r?\\n");
                    String[] s1 = splited[0].split(":");
                    // The location line is split on spaces, so it yields its first word only, e.g.
                    // "Location: Main Hall" gives "Main".
                    String[] s2 = splited[1].split(" ");
                    String[] s3 = splited[2].split(":");
                    String[] s4 = splited[3].split(":");
                    String[] s5 = splited[4].split(":");
                    String[] s6 = splited[5].split(":");
                    String[] s7 = splited[6].split(":");
                    description = s1[1];
                    eventlocation = s2[1];
                    organizer = s3[1];
                    stat = s4[1];
                    summary = s5[1];
                    // " 5-3-2021" is trimmed and split on '-' into 5, 3 and 2021; Integer.parseInt
                    // throws on a non-numeric part, and nothing here catches it.
                    String[] startDate = s6[1].trim().split("-");
                    String[] endDate = s7[1].trim().split("-");
                    startday = Integer.parseInt(startDate[0]);
                    startmonth = Integer.parseInt(startDate[1]);
                    startyear = Integer.parseInt(startDate[2]);
                    endday = Integer.parseInt(endDate[0]);
                    endmonth = Integer.parseInt(endDate[1]);
                    endyear = Integer.parseInt(endDate[2]);

                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("Calender", text);
                    }
                }
                break;

            // Driver license results keep call, email and share visible; no action flag is set for
            // this type.
            case FirebaseVisionBarcode.TYPE_DRIVER_LICENSE:
                getSupportActionBar().setTitle("Driver License");
                loc.setVisibility(View.INVISIBLE);
                contact.setVisibility(View.INVISIBLE);
                wifi.setVisibility(View.INVISIBLE);
                event.setVisibility(View.INVISIBLE);
                sms.setVisibility(View.INVISIBLE);
                if (histry == null) {
                    try {
                        addresscity = barcodes.get(0).getDriverLicense().getAddressCity();
                    } catch (Exception e) {
                    }
                    try {
                        addressstate = barcodes.get(0).getDriverLicense().getAddressState();
                    } catch (Exception e) {
                    }
                    try {
                        addressstreet = barcodes.get(0).getDriverLicense().getAddressStreet();
                    } catch (Exception e) {
                    }
                    try {
                        addresszip = barcodes.get(0).getDriverLicense().getAddressZip();
                    } catch (Exception e) {
                    }
                    try {
                        dob = barcodes.get(0).getDriverLicense().getBirthDate();
                    } catch (Exception e) {
                    }
                    try {
                        doctype = barcodes.get(0).getDriverLicense().getDocumentType();
                    } catch (Exception e) {
                    }
                    try {
                        expirydate = barcodes.get(0).getDriverLicense().getExpiryDate();
                    } catch (Exception e) {
                    }
                    try {
                        firstname = barcodes.get(0).getDriverLicense().getFirstName();
                    } catch (Exception e) {
                    }

                    try {
                        middlename = barcodes.get(0).getDriverLicense().getMiddleName();
                    } catch (Exception e) {
                    }
                    try {
                        lastname = barcodes.get(0).getDriverLicense().getLastName();
                    } catch (Exception e) {
                    }
                    try {
                        gender = barcodes.get(0).getDriverLicense().getGender();
                    } catch (Exception e) {
                    }
                    try {
                        issuedate = barcodes.get(0).getDriverLicense().getIssueDate();
                    } catch (Exception e) {
                    }
                    try {
                        issuecountry = barcodes.get(0).getDriverLicense().getIssuingCountry();
                    } catch (Exception e) {
                    }
                    try {
                        licensenumber = barcodes.get(0).getDriverLicense().getLicenseNumber();
                    } catch (Exception e) {
                    }
                    // These twelve lines, in this order, are read back by position in the history
                    // branch.
                    txt = "Name: " + firstname + " " + middlename + " " + lastname + "\nGender: " + gender + "\nIssuedate: " + issuedate + "\nIssuecountry: " + issuecountry + "\nLicense no: " + licensenumber + "\nCity: " + addresscity + "\nState: " + addressstate + "\nStreet: " + addressstreet + "\nZip: " + addresszip + "\nDob: " + dob + "\nDoctype: " + doctype + "\nExpiry date: " + expirydate;
                    String html = "<b>Name:</b> "+ firstname + " " + middlename + " " + lastname + "<br><b>Gender:</b> " + gender + "<br><b>Issuedate:</b> " + issuedate + "<br><b>Issuecountry:</b> " + issuecountry + "<br><b>License no:</b> " + licensenumber + "<br><b>City:</b> " + addresscity + "<br><b>State:</b> " + addressstate + "<br><b>Street:</b> " + addressstreet + "<br><b>Zip:</b> " + addresszip + "<br><b>Dob:</b> " + dob + "<br><b>Doctype:</b> " + doctype + "<br><b>Expiry date:</b> " + expirydate ;
                    textView.setText(Html.fromHtml(html));
                    if (mydb.getData(txt).moveToFirst()) {
                    } else {
                        mydb.insert("Driver License", txt);
                    }
                } else {
                    // The twelve lines are split at ':' and read back by position. The first line
                    // holds the full name, so firstname receives " First Middle Last" and
                    // middlename and lastname are not assigned here.
                    String[] splited = text.split("\\r?\\n");
                    String[] s1 = splited[0].split(":");
                    String[] s2 = splited[1].split(":");
                    String[] s3 = splited[2].split(":");
                    String[] s4 = splited[3].split(":");
                    String[] s5 = splited[4].split(":");
                    String[] s6 = splited[5].split(":");
                    String[] s7 = splited[6].split(":");
                    String[] s8 = splited[7].split(":");
                    String[] s9 = splited[8].split(":");
                    String[] s10 = splited[9].split(":");
                    String[] s11 = splited[10].split(":");
                    String[] s12 = splited[11].split(":");

                    addresscity = s6[1];
                    addressstate = s7[1];
                    addressstreet = s8[1];

                    addresszip = s9[1];
                    dob = s10[1];
                    doctype = s11[1];
                    expirydate = s12[1];
                    firstname = s1[1];
                    gender = s2[1];
                    issuedate = s3[1];
                    issuecountry = s4[1];
                    licensenumber = s5[1];

                    textView.setText(text);
                    if (mydb.getData(text).moveToFirst()) {
                    } else {
                        mydb.insert("Driver License", text);
                    }
                }
                break;





        }
    }
    /**
     * Back starts LivePreviewActivity with a left-to-right animation and finishes this screen,
     * instead of returning to whatever launched it. overridePendingTransition must follow
     * startActivity to affect that transition.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, LivePreviewActivity.class);
        BarcodeResult.this.startActivity(intent);
        BarcodeResult.this.overridePendingTransition(R.anim.left_enter, R.anim.right_out);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.barcode_result_menu, menu);
        return true;
    }

    /**
     * Handles home, search, history and pro; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, LivePreviewActivity.class);
            BarcodeResult.this.startActivity(intent);
            BarcodeResult.this.overridePendingTransition(R.anim.left_enter, R.anim.right_out);
            finish();
            return true;
        }
        if (id == R.id.search) {
            if (histry == null) {
                if (type == FirebaseVisionBarcode.TYPE_ISBN) {
                    Uri web = Uri.parse("https://books.google.co.in/books?vid=isbn" + isbn + "&redir_esc=y");
                    Intent openurl = new Intent(Intent.ACTION_VIEW, web);
                    startActivity(openurl);
                } else if (type == FirebaseVisionBarcode.TYPE_URL) {
                    String string = weblink.replaceAll("[\\[\\](){}]", "");
                    startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(string)));
                } else {
                    // Uri.encode escapes spaces and newlines, so the multi-line summary fits into
                    // one query parameter.
                    Uri web = Uri.parse("https://www.google.com/search?q=" + Uri.encode(txt));
                    Intent openurl = new Intent(Intent.ACTION_VIEW, web);
                    startActivity(openurl);
                }
            } else {
                if (type == FirebaseVisionBarcode.TYPE_URL) {
                    String string = weblink.replaceAll("[\\[\\](){}]", "");
                    startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(string)));
                } else {
                    Uri web = Uri.parse("https://www.google.com/search?q=" + Uri.encode(text));
                    Intent openurl = new Intent(Intent.ACTION_VIEW, web);
                    startActivity(openurl);
                }
            }
            return true;
        }
        // Opens History and finishes this screen, so it is not left underneath on the back stack.
        if (id == R.id.history) {
            Intent intent = new Intent(this, History.class);
            BarcodeResult.this.startActivity(intent);
            BarcodeResult.this.overridePendingTransition(R.anim.right_enter, R.anim.left_out);
            finish();
            return true;
        }
        // Opens the paid app's store page in a new task with no animation.
        if (id == R.id.pro) {
            String url = "https://play.google.com/store/apps/details?id=" + "com.syderix.paid.appdron.apps.mlkit";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Restores the scanned barcodes that another screen saved with Gson as a JSON array under
     * "Favorite". The array is copied into a new ArrayList so the list can be resized, unlike the
     * fixed-size Arrays.asList view. Returns null when the key is absent.
     */
    public ArrayList loadFavorites(Context context) {
        List<FirebaseVisionBarcode> favorites;
        SharedPreferences settings;
        String jsonFavorites;
        settings = context.getSharedPreferences("NKDROID_APP", Context.MODE_PRIVATE);
        if (settings.contains("Favorite")) {
            jsonFavorites = settings.getString("Favorite", null);
            Gson gson = new Gson();
            FirebaseVisionBarcode[] favoriteItems = gson.fromJson(jsonFavorites,
                FirebaseVisionBarcode[].class);
            favorites = Arrays.asList(favoriteItems);
            favorites = new ArrayList<FirebaseVisionBarcode>(favorites);
        } else
            return null;

        return (ArrayList) favorites;
    }

    /**
     * Shares the plain summary as text/plain through a chooser: txt for live scans, text for
     * history entries.
     */
    public void share(View view) {
        if (histry == null) {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            String shareBody = txt;
            String shareSub = "Subject Here";
            i.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            i.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(i, "Share via"));
        } else {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            String shareBody = text;
            String shareSub = "Subject Here";
            i.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            i.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(i, "Share via"));
        }
    }

    /**
     * Contacts open a map route to the URL-encoded address; every other type routes to
     * "lat,longi", e.g. "12.5,77.6". Both launch modes behave the same here, and only the contact
     * branch swallows a failure to start the map.
     */
    public void location(View view) {
        if (histry == null) {
            if (iscontact)
                try {
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=" + Uri.encode(address))));
                } catch (Exception e) {
                }
            else
                startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr=" + lat + "," + longi)));
        } else {
            if (iscontact)
                try {
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?daddr=" + Uri.encode(address))));
                } catch (Exception e) {
                }
            else
                startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr=" + lat + "," + longi)));
        }
    }

    /**
     * Places a direct call, without a dialer confirmation, to the number of whichever flag is set.
     * When CALL_PHONE is not granted it returns silently, since the permission is not requested
     * here.
     */
    public void call(View view) {
        if (iscontact) {
            Intent callIntent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(callIntent);
        }
        if (issms) {
            Intent callIntent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + smsnumber));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(callIntent);
        }
        if (isphone) {
            Intent callIntent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + phno));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(callIntent);
        }
    }

    /**
     * Opens a mail chooser through ACTION_SENDTO with a mailto: URI. Contact results pass only the
     * address, while email results also pass the subject and body.
     */
    public void email(View view) {
        if (iscontact) {
            Intent emailer = new Intent(android.content.Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + mail));
            startActivity(Intent.createChooser(emailer, "Chooser Title"));
        }
        if (isemail) {
            Intent emailer = new Intent(android.content.Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + emailaddress));
            emailer.putExtra(Intent.EXTRA_SUBJECT, emailsubject);
            emailer.putExtra(Intent.EXTRA_TEXT, emailbody);
            startActivity(Intent.createChooser(emailer, "Chooser Title"));
        }
    }

    /**
     * Opens the system insert-contact screen prefilled with the contact fields; a failure to start
     * it is swallowed.
     */
    public void contact(View view) {
        try {
            Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
            contactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);

            contactIntent
                .putExtra(ContactsContract.Intents.Insert.NAME, name)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, mail)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, organization)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, title)
                .putExtra(ContactsContract.Intents.Insert.POSTAL, address);
            startActivity(contactIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Collects every substring matching the platform email pattern, in order of appearance;
     * returns an empty list when none match.
     */
    public static List<String> getEmails(@NonNull String string) {
        List<String> emails = new ArrayList<>();
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(string);
        while (matcher.find()) {
            emails.add(string.substring(matcher.start(0), matcher.end(0)));
        }
        return emails;
    }

    /**
     * Collects every substring matching the platform phone pattern, in order; returns an empty
     * list when none match.
     */
    public static List<String> getPhnos(@NonNull String string) {
        List<String> phono = new ArrayList<>();
        Matcher matcher = Patterns.PHONE.matcher(string);
        while (matcher.find()) {
            phono.add(string.substring(matcher.start(0), matcher.end(0)));
        }
        return phono;
    }

    /**
     * Appends the delimiter after each item, then drops the last character, which assumes a
     * one-character delimiter: ["a","b"] with "," gives "a,b," and then "a,b". An empty array
     * makes substring(0, -1) throw.
     */
    private static String convertStringArrayToString(String[] strArr, String delimiter) {
        StringBuilder sb = new StringBuilder();
        for (String str : strArr)
            sb.append(str).append(delimiter);
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Opens an SMS composer addressed to smsnumber, with smsmessage passed through the "sms_body"
     * extra; the user still sends it.
     */
    public void sendSms(View v) {
        Uri uri = Uri.parse("smsto:" + smsnumber);
        Intent sendsms = new Intent(Intent.ACTION_SENDTO, uri);
        sendsms.putExtra("sms_body", smsmessage);
        startActivity(sendsms);
    }

    public void calenderEvent(View v) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.item/event");
        // The calendar reads start and end as milliseconds, here local midnight of the day, month
        // (1-12) and year from a live calendar scan or parsed back from a reopened one.
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, eventlocation)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
            .putExtra(CalendarContract.Events.STATUS, stat)
            .putExtra(CalendarContract.Events.ORGANIZER, organizer)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, new GregorianCalendar(startyear, startmonth - 1, startday).getTimeInMillis())
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, new GregorianCalendar(endyear, endmonth - 1, endday).getTimeInMillis());

        startActivity(intent);
    }

    /**
     * Joins the scanned network. It turns WiFi on, builds a configuration with a quoted SSID and
     * key, picks the key scheme from the stored type, then calls addNetwork, disconnect,
     * enableNetwork and reconnect in that order. A -1 network id or any exception shows "Network
     * not added".
     */
    public void wifi(View v) {
        try {
            enableWifi();
            WifiConfiguration conf = new WifiConfiguration();
            // WifiConfiguration expects a text SSID wrapped in double quotes, e.g. MyNet becomes
            // "MyNet".
            conf.SSID = String.format("\"%s\"", ssid);
            // The type is a WiFi TYPE_ constant as text, led by a space when parsed back from
            // history. Open and WEP networks take no pre-shared key.
            if (encryption.trim().equals(String.valueOf(FirebaseVisionBarcode.WiFi.TYPE_OPEN))) {
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else if (encryption.trim().equals(String.valueOf(FirebaseVisionBarcode.WiFi.TYPE_WEP))) {
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                // Like the SSID, the WEP key is quoted as a text passphrase in slot 0.
                conf.wepKeys[0] = String.format("\"%s\"", pass);
            } else {
                // Any other type, WPA included, gets a quoted pre-shared key.
                conf.preSharedKey = String.format("\"%s\"", pass);
            }

            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            int netId = wifiManager.addNetwork(conf);
            if (netId == -1) {
                Toast.makeText(getApplicationContext(), "Network not added", Toast.LENGTH_SHORT).show();
                return;
            }
            // enableNetwork with true disables the other configured networks, so the reconnect
            // that follows picks this one.
            wifiManager.disconnect();
            wifiManager.enableNetwork(netId, true);
            wifiManager.reconnect();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Network not added", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns WiFi on only when it is off and shows a toast in that case; it does not wait for the
     * radio to come up.
     */
    public void enableWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
            Toast.makeText(getApplicationContext(), "Wifi turned on", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the instance stored in onCreate, or null before any was created.
     */
    public static BarcodeResult getInstance() {
        return barcodeResult;
    }
}
