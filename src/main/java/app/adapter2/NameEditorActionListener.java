/*
 * Handles the editor action of a row's name field. On an Enter key-down or the Done action, it
 * passes the typed text to the adapter's callback through onDeviceSelected and hides the soft
 * keyboard.
 */
package app.adapter2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import logging.Logger2;

public final class NameEditorActionListener
    implements TextView.OnEditorActionListener {

    public final SettingsAdapter adapter;
    /**
     * Must be a SensorSwitchViewHolder; onEditorAction casts it and throws ClassCastException for
     * any other holder type.
     */
    public final RecyclerView.ViewHolder holder;

    public NameEditorActionListener(final SettingsAdapter a, final RecyclerView.ViewHolder h)
    {
        adapter = a;
        holder = h;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        SettingsAdapter a = adapter;
        // && binds before ||, so this fires on an Enter key-down event or on the Done action.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN || actionId == EditorInfo.IME_ACTION_DONE) {
            RecyclerView.ViewHolder h = holder;
            String name = ((SensorSwitchViewHolder) h).nameEdit.getText().toString();
            a.mCallback.onDeviceSelected(name);
            {
                InputMethodManager imm = (InputMethodManager) a.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, and then the keyboard is left as it is.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(h.itemView.getWindowToken(), 0);
                }
            }
            Logger2.info("Name Changed, Done button pressed");
        }
        // Returns true for every action, including those not handled above, so the text view
        // treats each one as consumed.
        return true;
    }
}
