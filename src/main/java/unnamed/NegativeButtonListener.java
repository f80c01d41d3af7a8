package unnamed;

import android.content.DialogInterface;

public interface NegativeButtonListener extends DialogInterface.OnClickListener {
}
