/*
 * Theme that adds nothing yet: init and drawFrame just call BaseLiveTheme, drawing the stored
 * wallpaper over black.
 */
package com.ellatix.phone.launcher.tools.lwp;

import android.graphics.Canvas;

public class IphoneLauncherTheme extends BaseLiveTheme {

    public IphoneLauncherTheme(int w, int h) {
        super(w, h);
    }


    @Override
    public void init() {
        super.init();
    }

    @Override
    public void drawFrame(Canvas canvas) {
        super.drawFrame(canvas);
    }

}
