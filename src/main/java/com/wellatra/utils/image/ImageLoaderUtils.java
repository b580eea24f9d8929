package com.wellatra.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * Checks shared by the image engines, and the sandbox folder that crops and edits are written to.
 */
public class ImageLoaderUtils {

    /** False when the context belongs to an activity that is finishing or destroyed, where Glide must not load. */
    public static boolean assertValidRequest(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) break;
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /** The app's folder for crop and edit outputs (created if missing), ending in a separator. */
    public static String getSandboxPath(Context context) {
        File externalFilesDir = context.getExternalFilesDir("");
        File dir = new File(externalFilesDir != null ? externalFilesDir : context.getFilesDir(), "Sandbox");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
