/*
 * Reads every saved scan from DBHelper in id order and shows each row as its label over its text.
 * The label and text also go into two lists that follow the adapter's row order. Tapping a row
 * looks both up by the tapped position and sends them to BarcodeResult with a history flag, so
 * that screen is built from the stored text instead of a detector result.
 */
package com.syderix.firebase.appdron.apps.mlkit.java;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved scans. Tapping one reopens it in BarcodeResult, which parses its text back.
 */
public class History extends AppCompatActivity {
    ListView listView;
    /**
     * Both lists must stay index-aligned with rows, since the click listener indexes them by the
     * adapter position.
     */
    final List<String> types = new ArrayList<>();
    final List<String> texts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        Cursor cursor = new DBHelper(this).getAll();
        while (cursor.moveToNext()) {
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String text = cursor.getString(cursor.getColumnIndex("data"));
            types.add(type);
            texts.add(text);
            rows.add(type + "\n" + text);
        }
        // Every value is copied out before closing, so the cursor is not held open while the list
        // is on screen.
        cursor.close();
        listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(History.this, BarcodeResult.class);
                // The flag is the string "true" under the key histry as written, not a boolean
                // extra.
                intent.putExtra("histry", "true");
                intent.putExtra("type", types.get(position));
                intent.putExtra("data", texts.get(position));
                startActivity(intent);
            }
        });
        setContentView(listView);
    }
}
