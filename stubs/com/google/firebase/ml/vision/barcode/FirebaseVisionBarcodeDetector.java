// Stand-in for ML Kit's barcode detector (not served here). It hands the frame to ZXing, which
// decodes it and parses its text, and fills FirebaseVisionBarcode from ZXing's parsed result.
// AAMVA driver licence text, which ZXing leaves as plain text, is parsed here.
package com.google.firebase.ml.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.result.*;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes a camera frame with ZXing's MultiFormatReader set to try harder, then maps ZXing's
 * parsed result type onto FirebaseVisionBarcode value types and fields; plain text containing
 * "ANSI " is instead split into three-letter driver licence elements. Unlike ML Kit, which detects
 * in the background and can report several barcodes in one image, detectInImage decodes on the
 * calling thread, returns a task that is already complete and yields at most one barcode. A frame
 * with no barcode gives an empty list.
 */
public class FirebaseVisionBarcodeDetector {

    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        List<FirebaseVisionBarcode> barcodes = new ArrayList<>();
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        try {
            barcodes.add(toBarcode(reader.decode(new BinaryBitmap(new HybridBinarizer(image.getLuminanceSource())))));
        } catch (NotFoundException e) {
        }
        return Tasks.forResult(barcodes);
    }

    private static FirebaseVisionBarcode toBarcode(Result result) {
        FirebaseVisionBarcode barcode = new FirebaseVisionBarcode();
        ParsedResult parsed = ResultParser.parseResult(result);
        barcode.rawValue = result.getText();
        barcode.displayValue = parsed.getDisplayResult();
        switch (parsed.getType()) {
            case ADDRESSBOOK:
                AddressBookParsedResult card = (AddressBookParsedResult) parsed;
                FirebaseVisionBarcode.ContactInfo contact = new FirebaseVisionBarcode.ContactInfo();
                contact.name = new FirebaseVisionBarcode.PersonName();
                contact.name.formattedName = first(card.getNames());
                contact.organization = card.getOrg();
                contact.title = card.getTitle();
                contact.addresses = new ArrayList<>();
                for (String line : orEmpty(card.getAddresses())) {
                    FirebaseVisionBarcode.Address address = new FirebaseVisionBarcode.Address();
                    address.addressLines = line.split("\\r?\\n");
                    contact.addresses.add(address);
                }
                contact.emails = new ArrayList<>();
                for (String to : orEmpty(card.getEmails())) {
                    contact.emails.add(email(to, null, null));
                }
                contact.phones = new ArrayList<>();
                for (String number : orEmpty(card.getPhoneNumbers())) {
                    contact.phones.add(phone(number));
                }
                contact.urls = card.getURLs();
                barcode.valueType = FirebaseVisionBarcode.TYPE_CONTACT_INFO;
                barcode.contactInfo = contact;
                break;
            case EMAIL_ADDRESS:
                EmailAddressParsedResult mail = (EmailAddressParsedResult) parsed;
                barcode.valueType = FirebaseVisionBarcode.TYPE_EMAIL;
                barcode.email = email(first(mail.getTos()), mail.getSubject(), mail.getBody());
                break;
            case ISBN:
                barcode.valueType = FirebaseVisionBarcode.TYPE_ISBN;
                break;
            case TEL:
                barcode.valueType = FirebaseVisionBarcode.TYPE_PHONE;
                barcode.phone = phone(((TelParsedResult) parsed).getNumber());
                break;
            case PRODUCT:
                barcode.valueType = FirebaseVisionBarcode.TYPE_PRODUCT;
                break;
            case SMS:
                SMSParsedResult sms = (SMSParsedResult) parsed;
                barcode.valueType = FirebaseVisionBarcode.TYPE_SMS;
                barcode.sms = new FirebaseVisionBarcode.Sms();
                barcode.sms.phoneNumber = first(sms.getNumbers());
                barcode.sms.message = sms.getBody();
                break;
            case URI:
                barcode.valueType = FirebaseVisionBarcode.TYPE_URL;
                barcode.displayValue = ((URIParsedResult) parsed).getURI();
                break;
            case WIFI:
                WifiParsedResult wifi = (WifiParsedResult) parsed;
                barcode.valueType = FirebaseVisionBarcode.TYPE_WIFI;
                barcode.wifi = new FirebaseVisionBarcode.WiFi();
                barcode.wifi.ssid = wifi.getSsid();
                barcode.wifi.password = wifi.getPassword();
                String encryption = String.valueOf(wifi.getNetworkEncryption()).toUpperCase();
                barcode.wifi.encryptionType = encryption.startsWith("WPA") ? FirebaseVisionBarcode.WiFi.TYPE_WPA
                    : encryption.equals("WEP") ? FirebaseVisionBarcode.WiFi.TYPE_WEP : FirebaseVisionBarcode.WiFi.TYPE_OPEN;
                break;
            case GEO:
                GeoParsedResult geo = (GeoParsedResult) parsed;
                barcode.valueType = FirebaseVisionBarcode.TYPE_GEO;
                barcode.geoPoint = new FirebaseVisionBarcode.GeoPoint();
                barcode.geoPoint.lat = geo.getLatitude();
                barcode.geoPoint.lng = geo.getLongitude();
                break;
            case CALENDAR:
                CalendarParsedResult event = (CalendarParsedResult) parsed;
                barcode.valueType = FirebaseVisionBarcode.TYPE_CALENDAR_EVENT;
                barcode.calendarEvent = new FirebaseVisionBarcode.CalendarEvent();
                barcode.calendarEvent.description = event.getDescription();
                barcode.calendarEvent.location = event.getLocation();
                barcode.calendarEvent.organizer = event.getOrganizer();
                barcode.calendarEvent.summary = event.getSummary();
                barcode.calendarEvent.start = date(event.getStartTimestamp());
                barcode.calendarEvent.end = date(event.getEndTimestamp() < 0 ? event.getStartTimestamp() : event.getEndTimestamp());
                break;
            case TEXT:
                if (result.getText().contains("ANSI ")) {
                    barcode.valueType = FirebaseVisionBarcode.TYPE_DRIVER_LICENSE;
                    barcode.driverLicense = driverLicense(result.getText());
                } else {
                    barcode.valueType = FirebaseVisionBarcode.TYPE_TEXT;
                }
                break;
            default:
                barcode.valueType = FirebaseVisionBarcode.TYPE_UNKNOWN;
        }
        return barcode;
    }

    /** AAMVA: after the "ANSI " header and its "DL" subfile, one element a line: a three-letter id, then the value. */
    private static FirebaseVisionBarcode.DriverLicense driverLicense(String text) {
        Map<String, String> elements = new HashMap<>();
        for (String line : text.split("[\\r\\n]+")) {
            if (line.contains("ANSI ")) {
                line = line.substring(line.lastIndexOf("DL") + 2);
            }
            if (line.length() > 3) {
                elements.put(line.substring(0, 3), line.substring(3).trim());
            }
        }
        FirebaseVisionBarcode.DriverLicense licence = new FirebaseVisionBarcode.DriverLicense();
        // Always "DL" in this stub, whereas ML Kit reports "ID" for identity cards.
        licence.documentType = "DL";
        licence.licenseNumber = elements.get("DAQ");
        licence.lastName = elements.get("DCS");
        licence.firstName = elements.get("DAC");
        licence.middleName = elements.get("DAD");
        licence.birthDate = elements.get("DBB");
        licence.expiryDate = elements.get("DBA");
        licence.issueDate = elements.get("DBD");
        licence.gender = elements.get("DBC");
        licence.addressStreet = elements.get("DAG");
        licence.addressCity = elements.get("DAI");
        licence.addressState = elements.get("DAJ");
        licence.addressZip = elements.get("DAK");
        licence.issuingCountry = elements.get("DCG");
        return licence;
    }

    /**
     * Only day, month and year are filled here, read in the device's default time zone, whereas ML
     * Kit's CalendarDateTime also carries hours, minutes and seconds.
     */
    private static FirebaseVisionBarcode.CalendarDateTime date(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        FirebaseVisionBarcode.CalendarDateTime date = new FirebaseVisionBarcode.CalendarDateTime();
        date.day = calendar.get(Calendar.DAY_OF_MONTH);
        date.month = calendar.get(Calendar.MONTH) + 1;
        date.year = calendar.get(Calendar.YEAR);
        return date;
    }

    private static FirebaseVisionBarcode.Email email(String address, String subject, String body) {
        FirebaseVisionBarcode.Email email = new FirebaseVisionBarcode.Email();
        email.address = address;
        email.subject = subject;
        email.body = body;
        return email;
    }

    private static FirebaseVisionBarcode.Phone phone(String number) {
        FirebaseVisionBarcode.Phone phone = new FirebaseVisionBarcode.Phone();
        phone.number = number;
        return phone;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    private static String[] orEmpty(String[] values) {
        return values == null ? new String[0] : values;
    }
}
