/*
 * Back handling contract: return true when the press was consumed.
 */
package com.obmeren.qrscan.barcodescan.reader.generator.free.RelateToFragment_OnBack;

public interface OnBackPresslistener {

    public boolean onBackPressed();

}
