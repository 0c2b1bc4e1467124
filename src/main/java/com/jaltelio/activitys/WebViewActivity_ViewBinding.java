/*
 * Binds WebViewActivity's back icon, download icon, WebView, title and PDF views by id with
 * ButterKnife, and sends clicks on the back icon to backEvent. The download icon gets its listener
 * inside the activity itself. unbind clears the fields and the back listener, and it may run only
 * once.
 */
package com.jaltelio.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.jaltelio.BaseClasses.BaseActivity_ViewBinding;
import com.jaltelio.CustomClass.CustomTextView;
import com.jaltelio.R;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  private View viewIvTbWebViewBack;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The window's decor view is the search root, so each id must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // A missing id throws with this description instead of binding a null field.
    view = Utils.findRequiredView(source, R.id.ivTbWebViewBack, "field 'ivTbWebViewBack' and method 'backEvent'");
    target.ivTbWebViewBack = Utils.castView(view, R.id.ivTbWebViewBack, "field 'ivTbWebViewBack'", ImageView.class);
    viewIvTbWebViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backEvent();
      }
    });
    target.loIvTbDownloadIcon = Utils.findRequiredViewAsType(source, R.id.ivTbDownloadIcon, "field 'loIvTbDownloadIcon'", ImageView.class);
    target.wvCommon = Utils.findRequiredViewAsType(source, R.id.wvCommon, "field 'wvCommon'", WebView.class);
    target.loTvWebViewTitle = Utils.findRequiredViewAsType(source, R.id.tvWebViewTitle, "field 'loTvWebViewTitle'", CustomTextView.class);
    target.loPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'loPdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTbWebViewBack = null;
    target.loIvTbDownloadIcon = null;
    target.wvCommon = null;
    target.loTvWebViewTitle = null;
    target.loPdfView = null;

    // The listener is cleared through the view kept here, because the target's field was already
    // set to null above.
    viewIvTbWebViewBack.setOnClickListener(null);
    viewIvTbWebViewBack = null;

    super.unbind();
  }
}
