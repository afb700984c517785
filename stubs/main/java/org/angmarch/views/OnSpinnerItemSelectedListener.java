// Stand-in for NiceSpinner (org.angmarch.views), which is not served here.
package org.angmarch.views;

import android.view.View;

/** Told when the user picks an item from a NiceSpinner's list. */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
