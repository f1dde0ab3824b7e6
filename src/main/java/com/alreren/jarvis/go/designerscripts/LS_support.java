/*
 * Sets the scale rate to 0.3 and passes the layout's views to LayoutBuilder.scaleAll; width,
 * height and scale go unused.
 */
package com.alreren.jarvis.go.designerscripts;

public class LS_support {
    
    public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        
    }
}
