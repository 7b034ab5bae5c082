/*
 * Copies the choice made in one of three spinners into the matching answer field of
 * DrSignUpFragment. spinnerIndex picks the field: 0 is question1Answer, 1 is question2Answer and
 * any other value is question3Answer. Choosing the "Select" placeholder stores an empty string
 * instead.
 */
package app.jalvatix.devices;

import android.view.View;
import android.widget.AdapterView;

public  final  class SelectionListener  implements AdapterView.OnItemSelectedListener {
    public final  int spinnerIndex;
    public final DrSignUpFragment fragment;



    public SelectionListener( final int spinnerIndex,final DrSignUpFragment fragment) {
       this.spinnerIndex = spinnerIndex;
       this.fragment = fragment;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // The item must not be null, because toString is called on it directly. Using toString
        // lets adapters hold any item type.
        Object selectedItem = adapterView.getItemAtPosition(n);
        // The match is exact and case-sensitive, so "select" or " Select" is stored as a real
        // answer.
        if (selectedItem.toString().equals("Select")) {
            if (spinnerIndex == 0) {
                fragment.question1Answer = "";
            } else if (spinnerIndex == 1) {
                fragment.question2Answer = "";
            } else {
                fragment.question3Answer = "";
            }
        } else if (spinnerIndex == 0) {
            fragment.question1Answer = selectedItem.toString();
        }else if (spinnerIndex == 1) {
            fragment.question2Answer = selectedItem.toString();
        } else {
            fragment.question3Answer = selectedItem.toString();
        }
    }

    @Override
    public void onNothingSelected(final AdapterView adapterView) {

    }
}
