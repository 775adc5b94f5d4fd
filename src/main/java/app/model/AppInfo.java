/*
 * Wraps one launcher activity with its context and APK file, plus a label that AppLoader fills in
 * after construction, and can redraw any drawable as a square tile with a white rounded backdrop.
 */
package app.model;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;

public class AppInfo
{
    public final File apkFile;
    public String label;
    public Drawable icon;
    public boolean reuseIcon;
    public final Context context;
    public final ActivityInfo activityInfo;

    /**
     * Draws source at its intrinsic size, so both intrinsic dimensions must be positive or
     * Bitmap.createBitmap throws, then scales the result to 140 by 140 with filtering off.
     */
    public Drawable createIcon(Drawable source, Context context)
    {
        Bitmap bitmap = Bitmap.createBitmap(
                source.getIntrinsicWidth(),
                source.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        source.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        source.draw(canvas);

        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 140/*size of app icon*/, 140/*size of app icon*/, false);

        Bitmap tile = Bitmap.createBitmap(
                200/*size background*/,
                200/*size background*/, Bitmap.Config.ARGB_4444);

        Canvas tileCanvas = new Canvas(tile);
        RectF tileRect = new RectF(0, 0, 190/*size background*/, 190/*size background*/);
        int[] pixels = new int[scaled.getWidth() * scaled.getHeight()];
        scaled.getPixels(pixels, 0, scaled.getWidth(), 0, 0, scaled.getWidth(), scaled.getHeight());
        Paint paint = new Paint();
        paint.setColor(Color.rgb(255, 255, 255));  //white background
        tileCanvas.drawRoundRect(tileRect, 40, 40, paint);  // rounding corners
        // The 140-pixel icon drawn at x 25 spans 25 to 165, leaving 25 pixels of white on either
        // side within the 190-pixel backdrop, and at y 24 it leaves 24 above and 26 below; the
        // 200-pixel tile stays transparent past 190.
        tileCanvas.drawBitmap(scaled, 25, 24, null); // draw image
        return new BitmapDrawable(context.getResources(), tile);

    }

    public AppInfo(Context context, ActivityInfo activityInfo)
    {
        this.context = context;
        this.activityInfo = activityInfo;
        apkFile = new File(activityInfo.applicationInfo.sourceDir);
    }

}
