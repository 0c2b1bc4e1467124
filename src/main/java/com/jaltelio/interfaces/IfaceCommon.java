/*
 * Declares abstract_drawerleft, which builds a raw List from a FragmentActivity.
 */
package com.jaltelio.interfaces;

import android.support.v4.app.FragmentActivity;

import java.util.List;

public interface IfaceCommon{
    List abstract_drawerleft(FragmentActivity fragmentActivity);
}
