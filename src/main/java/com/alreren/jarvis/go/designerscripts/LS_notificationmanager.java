/*
 * Lays out the notification manager screen: it scales all views at rate 0.3, sets the toolbar
 * height by orientation, then centers the loading view in the given width and height.
 */
package com.alreren.jarvis.go.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_notificationmanager {
    
    public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        // Landscape gets a toolbar 48 units tall and portrait 56, each times scale, so scale 2
        // gives 96 or 112.
        if (BA.ObjectToBoolean(String.valueOf(!anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) {
            views.get("toolbar").vw.setHeight((int)((48d * scale)));
        }
        else {
            views.get("toolbar").vw.setHeight((int)((56d * scale)));
        }
        // The top is half the height minus half the view's own height; height 800 with a 100-tall
        // view gives 350.
        views.get("loading").vw.setTop((int)((0.5 * height) - (views.get("loading").vw.getHeight() / 2.0)));
        views.get("loading").vw.setLeft((int)((0.5 * width) - (views.get("loading").vw.getWidth() / 2.0)));
        
    }
}
