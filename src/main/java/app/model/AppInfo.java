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
    public boolean hidden;
    public final Context context;
    public final ActivityInfo activityInfo;

    /**
     * The drawable must have a positive intrinsic width and height, because createBitmap rejects
     * zero or negative sizes.
     */
    public Drawable createIcon(Drawable nBx, Context context)
    {
        Bitmap bImage = Bitmap.createBitmap(
                nBx.getIntrinsicWidth(),
                nBx.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvasIc = new Canvas(bImage);
        nBx.setBounds(0, 0, canvasIc.getWidth(), canvasIc.getHeight());
        nBx.draw(canvasIc);

        // Scaling to 140x140 ignores the aspect ratio, and false turns off filtering during the
        // scale.
        Bitmap mUtable = Bitmap.createScaledBitmap(bImage, 140/*size of app icon*/, 140/*size of app icon*/, false);

        Bitmap overlayNo = Bitmap.createBitmap(
                200/*size background*/,
                200/*size background*/, Bitmap.Config.ARGB_4444);

        Canvas overlay = new Canvas(overlayNo);
        // The rounded rectangle covers only 190 of the 200 pixels, so the right and bottom
        // 10-pixel strips stay transparent.
        RectF rF = new RectF(0, 0, 190/*size background*/, 190/*size background*/);
        int[] newArrMut = new int[mUtable.getWidth() * mUtable.getHeight()];
        mUtable.getPixels(newArrMut, 0, mUtable.getWidth(), 0, 0, mUtable.getWidth(), mUtable.getHeight());
        Paint pnt = new Paint();
        pnt.setColor(Color.rgb(255, 255, 255));  //white background
        overlay.drawRoundRect(rF, 40, 40, pnt);  // rounding corners
        // The icon spans x 25 to 165 and y 24 to 164, leaving 25 pixels right and 26 pixels below
        // inside the 190 rectangle.
        overlay.drawBitmap(mUtable, 25, 24, null); // draw image
        // Resources come from the context parameter, not the field of the same name.
        Drawable drawable = new BitmapDrawable(context.getResources(), overlayNo);
        return drawable;

    }

    public AppInfo(Context context, ActivityInfo activityInfo)
    {
        this.context = context;
        this.activityInfo = activityInfo;
        // activityInfo.applicationInfo must be non-null here, since sourceDir is read from it.
        apkFile = new File(activityInfo.applicationInfo.sourceDir);
    }

}
