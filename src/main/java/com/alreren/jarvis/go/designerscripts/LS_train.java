/*
 * Scales all views at rate 0.3, then sets loading's left to half of pnlintro's width minus half
 * its own, so pnlintro 600 and loading 100 give 250.
 */
package com.alreren.jarvis.go.designerscripts;

public class LS_train {
    
    public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        views.get("loading").vw.setLeft((int)((views.get("pnlintro").vw.getWidth() * 0.5) - (views.get("loading").vw.getWidth() * 0.5)));
        
    }
}
