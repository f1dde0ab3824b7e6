/*
 * Lays out the tutorial screen by placing each view from views already resized earlier in the
 * method, so the order of the steps matters. The square welcome image is sized first. The sign-in
 * and assist buttons sit at the same spot near the bottom. The tutorial label then fills the gap
 * between image and sign-in button, the arrows hang off its middle, and the privacy label sits
 * below the assist button.
 */
package com.alreren.jarvis.go.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_tutorial {
    
    public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
            int width, int height, float scale) {
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        // The image is a square, 0.7 of the width in portrait and 0.7 of the height in landscape;
        // a 1000-wide portrait screen gives 700 by 700.
        if (BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) {
            views.get("imgwelcome").vw.setWidth((int)((0.7 * width)));
            views.get("imgwelcome").vw.setHeight((int)((views.get("imgwelcome").vw.getWidth())));
        }
        else {
            views.get("imgwelcome").vw.setWidth((int)((0.7 * height)));
            views.get("imgwelcome").vw.setHeight((int)((views.get("imgwelcome").vw.getWidth())));
        }
        views.get("imgwelcome").vw.setLeft((int)((0.5 * width) - (views.get("imgwelcome").vw.getWidth() / 2.0)));
        // Both bottom buttons get the same top, 40 times scale above the bottom edge; height 1600
        // with a 100-tall button at scale 2 gives 1420.
        views.get("btnsignin").vw.setTop((int)(((1d * height) - (views.get("btnsignin").vw.getHeight()) - (40d * scale))));
        views.get("btnsignin").vw.setLeft((int)((0.5 * width) - (views.get("btnsignin").vw.getWidth() / 2.0)));
        views.get("btnwelcomeassist").vw.setTop((int)(((1d * height) - (views.get("btnwelcomeassist").vw.getHeight()) - (40d * scale))));
        views.get("btnwelcomeassist").vw.setLeft((int)((0.5 * width) - (views.get("btnwelcomeassist").vw.getWidth() / 2.0)));
        // The label's top is the image's height, read after the image was resized above.
        views.get("lbltutorial").vw.setTop((views.get("imgwelcome").vw.getHeight()));
        views.get("lbltutorial").vw.setLeft((int)((20d * scale) + (views.get("btnprev").vw.getWidth())));
        // With btnsignin top 1420, label top 700 and scale 2, the height is 1420 - 700 - 60 = 660,
        // so btnsignin must be placed first.
        views.get("lbltutorial").vw.setHeight((int)((views.get("btnsignin").vw.getTop()) - (views.get("lbltutorial").vw.getTop()) - (30d * scale)));
        // The width leaves room for two btnprev widths plus 40 times scale of margin, matching the
        // left offset of 20 times scale plus one btnprev width.
        views.get("lbltutorial").vw.setWidth((int)((1d * width) - (views.get("btnprev").vw.getWidth() * 2.0) - (40d * scale)));
        // Both arrows put their top edge at the label's vertical midpoint, so they need the
        // label's final top and height.
        views.get("btnprev").vw.setTop((int)((views.get("lbltutorial").vw.getTop()) + ((views.get("lbltutorial").vw.getHeight()) / 2.0)));
        views.get("btnprev").vw.setLeft((int)(10d * scale));
        views.get("btnnext").vw.setTop((int)((views.get("lbltutorial").vw.getTop()) + ((views.get("lbltutorial").vw.getHeight()) / 2.0)));
        views.get("btnnext").vw.setLeft((int)(((1d * width) - (views.get("btnnext").vw.getWidth()) - (10d * scale))));
        // The privacy label sits 10 times scale below the assist button and shares the tutorial
        // label's left and width.
        views.get("lblprivacypolicy").vw.setTop((int)(((views.get("btnwelcomeassist").vw.getTop()) + (views.get("btnwelcomeassist").vw.getHeight()) + (10d * scale))));
        views.get("lblprivacypolicy").vw.setLeft((int)((20d * scale) + (views.get("btnprev").vw.getWidth())));
        views.get("lblprivacypolicy").vw.setWidth((int)((1d * width) - (views.get("btnprev").vw.getWidth() * 2.0) - (40d * scale)));
        
    }
}
