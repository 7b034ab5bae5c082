/*
 * Dialog cancel callback that branches on an integer kind fixed at construction.
 */
package app.context;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener
{
	public final int kind;
	public final Object payload;

	public CancelListener(int kind, Object payload)
	{
		this.kind = kind;
		this.payload = payload;
	}
	
	public final void onCancel(DialogInterface di)
	{
		// Kind 0 does nothing; any other kind casts payload to b_2 and hands it, with the dialog,
		// to c_2.d, so a payload of another type throws ClassCastException.
		switch(kind)
		{
			case 0:
				// nothing to do for the activity holder
                break;
            default:
                com.onesignal.core.internal.permissions.c_2.d((com.onesignal.core.internal.permissions.b_2)payload, di);
                break;
        }
	}
}
