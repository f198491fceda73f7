// Stand-in, not an ad SDK: the plain placeholder that the ad stand-ins in stubs/ show for an ad.
package adstub;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.LoadAdError;

import java.util.function.Consumer;

public final class Placeholder {
    public static final int ADMOB = 0xFFBBDEFB, UNITY = 0xFFCFD8DC, STARTAPP = 0xFFFFE0B2;

    private Placeholder() {
    }

    /** One solid block in the network's colour, with a dark word on it. */
    public static TextView view(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** The block full screen in a dialog; a tap or Back closes it, and then onClose runs. */
    public static void fullScreen(Context context, String word, int color, Runnable onClose) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = view(context, word, color);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }

    /** AdMob's load rule: later, an ad where an ad unit id is set, else a LoadAdError that says why. */
    public static void load(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        later(() -> {
            if (adUnitId.isEmpty()) {
                failed.accept(new LoadAdError("No ad unit id is set"));
            } else {
                loaded.run();
            }
        });
    }

    /** The SDKs answer later, on the main thread. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
