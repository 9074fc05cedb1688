// Stand-in for ML Kit's FirebaseVisionBarcode (not served here): one decoded barcode with the
// getters the app calls. Plain fields, so Gson writes it to and reads it back from preferences.
// FirebaseVisionBarcodeDetector fills it from ZXing's parsed result.
package com.google.firebase.ml.vision.barcode;

import java.util.List;

/**
 * ML Kit's FirebaseVisionBarcode also reports the format, bounding box, corner points and a URL
 * bookmark. This stub holds only the value type, the raw and display strings and the typed detail
 * objects, as plain fields.
 */
public class FirebaseVisionBarcode {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ISBN = 3;
    public static final int TYPE_PHONE = 4;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_SMS = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_URL = 8;
    public static final int TYPE_WIFI = 9;
    public static final int TYPE_GEO = 10;
    public static final int TYPE_CALENDAR_EVENT = 11;
    public static final int TYPE_DRIVER_LICENSE = 12;

    int valueType;
    String rawValue, displayValue;
    ContactInfo contactInfo;
    Email email;
    Phone phone;
    Sms sms;
    WiFi wifi;
    GeoPoint geoPoint;
    CalendarEvent calendarEvent;
    DriverLicense driverLicense;

    public int getValueType() { return valueType; }
    public String getRawValue() { return rawValue; }
    public String getDisplayValue() { return displayValue; }
    public ContactInfo getContactInfo() { return contactInfo; }
    public Email getEmail() { return email; }
    public Phone getPhone() { return phone; }
    public Sms getSms() { return sms; }
    public WiFi getWifi() { return wifi; }
    public GeoPoint getGeoPoint() { return geoPoint; }
    public CalendarEvent getCalendarEvent() { return calendarEvent; }
    public DriverLicense getDriverLicense() { return driverLicense; }

    public static class PersonName {
        String formattedName;
        public String getFormattedName() { return formattedName; }
    }

    public static class Address {
        String[] addressLines;
        public String[] getAddressLines() { return addressLines; }
    }

    public static class Email {
        String address, subject, body;
        public String getAddress() { return address; }
        public String getSubject() { return subject; }
        public String getBody() { return body; }
    }

    public static class Phone {
        String number;
        public String getNumber() { return number; }
    }

    public static class ContactInfo {
        PersonName name;
        String organization, title;
        List<Address> addresses;
        List<Email> emails;
        List<Phone> phones;
        String[] urls;
        public PersonName getName() { return name; }
        public String getOrganization() { return organization; }
        public String getTitle() { return title; }
        public List<Address> getAddresses() { return addresses; }
        public List<Email> getEmails() { return emails; }
        public List<Phone> getPhones() { return phones; }
        public String[] getUrls() { return urls; }
    }

    public static class Sms {
        String message, phoneNumber;
        public String getMessage() { return message; }
        public String getPhoneNumber() { return phoneNumber; }
    }

    public static class WiFi {
        public static final int TYPE_OPEN = 1;
        public static final int TYPE_WPA = 2;
        public static final int TYPE_WEP = 3;
        String ssid, password;
        int encryptionType;
        public String getSsid() { return ssid; }
        public String getPassword() { return password; }
        public int getEncryptionType() { return encryptionType; }
    }

    public static class GeoPoint {
        double lat, lng;
        public double getLat() { return lat; }
        public double getLng() { return lng; }
    }

    /**
     * Only day, month and year are held here. ML Kit's CalendarDateTime also gives hours, minutes,
     * seconds, a UTC flag and the raw value, so a time of day cannot be carried in this stub.
     */
    public static class CalendarDateTime {
        int day, month, year;
        public int getDay() { return day; }
        public int getMonth() { return month; }
        public int getYear() { return year; }
    }

    public static class CalendarEvent {
        String description, location, organizer, status, summary;
        CalendarDateTime start, end;
        public String getDescription() { return description; }
        public String getLocation() { return location; }
        public String getOrganizer() { return organizer; }
        public String getStatus() { return status; }
        public String getSummary() { return summary; }
        public CalendarDateTime getStart() { return start; }
        public CalendarDateTime getEnd() { return end; }
    }

    public static class DriverLicense {
        String addressCity, addressState, addressStreet, addressZip, birthDate, documentType, expiryDate,
            firstName, middleName, lastName, gender, issueDate, issuingCountry, licenseNumber;
        public String getAddressCity() { return addressCity; }
        public String getAddressState() { return addressState; }
        public String getAddressStreet() { return addressStreet; }
        public String getAddressZip() { return addressZip; }
        public String getBirthDate() { return birthDate; }
        public String getDocumentType() { return documentType; }
        public String getExpiryDate() { return expiryDate; }
        public String getFirstName() { return firstName; }
        public String getMiddleName() { return middleName; }
        public String getLastName() { return lastName; }
        public String getGender() { return gender; }
        public String getIssueDate() { return issueDate; }
        public String getIssuingCountry() { return issuingCountry; }
        public String getLicenseNumber() { return licenseNumber; }
    }
}
