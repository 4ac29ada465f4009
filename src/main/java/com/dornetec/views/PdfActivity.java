/*
 * Shows a PDF whose file path arrives in the "pdfPath" intent extra, using a PDFViewPager built
 * from that path as the whole screen.
 */
package com.dornetec.views;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import java.io.File;

public class PdfActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        String pdfPath=b.getString("pdfPath");
        Log.d("path:",pdfPath);
        File file = new File(pdfPath);
        PDFViewPager pdfViewPager = new PDFViewPager(this,pdfPath);
        setContentView(pdfViewPager);
    }
}
