/*
 * Stand-in for AndroidPdfViewer (a PDF renderer): the page-scroll handle. The stand-in draws
 * nothing, so the handle only exists to be handed to the view.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    private final Context moContext;

    public DefaultScrollHandle(Context context) {
        moContext = context;
    }
}
