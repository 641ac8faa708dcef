/*
 * Renders every page of a PDF into a bitmap as wide as the screen and stacks them as images in a
 * vertical scrolling list. The renderer stays open for the activity's life and is closed in
 * onDestroy; any exception while opening or drawing adds an error line after whatever pages were
 * already added.
 */
package com.renrira.ssms.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrira.ssms.base.BaseActivity;
import com.renrira.ssms.helper.ContentUriUtils;

/**
 * Shows the PDF at the "uri" extra, one image a page, with the "title" extra as its title.
 */
public class PdfViewerActivity extends BaseActivity {

    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(getIntent().getStringExtra("title"));

        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(pages);
        setContentView(scrollView);

        Uri uri = getIntent().getParcelableExtra("uri");
        // With no uri the descriptor is null and the renderer constructor throws, landing in the
        // catch.
        ParcelFileDescriptor descriptor = uri == null ? null : ContentUriUtils.openFile(this, uri);
        try {
            renderer = new PdfRenderer(descriptor);
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // try-with-resources closes each page before the next opens, since PdfRenderer
                // allows only one open page at a time.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Height keeps the page's aspect ratio in integer math: a 612x792 page on a
                    // 1080-pixel-wide screen gives 1080*792/612 = 1397 pixels.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // A new bitmap is transparent, so it is filled white before the page is drawn
                    // on it.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView pageView = new ImageView(this);
                    pageView.setAdjustViewBounds(true);
                    pageView.setImageBitmap(bitmap);
                    pages.addView(pageView);
                }
            }
        } catch (Exception e) {
            TextView message = new TextView(this);
            message.setPadding(32, 32, 32, 32);
            message.setText("This file can't be opened");
            pages.addView(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (renderer != null) {
            // Null when construction failed.
            renderer.close();
        }
    }
}
