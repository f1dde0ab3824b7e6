/*
 * Scales all views at rate 0.3, then sets the toolbar height from orientation; width and height go
 * unused.
 */
package com.alreren.jarvis.go.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_primaryvoices {
    
    public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        // In landscape the toolbar is 48 times scale, in portrait 56 times scale; with scale 1.5
        // that is 72 or 84.
        if (BA.ObjectToBoolean(String.valueOf(!anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) {
            views.get("toolbar").vw.setHeight((int)((48d * scale)));
        }
        else {
            views.get("toolbar").vw.setHeight((int)((56d * scale)));
        }
        
    }
}
